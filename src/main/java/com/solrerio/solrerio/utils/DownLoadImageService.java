/*
 * Downloads one URL into a temporary file and reports the result through ImageDownLoadCallBack.
 * run() does the network and disk work on whatever thread executes it. It then posts exactly one
 * of onDownLoadSuccess or onDownLoadFailed to the main looper through handler. The file only lives
 * until the success callback returns.
 */
package com.solrerio.solrerio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrerio.solrerio.base.MyAppliccation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image URL into a temporary file of the storage folder and hands that file to the
 * callback on the main thread; the file is deleted after the callback has copied it.
 */
public class DownLoadImageService implements Runnable {
    private final String url;
    private final ImageDownLoadCallBack callBack;
    /**
     * Bound to the main looper so the callbacks reach UI code on the main thread, whichever thread
     * runs this.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
    }

    /**
     * Must run off the main thread, since Android refuses network access there; for example, hand
     * it to a Thread or an executor.
     */
    @Override
    public void run() {
        File file = null;
        try {
            file = File.createTempFile("download", ".tmp", MyAppliccation.getStorageDirectory());
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 is turned into an IOException so that it takes the failure
            // path below.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            conn.disconnect();
        } catch (Exception e) {
            L.e("download failed: " + url + " " + e);
            // The partly written temp file is removed before the failure is reported.
            if (file != null) file.delete();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onDownLoadFailed();
                }
            });
            return;
        }
        final File done = file;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The finally block deletes the file even if the callback throws. So
                // onDownLoadSuccess must read or copy the file before returning and cannot keep
                // the File for later.
                try {
                    callBack.onDownLoadSuccess(done);
                } finally {
                    done.delete();
                }
            }
        });
    }
}
