/*
 * Shows the user's stored avatar and lets the user replace it from the gallery or the camera, then
 * uploads the chosen image. On every resume it decodes a PNG named by the "userImg" preference
 * from the app storage directory into the round image view, and falls back to a bundled image.
 * Tapping the avatar opens a bottom dialog. Its camera path first checks storage and camera
 * permissions, at runtime on Android N and above and by a trial camera open below it. Picker and
 * camera results come back through onActivityResult, where the photo helper hands a uid and file
 * to the presenter, which reports through the UserInfoView callbacks.
 */
package com.solrerio.solrerio.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.base.MyAppliccation;
import com.solrerio.solrerio.bean.Codebean;
import com.solrerio.solrerio.ibview.UserInfoView;
import com.solrerio.solrerio.presenter.UserPhotoPresenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.SysPhotoUntils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.CircleImageView;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives the EasyPermissions callbacks for the combined storage and camera request and the
 * UserInfoView callbacks driven by userPhotoPresenter.
 */
public class UserPhotoActivity extends BaseActivity
        implements EasyPermissions.PermissionCallbacks, UserInfoView {



    @BindView(R.id.mybackview)
    MyBackView myBackView;
    @BindView(R.id.user_photo)
    CircleImageView user_photo;


    private UserPhotoPresenter userPhotoPresenter = new UserPhotoPresenter(this, this);
    /**
     * Created in initView, so showLoading and closeLoading assume initView has already run.
     */
    private RLoadingDialog rLoadingDialog;


    /**
     * All three permissions are always checked and requested together, so granting only some of
     * them still counts as not permitted.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA};

    private final static int RC_CAMERA_AND_STORAGE = 100;

    @Override
    protected void initView() {
        myBackView.setTitleText("个人头像");
        rLoadingDialog = new RLoadingDialog(UserPhotoActivity.this, true);
        /***
         *  权限被拒绝但没有选择不再询问时弹出
         */
        alertDialog = new AlertDialog.Builder(this)
                .setMessage("您拒绝了该应用的权限").setPositiveButton("设置权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        appSettingsDialog = new AppSettingsDialog.Builder(UserPhotoActivity.this);
                        appSettingsDialog.setRationale("没有相机的权限，此应用程序可能无法正常工作。打开应用设置修改应用权限")
                                .setTitle("相机权限").build().show();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

    }

    private AppSettingsDialog.Builder appSettingsDialog;
    private AlertDialog alertDialog;


    /***
     * 有权限时打开相机
     */
    private void checkPerm() {
        // With every permission granted, the capture file is named from the "uid" and "id"
        // preferences joined, e.g. uid "u12" and id "7" give "u127". Otherwise the request starts
        // and the outcome arrives through the permission callbacks.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {// 有权限
            L.i("-----> 先执行这里的");
            String uid = (String) MySharePreferencesUtils.getParam(UserPhotoActivity.this, "uid", "");
            String id = (String) MySharePreferencesUtils.getParam(UserPhotoActivity.this, "id", "0");
            String fileName = uid + id;
            SysPhotoUntils.btnOpenCamera(UserPhotoActivity.this, fileName);
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", RC_CAMERA_AND_STORAGE, PERMISSIONS);
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirst limits the startup permission request to the first resume, so coming back from
        // the camera, gallery or settings screen does not ask again.
        if (isFirst) {

            isFirst = false;
            if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                EasyPermissions.requestPermissions(this, "需要相机权限", RC_CAMERA_AND_STORAGE, PERMISSIONS);
            }

        }
        // This runs on every resume, so the avatar is read again after returning from the picker
        // or the camera.
        String imageName = (String) MySharePreferencesUtils.getParam(UserPhotoActivity.this, "userImg", "");
        File file = new File(MyAppliccation.getStorageDirectory() + "/" + imageName + ".png");
        // From Android N the Uri comes from the FileProvider with authority package name plus
        // ".fileprovider"; older versions use a plain file Uri. Either way the ContentResolver
        // opens it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } else {
            imgUri = Uri.fromFile(file);
        }
        // A missing file makes openInputStream throw FileNotFoundException, an IOException, so the
        // bundled image is shown; try-with-resources closes the stream in both cases.
        try (InputStream in = getContentResolver().openInputStream(imgUri)) {

            Bitmap bitmap = BitmapFactory.decodeStream(in);
            user_photo.setImageBitmap(bitmap);
        } catch (IOException e) {
            user_photo.setImageResource(R.mipmap.user_image);
        }


    }


    @Override
    @OnClick({R.id.user_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_photo:
                showCustomAlertDialog();
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_photo;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial can only be undone in system settings, so that dialog is shown
        // directly. Otherwise the shared dialog from initView is shown, and the isShowing check
        // keeps repeated denials from stacking it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("没有相机权限，此应用程序可能无法正常工作。打开应用设置修改应用权限").setTitle("相机权限").build().show();
        } else {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    public void showCustomAlertDialog() {
        // This local dialog shadows the alertDialog field, so the permission dialog is left alone;
        // every tap builds a new one.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes first so the window exists before its gravity, transparency, background and
        // content are changed; photo_dialog then replaces the default content.
        alertDialog.show();
        Window win = alertDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.alpha = 0.7f; // 透明度
        win.setAttributes(lp);
        win.setBackgroundDrawable(getResources().getDrawable(R.drawable.aler_shape));
        win.setContentView(R.layout.photo_dialog);
        Button cancelBtn = win.findViewById(R.id.camera_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        Button camera_phone = win.findViewById(R.id.camera_phone);
        camera_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gallery path names the file from the "userImg" preference, not from uid plus
                // id as checkPerm does.
                String fileName = (String) MySharePreferencesUtils.getParam(UserPhotoActivity.this, "userImg", "");
                SysPhotoUntils.btnOpenPhotos(UserPhotoActivity.this, fileName);
                alertDialog.cancel();

            }
        });


        Button camera_camera = win.findViewById(R.id.camera_camera);
        camera_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android N permissions go through checkPerm; below it the camera is probed
                // by actually opening it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    checkPerm();
                } else {
                    boolean isCamera = false;
                    Camera mCamera = null;
                    // Camera.open returns null when there is no back-facing camera and throws when
                    // it cannot be opened. Both leave mCamera null, which is treated as having no
                    // permission.
                    try {
                        mCamera = Camera.open();
                        Camera.Parameters mParameters = mCamera.getParameters();
                        mCamera.setParameters(mParameters);
                    } catch (Exception e) {

                    }

                    if (mCamera == null) {
                        isCamera = false;
                    } else {
                        // The probe releases the camera so the camera app started next can open
                        // it.
                        mCamera.release();
                        isCamera = true;
                    }
                    if (isCamera) {// 能打开相机说明有相机权限
                        String fileName = (String) MySharePreferencesUtils.getParam(UserPhotoActivity.this, "userImg", "");
                        L.i("fileName--->" + fileName);
                        SysPhotoUntils.btnOpenCamera(UserPhotoActivity.this, fileName);
                    } else {

                        new AppSettingsDialog.Builder(UserPhotoActivity.this)
                                .setRationale("您已禁用相机权限，此应用程序可能无法正常工作。打开应用设置修改应用权限").setTitle("相机权限").build().show();
                    }
                }
                // The dialog closes whichever branch ran, including when a permission request was
                // just started.
                alertDialog.cancel();
            }
        });
    }

    private boolean isFirst = true;
    private Uri imgUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This is the return from the settings screen opened by AppSettingsDialog: permissions are
        // checked again, and if they are still missing only a toast follows.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {// 相机权限被禁止了不能调用
                ToastUtils.show(this, "相机权限被禁止不能调用");

            }
        } else {

            // Every other result goes to the photo helper, which calls startUpload with a uid and
            // file when it yields an image; the presenter then uploads it and reports through the
            // callbacks below.
            SysPhotoUntils.getPhotoUri(requestCode, resultCode, data, this, new SysPhotoUntils.upLoadImg() {
                @Override
                public void startUpload(String uid, File imgFile) {
                    L.i("--->" + uid + "--->"+imgFile.getName());
                    userPhotoPresenter.submitUserPhoto(uid,imgFile);
                }
            });
        }
        // super runs after the handling above, so the base activity also receives every result.
        super.onActivityResult(requestCode, resultCode, data);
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
            ToastUtils.show(this,msg);
    }

    @Override
    public void showResult(String string) {
        // The upload result is only logged; nothing on screen changes here.
        L.i(string);
    }

    @Override
    public void getJobs(List<Codebean> codebeen) {

    }
}
