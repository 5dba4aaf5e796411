/*
 * Logs at info and error level under the fixed "solrerio" tag; String.valueOf turns a null message
 * into the text "null", which Log would reject.
 */
package com.solrerio.solrerio.utils;

import android.util.Log;

/**
 * Log shortcuts under one tag.
 */
public class L {
    private static final String TAG = "solrerio";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
