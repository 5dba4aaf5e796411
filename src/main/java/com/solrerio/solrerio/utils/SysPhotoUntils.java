/*
 * Takes or picks a photo, crops it square and hands the result, with the stored uid, to an
 * upLoadImg callback. btnOpenCamera or btnOpenPhotos starts the flow and sets the static target
 * files. The activity must then forward each onActivityResult to getPhotoUri, which sends camera
 * and gallery results to crop and crop results to upload. The static cropFile and cameraFile are
 * the only state linking these calls, so one flow runs at a time and each start replaces the files
 * of the previous one.
 */
package com.solrerio.solrerio.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.solrerio.solrerio.base.MyAppliccation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Avatar picking: take a photo or pick one from the gallery, crop it square into
 * storage/<fileName>.png and hand that file to upLoadImg. Without a crop app the picked image is
 * copied there as it is.
 */
public class SysPhotoUntils {
    /**
     * These three request codes must not clash with other codes the calling activity uses with
     * startActivityForResult.
     */
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_PHOTOS = 102;
    public static final int REQUEST_CROP = 103;
    /**
     * Must match the FileProvider authority declared in the app manifest, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.solrerio.fileprovider";

    private static File cameraFile;
    private static File cropFile;

    public interface upLoadImg {
        void startUpload(String uid, File imgFile);
    }

    public static void btnOpenCamera(Activity activity, String fileName) {
        cropFile = new File(MyAppliccation.getStorageDirectory(), fileName + ".png");
        // The camera writes its full-size photo here through EXTRA_OUTPUT; the crop later reads
        // it, and the crop's own output goes to cropFile.
        cameraFile = new File(MyAppliccation.getStorageDirectory(), fileName + "_camera.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, cameraFile));
        // The grant flags let the camera app write to the content URI that is used on Android N
        // and newer.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void btnOpenPhotos(Activity activity, String fileName) {
        cropFile = new File(MyAppliccation.getStorageDirectory(), fileName + ".png");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PHOTOS);
    }

    /**
     * Call from onActivityResult: a taken or picked photo goes on to the crop, and a cropped one
     * (or the picked one when no crop app exists) is uploaded for the logged-in uid.
     */
    public static void getPhotoUri(int requestCode, int resultCode, Intent data, Activity activity, upLoadImg upLoadImg) {
        // A cancelled result ends the flow silently, as does a null cropFile, which means no flow
        // was started since the class was loaded.
        if (resultCode != Activity.RESULT_OK || cropFile == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera result carries no data, so the photo is read back from cameraFile.
                crop(activity, uriOf(activity, cameraFile), upLoadImg);
                break;
            case REQUEST_PHOTOS:
                if (data != null && data.getData() != null) {
                    crop(activity, data.getData(), upLoadImg);
                }
                break;
            case REQUEST_CROP:
                upload(activity, upLoadImg);
                break;
        }
    }

    private static void crop(Activity activity, Uri source, upLoadImg upLoadImg) {
        // Only some gallery and camera apps understand this crop action and its extras;
        // resolveActivity checks below that one is present before it is started.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The crop app is asked for a 300x300 PNG written to cropFile rather than returned as
        // bitmap data.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "PNG");
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, cropFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CROP);
            return;
        }
        // When no crop app exists, the source is copied byte for byte into cropFile, uncropped,
        // and uploaded directly.
        try {
            InputStream in = activity.getContentResolver().openInputStream(source);
            OutputStream out = new FileOutputStream(cropFile);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            L.e("copy image failed: " + e);
            ToastUtils.show(activity, "图片读取失败");
            return;
        }
        upload(activity, upLoadImg);
    }

    private static void upload(Activity activity, upLoadImg upLoadImg) {
        // Nothing is uploaded if the crop app returned OK but wrote no file.
        if (!cropFile.exists()) {
            return;
        }
        // The uid comes from the "uid" preference with "" as the default, so a user without one
        // uploads with an empty uid.
        String uid = (String) MySharePreferencesUtils.getParam(activity, "uid", "");
        upLoadImg.startUpload(uid, cropFile);
    }

    private static Uri uriOf(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
