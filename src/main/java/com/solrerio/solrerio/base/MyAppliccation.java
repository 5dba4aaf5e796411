/*
 * Application subclass that stores itself statically in onCreate and builds the image folder path
 * from that instance.
 */
package com.solrerio.solrerio.base;

import android.app.Application;

import java.io.File;

/**
 * The application. It keeps itself for code without a context and gives the folder where the
 * avatar and QR code images are saved.
 */
public class MyAppliccation extends Application {
    /**
     * Null until onCreate runs, so getStorageDirectory must not be called before the application
     * has started.
     */
    private static MyAppliccation instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyAppliccation getInstance() {
        return instance;
    }

    /** A folder "images" in the app's external files folder (or its internal one), created if missing. */
    public static File getStorageDirectory() {
        // getExternalFilesDir returns null when shared storage is unavailable, which is why the
        // code falls back to internal storage.
        File root = instance.getExternalFilesDir(null);
        if (root == null) {
            root = instance.getFilesDir();
        }
        File dir = new File(root, "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
