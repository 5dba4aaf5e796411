/*
 * Runs the phone-and-password login screen: it checks the typed input, sends it with the stored
 * location to LoginPresenter, and takes the result back through the LoginView callbacks. On
 * success, showResult writes the user profile and a PBKDF2 hash of the password to shared
 * preferences. It then either closes at once or first fetches the avatar on a shared single-thread
 * executor and copies it into app storage. The activity always finishes after that step, whether
 * it succeeds or fails. ResetPasswordsActivity calls the static hashPassword so that its local
 * old-password check matches the hash saved here.
 */
package com.solrerio.solrerio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.base.MyAppliccation;
import com.solrerio.solrerio.bean.UserBean;
import com.solrerio.solrerio.ibview.LoginView;
import com.solrerio.solrerio.presenter.LoginPresenter;
import com.solrerio.solrerio.utils.DownLoadImageService;
import com.solrerio.solrerio.utils.ImageDownLoadCallBack;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.ClearEditText;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class LoginActivity extends BaseActivity implements LoginView {
    /**
     * Built when the field initializes, with this activity passed in both constructor parameters;
     * login progress and results come back through showLoading, closeLoading, showToast and
     * showResult.
     */
    private LoginPresenter loginPresenter = new LoginPresenter(this, this);
    private RLoadingDialog rLoadingDialog;
    private String userName;
    private String password;
    /**
     * One map is reused for every submit, so each tap overwrites the same four keys rather than
     * building a new request.
     */
    private Map<String, String> map;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    @BindView(R.id.ed_username)
    ClearEditText ed_username;
    @BindView(R.id.ed_password)
    ClearEditText ed_password;
    @BindView(R.id.bt_nopassword)
    Button bt_nopassword;
    @BindView(R.id.mybackview)
    MyBackView mybackview;
    /**
     * Static, so every LoginActivity instance shares one executor, which outlives any single
     * screen; runOnQueue creates it lazily on first use.
     */
    private static ExecutorService singleExecutor = null;


    /**
     * Submitted tasks run one at a time, in the order they were queued, on a single background
     * thread.
     */
    public void runOnQueue(Runnable runnable) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(runnable);
    }

    @Override
    protected void initView() {
        mybackview.setTitleText("登录");
        rLoadingDialog = new RLoadingDialog(this, true);
        map = new HashMap<>();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.bt_submit, R.id.bt_nopassword})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // Both fields are read fresh on each tap; the password field also keeps the value
                // that saveUserInfo later hashes.
                userName = ed_username.getText().toString();
                password = ed_password.getText().toString();
                // Checks go in a fixed order: empty phone, then phone format, then empty password.
                // The request is sent only when all three pass, and each failure shows its own
                // toast.
                if (userName.isEmpty()) {
                    ToastUtils.show(this, "请输入手机号");
                } else {
                    if (isPhone(userName)) {
                        if (password.isEmpty()) {
                            ToastUtils.show(this, "请输入密码");
                        } else {
                            // Both location values default to "" when nothing has been stored
                            // under these keys, so the request always carries all four keys.
                            String location_point = (String) MySharePreferencesUtils.getParam(this, "locationtude", "");
                            String location = (String) MySharePreferencesUtils.getParam(this, "locationcity", "");
                            map.put("mobile", userName);
                            map.put("password", password);
                            map.put("location", location);
                            map.put("location_point", location_point);
                            loginPresenter.login(map);
                        }

                    } else {
                        ToastUtils.show(this, "请输入合法的手机号");
                    }

                }
                break;
            case R.id.bt_nopassword:
                // The forgot-password button only opens FindPasswordActivity and leaves this
                // screen open underneath.
                Intent intent = new Intent(this, FindPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }


    @Override
    public void showLoading() {
        rLoadingDialog.show();
    }

    @Override
    public void closeLoading() {
        rLoadingDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showResult(String uid, UserBean userBean) {
        L.i("uid-->" + uid);
        L.i("img-->" + userBean.getAvatar());
        L.i(userBean.toString());
        // Reads the avatar URL saved by an earlier successful download; saveUserInfo does not
        // write this key, so calling it first does not affect the comparison.
        String userImgUrl = (String) MySharePreferencesUtils.getParam(this, "avatar", "");
        saveUserInfo(userBean, uid);
        // A download happens only when the URL differs from the saved one. For example, saved ""
        // versus a new URL triggers a download, while the same URL as last time goes straight to
        // finish.
        if (!userImgUrl.equals(userBean.getAvatar())) {
            onDownLoad(userBean.getAvatar(), uid + userBean.getId());

        } else {

            finish();
        }


    }

    /**
     * Wraps the URL in a DownLoadImageService and queues it with runOnQueue. The callback copies
     * the downloaded file into storage under the given name, then finishes the activity.
     */
    private void onDownLoad(final String url, final String filename) {
        DownLoadImageService service = new DownLoadImageService(this, url,
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                        File iconFile = null;
                        try {
                            // The target path is the storage directory plus filename plus ".png".
                            // For uid "12" and id "5" that gives ".../125.png", the same name that
                            // saveUserInfo stores under "userImg".
                            iconFile = new File(MyAppliccation.getStorageDirectory() + "/" + filename + ".png");
                        } catch (Exception e) {
                            L.i("图片异常");
                        }
                        // An existing icon from an earlier login is deleted and recreated, so the
                        // copy below replaces it rather than adding to it.
                        if (iconFile.exists()) {
                            iconFile.delete();
                            try {
                                iconFile.createNewFile();
                            } catch (IOException e) {
                                L.i("创建文件失败");
                            }
                        }
                        int bytesum = 0;
                        int byteread = 0;
                        try (InputStream inStream =
                                     new FileInputStream(file); //读入原文件
                             FileOutputStream fs = new FileOutputStream(iconFile)) {
                            // Copies in chunks of up to 1 MB. bytesum keeps the running byte total
                            // for the log; for example, a 300 KB image is usually read in one
                            // pass.
                            byte[] buffer = new byte[1024 * 1024];
                            while ((byteread = inStream.read(buffer)) != -1) {
                                bytesum += byteread; //字节数 文件大小
                                L.i("--->" + bytesum);
                                fs.write(buffer, 0, byteread);
                            }
                            L.i("----->下载完成");
                            // The URL is recorded only after the whole copy succeeds, so a failed
                            // copy leaves the old value and the next login downloads again.
                            MySharePreferencesUtils.setParam(LoginActivity.this, "avatar", url);
                        } catch (Exception e) {
                            L.i("头像下载失败");
                        }
                        // finish runs after both success and failure in the copy, and
                        // onDownLoadFailed finishes too, so the screen never stays open after a
                        // login.
                        finish();
                    }

                    @Override
                    public void onDownLoadFailed() {
                        finish();
                    }
                });
        runOnQueue(service);
    }

    /**
     * Replaces null profile fields with defaults before storing: "" for text fields and "0" for
     * sex. That way the preferences hold strings rather than nulls for these keys.
     */
    private void saveUserInfo(UserBean userbean, String uid) {

        if (userbean.getHobby_name() == null) {
            userbean.setHobby_name("");
        }
        if (userbean.getCity() == null) {
            userbean.setCity("");
        }
        if (userbean.getNick() == null) {
            userbean.setNick("");
        }
        if (userbean.getSex() == null) {
            userbean.setSex("0");
        }
        if (userbean.getJob_name() == null) {
            userbean.setJob_name("");
        }
        if (userbean.getBirthday() == null) {
            userbean.setBirthday("");
        }
        if (userbean.getQq() == null) {
            userbean.setQq("");
        }
        if (userbean.getWx() == null) {
            userbean.setWx("");
        }
        if (userbean.getQq_group() == null) {
            userbean.setQq_group("");
        }
        if (userbean.getWx_group() == null) {
            userbean.setWx_group("");
        }
        // The mobile must be non-null before the next line, because it becomes part of the hash
        // salt.
        if (userbean.getMobile() == null) {
            userbean.setMobile("");
        }
        // Only the salted hash is stored, never the typed password. The salt comes from the mobile
        // saved a few lines below, which is the same value ResetPasswordsActivity reads back to
        // rebuild the hash.
        MySharePreferencesUtils.setParam(this, "password", hashPassword(password, userbean.getMobile()));
        MySharePreferencesUtils.setParam(this, "userImg", uid + userbean.getId());
        MySharePreferencesUtils.setParam(this, "id", userbean.getId());
        MySharePreferencesUtils.setParam(this, "uid", uid);
        MySharePreferencesUtils.setParam(this, "coin", userbean.getCoin());
        MySharePreferencesUtils.setParam(this, "money", userbean.getMoney());
        MySharePreferencesUtils.setParam(this, "mobile", userbean.getMobile());
        MySharePreferencesUtils.setParam(this, "nick", userbean.getNick());
        MySharePreferencesUtils.setParam(this, "sex", userbean.getSex());
        MySharePreferencesUtils.setParam(this, "city", userbean.getCity());
        MySharePreferencesUtils.setParam(this, "hobby_name", userbean.getHobby_name());
        MySharePreferencesUtils.setParam(this, "job_name", userbean.getJob_name());
        MySharePreferencesUtils.setParam(this, "birthday", userbean.getBirthday());
        MySharePreferencesUtils.setParam(this, "qq", userbean.getQq());
        MySharePreferencesUtils.setParam(this, "wx", userbean.getWx());
        MySharePreferencesUtils.setParam(this, "qq_group", userbean.getQq_group());
        MySharePreferencesUtils.setParam(this, "wx_group", userbean.getWx_group());
        MySharePreferencesUtils.setParam(this, "userImg", uid + userbean.getId());
        MySharePreferencesUtils.setParam(this, "invite_link", userbean.getInvite_link());
        MySharePreferencesUtils.setParam(this, "invite_qrcode", userbean.getInvite_qrcode());
        MySharePreferencesUtils.setParam(this, "max_stunum", userbean.getMax_stu_num());
        MySharePreferencesUtils.setParam(this,"location_point",userbean.getLocation_point());

    }

    /**
     * 验证输入的手机号格式是否符合
     *
     * @return 是否合法
     */
    private boolean isPhone(String s) {
        // Accepts exactly 11 digits: one of the listed three-digit prefixes followed by 8 more
        // digits. For example, "13912345678" matches, while "15412345678" fails because 15
        // excludes 4.
        String regExp = "^((13[0-9])|(15[0-35-9])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";

        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * 密码的加盐哈希（PBKDF2），本地只保存它，不保存明文密码
     */
    public static String hashPassword(String password, String mobile) {
        // Derives 256 bits with PBKDF2-HMAC-SHA1 over 10000 iterations, using "solrerio" plus the
        // mobile as the salt. The same password and mobile always give the same string, which is
        // what the local comparisons rely on.
        try {
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
                    password.toCharArray(), ("solrerio" + mobile).getBytes("UTF-8"), 10000, 256)).getEncoded();
            // Hex through a positive BigInteger drops leading zero digits, so the result can be
            // shorter than 64 characters; comparisons still match because every caller goes
            // through this method.
            return new BigInteger(1, key).toString(16);
        } catch (Exception e) {
            // Any failure to get the algorithm or encode the salt is rethrown unchecked, so
            // callers get either a hash or an exception, never null.
            throw new IllegalStateException(e);
        }
    }
}
