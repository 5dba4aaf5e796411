/*
 * Shows a recruiting screen, hidden unless logged in, with share cards loaded by RecruitPresenter
 * and buttons that open the user-group and teacher screens, save a QR code image or copy the
 * invite link. initView builds the card list and asks the presenter for data, which returns
 * through getShare. onResume rereads the login flag and the stored invite link and QR code URL
 * that the click and share handlers use. Tapping a card opens a share board, and picking a
 * platform shares a web page for the invite link. The QR download runs on one static background
 * thread and reports back as a toast through a Handler.
 */
package com.solrerio.solrerio.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrerio.R;
import com.solrerio.solrerio.activity.TeacherActivity;
import com.solrerio.solrerio.activity.UserGroupActivity;
import com.solrerio.solrerio.base.BaseFragment;
import com.solrerio.solrerio.base.MyAppliccation;
import com.solrerio.solrerio.bean.ShareBean;
import com.solrerio.solrerio.ibview.RecruitView;
import com.solrerio.solrerio.presenter.RecruitPresenter;
import com.solrerio.solrerio.utils.DividerItemDecoration;
import com.solrerio.solrerio.utils.DownLoadImageService;
import com.solrerio.solrerio.utils.ImageDownLoadCallBack;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.RLoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecruitFragment extends BaseFragment implements RecruitView{
    @BindView(R.id.scrollView_no)
    NestedScrollView scrollView_no;
    @BindView(R.id.re_share)
    RecyclerView re_share;
    @BindView(R.id.bt_usergroup)
    Button bt_usergroup;
    @BindView(R.id.bt_teacher)
    Button bt_teacher;
    @BindView(R.id.bt_gl)
    Button bt_gl;
    @BindView(R.id.bt_sc)
    Button bt_sc;
    private boolean isLogin;
    private RLoadingDialog rLoadingDialog;
    /**
     * Set in onResume and read later by the copy button, the share board and the QR download.
     */
    private String invite_link;
    private String url;
    private List<ShareBean> shareBeanList=new ArrayList<>();
    private CommonAdapter<ShareBean>commonAdapter;
    /**
     * Created when the fragment object is constructed, before any view exists, with this fragment
     * passed as both arguments.
     */
    private RecruitPresenter recruitPresenter=new RecruitPresenter(this,this);
    /**
     * The bundle becomes the fragment's arguments; no shown code reads it.
     */
    public static RecruitFragment newInstance(Bundle bundle) {
        RecruitFragment recruitFragment = new RecruitFragment();
        recruitFragment.setArguments(bundle);
        return recruitFragment;
    }
    /**
     * Static, so every RecruitFragment shares one worker thread for the whole process and queued
     * tasks run one at a time, in the order they were submitted.
     */
    private static ExecutorService singleExecutor = null;
    /**
     * Creates the executor on first use and then reuses it for every later task.
     */
    public void runOnQueue(Runnable runnable){
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(runnable);
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        isLogin= (boolean) MySharePreferencesUtils.getParam(getActivity(),"IsLogin",false);
        rLoadingDialog=new RLoadingDialog(getActivity(),true);
        re_share.setLayoutManager(new LinearLayoutManager(getActivity()));
        re_share.addItemDecoration(new DividerItemDecoration(
                getActivity(), DividerItemDecoration.VERTICAL_LIST));
        // The adapter holds shareBeanList itself, so getShare refills that same list and then
        // only has to call notifyDataSetChanged.
        commonAdapter=new CommonAdapter<ShareBean>(getActivity(),R.layout.re_share_layout,shareBeanList) {
            @Override
            protected void convert(ViewHolder holder, ShareBean shareBean, int position) {
                holder.setText(R.id.tv_title,shareBean.getTitle());
                holder.setText(R.id.tv_cont,shareBean.getCode());
                ImageView img=holder.getView(R.id.img);
                Glide.with(getActivity()).load(shareBean.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
            }
        };
        re_share.setAdapter(commonAdapter);
        // The request is made after the adapter is attached, so getShare can notify it as soon as
        // data arrives.
        recruitPresenter.getShare();
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes shareBeanList, which is the same list the adapter draws
                // from.
                ShareBean shareBean=shareBeanList.get(position);
                shareDialog(shareBean.getTitle(),shareBean.getCode(),shareBean.getImage());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume, so logging in or out elsewhere updates whether the content is
        // shown, and which invite link and QR code URL it uses, when the user comes back. Both
        // strings default to empty when nothing is stored.
        isLogin= (boolean) MySharePreferencesUtils.getParam(getActivity(),"IsLogin",false);
        invite_link= (String) MySharePreferencesUtils.getParam(getActivity(),"invite_link","");
        url= (String) MySharePreferencesUtils.getParam(getActivity(),"invite_qrcode","");
        if(isLogin)
        {
            scrollView_no.setVisibility(View.VISIBLE);
        }
        else
        {
            scrollView_no.setVisibility(View.GONE);
        }
    }
    @Override
    @OnClick({R.id.bt_usergroup, R.id.bt_teacher, R.id.bt_gl, R.id.bt_sc})
    public void onClick(View view) {
            switch (view.getId())
            {
                case R.id.bt_usergroup:
                    startActivity(new Intent(getActivity(), UserGroupActivity.class));
                    break;
                case R.id.bt_teacher:
                    startActivity(new Intent(getActivity(),TeacherActivity.class));
                    break;
                case R.id.bt_gl:
                    // Saves the QR image from url as 二维码.png in the app storage directory; with an
                    // empty url the download is still queued.
                    onDownLoad(url,"二维码");
                    break;
                case R.id.bt_sc:
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the link read in onResume, which is an empty string when none was
                    // stored.
                    cm.setText(invite_link);
                    ToastUtils.show(getActivity(),"复制成功");
                    break;
            }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recruit;
    }

    /**
     * The presenter's loading and message callbacks do nothing visible on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Replaced each time a card is tapped; it only opens the board, and a separate ShareAction
     * does the actual share.
     */
    private ShareAction shareAction;
    /**
     * Opens a board listing five platforms; nothing is sent until the user picks one of them in
     * the callback.
     */
    private void shareDialog(final String title, final String cont, final String imgUrl)
    {
        shareAction=new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Every card shares the invite_link current at the moment of the pick;
                        // only the title, description and thumbnail come from the card.
                        UMWeb web = new UMWeb(invite_link);
                        web.setTitle(title);//标题
                        web.setDescription(cont);//描述
                        web.setThumb(new UMImage(getActivity(), imgUrl));
                        new ShareAction(getActivity()).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(shareListener)
                                .share();
                    }
                });
        ShareBoardConfig config = new ShareBoardConfig();
        // BG_SHAPE_NONE draws the board's menu items without a background shape.
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        shareAction.open(config);
    }

    /**
     * Reports the share outcome as a long toast; a start event shows nothing.
     */
    private UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform)
        {

        }

        @Override
        public void onResult(SHARE_MEDIA platform)
        {
            Toast.makeText(getActivity(),"成功了",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
            // The toast appends the error's message text.
            Toast.makeText(getActivity(),"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }


        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
            Toast.makeText(getActivity(),"取消了",Toast.LENGTH_LONG).show();
        }

    };
    @Override
    public void getShare(List<ShareBean> list) {
         // A null or empty result leaves the list unchanged. A non-empty result replaces the
         // entries already there, so each card shows once when the view is built again.
         if(list!=null&&list.size()>0)
         {
             shareBeanList.clear();
             shareBeanList.addAll(list);
             commonAdapter.notifyDataSetChanged();
         }
    }


    /**
     * Message code 0 means the QR save failed and 1 means it succeeded. The no-argument Handler is
     * bound to the thread that creates the fragment, and the toast uses the application instance
     * rather than the activity.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    ToastUtils.show(MyAppliccation.getInstance(),"二维码下载失败");
                    break;
                case 1:
                    ToastUtils.show(MyAppliccation.getInstance(),"二维码下载成功");
                    break;

            }
        }
    };
    /**
     * Builds a download task whose callbacks report only through handler messages, then queues it,
     * so downloads run one after another.
     */
    private void onDownLoad(String url, final String filename) {
        DownLoadImageService service = new DownLoadImageService(getActivity(), url,
                new ImageDownLoadCallBack() {

                    @Override
                    public void onDownLoadSuccess(File file) {
                        // The target path is the storage directory plus "/" plus filename plus
                        // ".png", for example a directory ending in files giving files/二维码.png.
                        File iconFile=null;
                        try {
                            L.i(MyAppliccation.getStorageDirectory()+"/"+filename+".png");
                            iconFile=new File(MyAppliccation.getStorageDirectory()+"/"+filename+".png");
                        }catch (Exception e)
                        {
                            L.i("图片异常");
                        }
                            // An existing file is deleted and recreated empty, so the copy below
                            // replaces its old content.
                            if(iconFile.exists())
                            {
                                iconFile.delete();
                                try {
                                    iconFile.createNewFile();
                                } catch (IOException e) {
                                    L.i("创建文件失败");
                                }
                            }
                        int bytesum = 0;
                        int byteread = 0;
                        try (InputStream inStream = new FileInputStream(file); //读入原文件
                             FileOutputStream fs = new FileOutputStream(iconFile)) {
                            // Each read writes exactly the bytes it returned: a 2.5 MiB file is
                            // written as 1 MiB, 1 MiB, then 0.5 MiB.
                            byte[] buffer = new byte[1024 * 1024];
                            while ( (byteread = inStream.read(buffer)) != -1) {
                                bytesum += byteread; //字节数 文件大小
                                fs.write(buffer, 0, byteread);
                            }
                        } catch (Exception e) {
                            // Failing to open or copy the file reports failure and stops before
                            // the image store step.
                            handler.sendEmptyMessage(0);
                            return;
                        }

                        try {
                            // Adds the saved file to the system image store, titled 二维码; a
                            // missing file or a refused insert (null) sends the failure message.
                            String uri = MediaStore.Images.Media.insertImage(MyAppliccation.getInstance().getContentResolver(), iconFile.getAbsolutePath(), "二维码", null);
                            handler.sendEmptyMessage(uri != null ? 1 : 0);
                        } catch (FileNotFoundException e) {
                            handler.sendEmptyMessage(0);
                        }

                        // Asks the media scanner to index the saved file; this runs even when the
                        // insert above failed.
                        MyAppliccation.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri .fromFile(new File(iconFile.getPath()))));

                    }

                    @Override
                    public void onDownLoadFailed() {
                        // A failed download sends the same failure code as a failed copy.
                        handler.sendEmptyMessage(0);
                    }
                });
         runOnQueue(service);
    }
}
