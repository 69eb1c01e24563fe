package me.jessyan.autosize.utils;

import android.util.Log;

/**
 * Stand-in for AndroidAutoSize's LogUtils, which no registry here serves: hands on to android.util.Log.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String message) {
        Log.d("AutoSize", message);
    }
}
