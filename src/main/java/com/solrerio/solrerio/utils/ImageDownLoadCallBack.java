/*
 * Result of a DownLoadImageService download: exactly one method is called, on the main thread.
 */
package com.solrerio.solrerio.utils;

import java.io.File;

public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);

    void onDownLoadFailed();
}
