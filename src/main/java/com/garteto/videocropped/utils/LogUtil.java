package com.garteto.videocropped.utils;

import android.util.Log;

/**
 * Writes the app's messages to the system log.
 */
public class LogUtil {

    /**
     * Tag and message pass straight to android.util.Log, unfiltered.
     */
    public static void showLogI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void showLogD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
