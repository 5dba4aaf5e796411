/*
 * Shows the user's profile panel and keeps it in step with shared preferences. On each resume it
 * reads the login flag and uid, switches between the login prompt and the profile views, and fills
 * the nick, balance and coin from stored values. When logged in it also shows the locally saved
 * avatar and asks the presenter for fresh user info. showResult replaces null fields, writes every
 * field back to preferences and redraws the text. When the avatar URL has changed, a download is
 * queued on a static single-thread executor, and onDownLoadSuccess copies the file into the
 * storage directory and shows it.
 */
package com.solrerio.solrerio.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.activity.IdeActivity;
import com.solrerio.solrerio.activity.IncomeActivity;
import com.solrerio.solrerio.activity.JbShoppingActivity;
import com.solrerio.solrerio.activity.LoginActivity;
import com.solrerio.solrerio.activity.SecuritySettingsActivity;
import com.solrerio.solrerio.activity.StrategyActivity;
import com.solrerio.solrerio.activity.TaskMagActivity;
import com.solrerio.solrerio.activity.UserInfoActivity;
import com.solrerio.solrerio.base.BaseFragment;
import com.solrerio.solrerio.base.MyAppliccation;
import com.solrerio.solrerio.bean.UserBean;
import com.solrerio.solrerio.ibview.LoginView;
import com.solrerio.solrerio.presenter.MeFragmentPresenter;
import com.solrerio.solrerio.utils.DownLoadImageService;
import com.solrerio.solrerio.utils.ImageDownLoadCallBack;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.widget.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MeFragment extends BaseFragment implements LoginView {

    /**
     * Cached copy of the "IsLogin" preference, refreshed on every onResume; onClick picks its
     * routing from it.
     */
    private boolean isLogin = false;

    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.user_nick)
    TextView user_nick;
    @BindView(R.id.user_img_view)
    CircleImageView user_img_view;
    @BindView(R.id.user_chuqin)
    TextView user_chuqin;
    @BindView(R.id.tv_jb)
    TextView tv_jb;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.rl_islogin)
    RelativeLayout rl_islogin;
    @BindView(R.id.ln_userinfo)
    LinearLayout ln_userinfo;
    @BindView(R.id.ln_task)
    LinearLayout ln_task;
    @BindView(R.id.ln_shouru)
    LinearLayout ln_shouru;
    @BindView(R.id.ln_jinbi)
    LinearLayout ln_jinbi;
    @BindView(R.id.ln_my_strategy)
    LinearLayout ln_my_strategy;
    @BindView(R.id.ln_my_ide)
    LinearLayout ln_my_ide;
    @BindView(R.id.ln_my_setting)
    LinearLayout ln_my_setting;

    /**
     * Passes the bundle through as the fragment's arguments.
     */
    public static MeFragment newInstance(Bundle bundle) {
        MeFragment meFragment = new MeFragment();
        meFragment.setArguments(bundle);
        return meFragment;
    }

    /**
     * Holds "0" only until the first onResume, which replaces it with the stored uid or "" when
     * none is stored.
     */
    private String uid = "0";
    /**
     * Built in the field initializer, so it exists before any lifecycle call; onResume uses it to
     * request the user's info by uid.
     */
    private MeFragmentPresenter meFragmentPresenter = new MeFragmentPresenter(this,this);

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * Static, so every MeFragment instance queues its downloads on the same worker, and tasks run
     * one at a time in submit order.
     */
    private  static ExecutorService singleExecutor = null;

    /**
     * Creates the executor lazily on the first call and then submits to it; the returned Future is
     * not kept.
     */
    public  void runOnQueue(Runnable runnable) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(runnable);
    }

    @OnClick({R.id.user_img_view, R.id.ln_userinfo, R.id.ln_task, R.id.ln_shouru, R.id.ln_jinbi,
            R.id.ln_my_strategy, R.id.ln_my_ide, R.id.ln_my_setting, R.id.rl_islogin})
    @Override
    public void onClick(View v) {
        // Logged in: the avatar and the user-info row both open UserInfoActivity, and rl_islogin
        // has no case here, so tapping it does nothing.
        if (isLogin) {
            switch (v.getId()) {
                case R.id.user_img_view:
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;
                case R.id.ln_userinfo:
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;
                case R.id.ln_task:
                    startActivity(new Intent(getActivity(), TaskMagActivity.class));
                    break;
                case R.id.ln_shouru:
                    startActivity(new Intent(getActivity(), IncomeActivity.class));
                    break;
                case R.id.ln_jinbi:
                    startActivity(new Intent(getActivity(), JbShoppingActivity.class));
                    break;
                case R.id.ln_my_strategy:
                    startActivity(new Intent(getActivity(), StrategyActivity.class));
                    break;
                case R.id.ln_my_ide:
                    startActivity(new Intent(getActivity(), IdeActivity.class));
                    break;
                case R.id.ln_my_setting:
                    startActivity(new Intent(getActivity(), SecuritySettingsActivity.class));
                    break;
            }
        } else {
            // Logged out: the avatar tap is ignored, and every other bound view, including
            // rl_islogin, opens LoginActivity.
            switch (v.getId()) {
                case R.id.rl_islogin:
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                case R.id.user_img_view:
                    break;
                default:
                    startActivity(new Intent(getActivity(), LoginActivity.class));

            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Only delegates; visibility plays no part in when this fragment refreshes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes "IsLogin" was stored as a Boolean, as showResult does.
        isLogin = (Boolean) MySharePreferencesUtils.getParam(getActivity(), "IsLogin", false);
        uid = (String) MySharePreferencesUtils.getParam(getActivity(), "uid", "");
        if (isLogin) {
            tv_login.setVisibility(View.GONE);
            user_img_view.setVisibility(View.VISIBLE);
            user_nick.setVisibility(View.VISIBLE);
            user_chuqin.setVisibility(View.VISIBLE);
            // Cached text and the saved avatar are shown first; the fresh fetch is sent last, and
            // its answer redraws the text through showResult.
            setUserinfo();
            setUsetImg();
            meFragmentPresenter.getUserInfo(uid);
        } else {
            user_img_view.setVisibility(View.GONE);
            user_nick.setVisibility(View.GONE);
            user_chuqin.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
            // Runs even when logged out, so the balance views show stored values or the defaults
            // "0.00" and "0".
            setUserinfo();
        }

    }





    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showResult(String uid, UserBean userBean) {
        L.i("uid-->" + uid);
        L.i("img-->" + userBean.getAvatar());
        L.i(userBean.toString());
        //判断图片是否相同，不同就重新下载保存
        String userImgUrl = (String) MySharePreferencesUtils.getParam(getActivity(), "avatar", "");
        // The avatar is downloaded only when the stored URL differs from the new one. On the first
        // login the stored value is "", so it always downloads. The file name is uid followed by
        // id, so uid "12" and id 34 give "1234".
        if (!userImgUrl.equals(userBean.getAvatar())) {
            onDownLoad(userBean.getAvatar(), uid + userBean.getId());
        }
        // Null fields are replaced before storing, so later reads and text views get "" instead of
        // null; sex alone defaults to "0".
        if (userBean.getHobby_name()==null){
            userBean.setHobby_name("");
        }
        if (userBean.getCity()==null){
            userBean.setCity("");
        }
        if (userBean.getNick()==null){
            userBean.setNick("");
        }

        if (userBean.getSex()==null){
            userBean.setSex("0");
        }
        if (userBean.getJob_name()==null){
            userBean.setJob_name("");
        }
        if (userBean.getBirthday()==null){
            userBean.setBirthday("");
        }
        if (userBean.getQq()==null){
            userBean.setQq("");
        }
        if (userBean.getWx()==null){
            userBean.setWx("");
        }
        if (userBean.getQq_group()==null){
            userBean.setQq_group("");
        }
        if (userBean.getWx_group()==null){
            userBean.setWx_group("");
        }
        if (userBean.getMobile()==null){
            userBean.setMobile("");
        }
        // The login flag and uid are written again along with the profile, so a result received
        // here also marks the user as logged in.
        MySharePreferencesUtils.setParam(getActivity(), "IsLogin", true);
        MySharePreferencesUtils.setParam(getActivity(), "uid", uid);
        MySharePreferencesUtils.setParam(getActivity(), "id", userBean.getId());
        MySharePreferencesUtils.setParam(getActivity(), "coin", userBean.getCoin());
        MySharePreferencesUtils.setParam(getActivity(), "money", userBean.getMoney());
        MySharePreferencesUtils.setParam(getActivity(), "mobile", userBean.getMobile());
        MySharePreferencesUtils.setParam(getActivity(), "nick", userBean.getNick());
        MySharePreferencesUtils.setParam(getActivity(), "sex", userBean.getSex());
        MySharePreferencesUtils.setParam(getActivity(), "city", userBean.getCity());
        MySharePreferencesUtils.setParam(getActivity(), "hobby_name", userBean.getHobby_name());
        MySharePreferencesUtils.setParam(getActivity(), "job_name", userBean.getJob_name());
        MySharePreferencesUtils.setParam(getActivity(), "birthday", userBean.getBirthday());
        MySharePreferencesUtils.setParam(getActivity(), "qq", userBean.getQq());
        MySharePreferencesUtils.setParam(getActivity(), "wx", userBean.getWx());
        MySharePreferencesUtils.setParam(getActivity(), "qq_group", userBean.getQq_group());
        MySharePreferencesUtils.setParam(getActivity(), "wx_group", userBean.getWx_group());
        // The base name of the avatar file, which setUsetImg reads back to build its path.
        MySharePreferencesUtils.setParam(getActivity(), "userImg", uid + userBean.getId());

        // Redraws the text from the values just written.
        setUserinfo();

    }

    /**
     * filename is the base name without ".png"; the callback captures both it and url.
     */
    private void onDownLoad(String url, final String filename) {
        ImageDownLoadCallBack iDownLoadCallBack = new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                //如果有文件先删掉
                File iconFile = null;
                try {
                    // The target path is the storage directory, then "/", the name and ".png".
                    iconFile = new File(MyAppliccation.getStorageDirectory()+"/"+filename+".png");
                } catch (Exception e) {
                    L.i("图片异常");
                }
                // An existing avatar file is deleted and created empty again before the copy
                // overwrites it.
                if (iconFile.exists()){
                    iconFile.delete();
                    try {
                        iconFile.createNewFile();
                    } catch (IOException e) {
                        L.i("创建文件失败");
                    }
                }
                try {
                    int bytesum = 0;
                    int byteread = 0;
                    InputStream inStream = new FileInputStream(file);
                    FileOutputStream fs = new FileOutputStream(iconFile);
                    // Copies in chunks of up to 1 MiB; bytesum is only a running total for the
                    // log.
                    byte[] buffer = new byte[1048576];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        L.i("--->"+bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                    L.i("----->下载完成");
                    inStream.close();
                    fs.close();
                    // The new image is shown only after both streams have been closed.
                    setUsetImg();
                } catch (Exception e) {
                    L.i("头像下载失败");

                }
                // Recorded whether or not the copy succeeded, so a later showResult with the same
                // URL will not download it again.
                MySharePreferencesUtils.setParam(getActivity(), "avatar", url);
            }


            @Override
            public void onDownLoadFailed() {

            }
        };
        // The service is a Runnable and runs on the shared single-thread queue.
        DownLoadImageService downLoadImageService = new DownLoadImageService(getActivity(),url, iDownLoadCallBack);
        runOnQueue(downLoadImageService);
    }

    /**
     * Reads only from preferences, so it shows whatever showResult stored last, or the defaults.
     */
    private void setUserinfo() {
        String nick = (String) MySharePreferencesUtils.getParam(getActivity(), "nick", "");
        user_nick.setText(nick);
        // The attendance text is a fixed 100%, not a stored value.
        user_chuqin.setText("出勤率: " + 100 + "%");
        String yue = (String) MySharePreferencesUtils.getParam(getActivity(), "money", "0.00");
        String jb = (String) MySharePreferencesUtils.getParam(getActivity(), "coin", "0");
        tv_jb.setText(jb);
        tv_yue.setText(yue);

    }

    /**
     * Holds the URI of the most recently loaded avatar.
     */
    private Uri imgUri;

    private void setUsetImg() {
        String imageName = (String) MySharePreferencesUtils.getParam(getActivity(), "userImg", "");
        File file = new File(MyAppliccation.getStorageDirectory()+"/"+imageName+".png");

        // On Android N and later the file is exposed through the FileProvider whose authority is
        // the package name plus ".fileprovider"; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);
        } else {
            imgUri = Uri.fromFile(file);
        }
        Bitmap bitmap = null;
        // The stream is closed by try-with-resources. A missing file raises FileNotFoundException,
        // an IOException, so the placeholder image is shown. A stream that does not decode gives a
        // null bitmap, which clears the view.
        try (InputStream in = getActivity().getContentResolver().openInputStream(imgUri)) {
            bitmap = BitmapFactory.decodeStream(in);
            user_img_view.setImageBitmap(bitmap);
        } catch (IOException e) {
            user_img_view.setImageResource(R.mipmap.splashimage);
        }
    }

}
