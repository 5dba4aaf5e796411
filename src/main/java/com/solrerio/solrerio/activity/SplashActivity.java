/*
 * Holds the app at start until both storage permissions are granted, through EasyPermissions.
 * initView builds a refusal dialog, then checkPerm either posts message 1 right away or asks for
 * the permissions. Message 1 starts a thread that runs run(), which waits three seconds and then
 * opens MainActivity. A permanent denial shows an app-settings dialog, whose return is checked in
 * onActivityResult; any other denial shows alertDialog. Every refusal path ends in message 0,
 * which shows a closing dialog and finishes. All branching passes through the handler, so dialogs
 * are shown on the main thread.
 */
package com.solrerio.solrerio.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, Runnable {

    /**
     * Request code given to requestPermissions; the permission callbacks here don't check it.
     */
    private static final int RC_STORAGE = 100;
    /**
     * Both entries must be held for hasPermissions to return true.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private AppSettingsDialog.Builder appSettingsDialog;
    private AlertDialog alertDialog;

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, the main thread
     * here. Message 0 shows the final refusal dialog and 1 starts the delay thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            L.i("===>" + msg.what);
            switch (msg.what) {
                case 0:
                    new AlertDialog.Builder(SplashActivity.this).setMessage("您拒绝了该应用的权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            dialog.dismiss();
                            appSettingsDialog = null;
                            // Closing the refusal dialog finishes the splash, so the app doesn't
                            // go on without the permissions.
                            finish();
                        }
                    }).create().show();
                    break;
                case 1:
                    // The three-second sleep runs on a new thread so the main thread isn't blocked
                    // while the splash shows.
                    new Thread(SplashActivity.this).start();
                    break;
            }

        }
    };

    @Override
    protected void initView() {
        // Built here but shown only from onPermissionsDenied when the denial isn't permanent.
        alertDialog = new AlertDialog.Builder(this).setMessage("您拒绝了该应用的权限").setPositiveButton("设置权限", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // AppSettingsDialog opens the system settings; the return arrives in
                // onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
                appSettingsDialog = new AppSettingsDialog.Builder(SplashActivity.this);
                appSettingsDialog.setRationale("该应用的权限被禁止，此应用程序可能无法正常工作。打开应用设置修改应用权限").setTitle("应用的权限").build().show();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel leads to message 0: a final dialog, then finish.
                handler.sendEmptyMessage(0);
            }
        }).create();
        checkPerm();
    }

    private void checkPerm() {
        // Both permissions must already be held to skip the request and go straight to the delay.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            handler.sendEmptyMessage(1);
        } else {
            //未拥有权限，请求权限
            EasyPermissions.requestPermissions(this, "需要打开应用的权限", RC_STORAGE, PERMISSIONS);
        }
    }


    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("-------");
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial (the system no longer shows the prompt) can only be undone in
        // settings, so the settings dialog is shown; otherwise alertDialog lets the user retry
        // through settings or cancel.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            appSettingsDialog = new AppSettingsDialog.Builder(this);
            appSettingsDialog.setRationale("应用的权限被禁止，此应用程序可能无法正常工作。打开应用设置修改应用权限").setTitle("应用的权限").build().show();
        } else {
            alertDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Permissions are checked again after settings return: still missing gives a toast and
        // message 0, granted gives message 1.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
                ToastUtils.show(this, "应用的权限被禁止不能调用");
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            // If the activity is finishing during the wait (for example, the user left), it
            // doesn't open MainActivity.
            if (isFinishing()) return;
            Intent intent = new Intent(this, MainActivity.class);
            // Finishing the splash first means back from MainActivity doesn't return here.
            finish();
            startActivity(intent);
        } catch (InterruptedException e) {
        }
    }
}
