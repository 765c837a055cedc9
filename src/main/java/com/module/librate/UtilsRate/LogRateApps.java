/*
 * Wraps android.util.Log at each level behind the compile-time flag IS_LOG_SHOW; with the flag
 * false, every method returns without logging.
 */
package com.module.librate.UtilsRate;

import android.util.Log;

public class LogRateApps {
    /**
     * Set this to true to let all six methods below write to Logcat with the caller's tag.
     */
    private static final boolean IS_LOG_SHOW = false;
    private static final String TAG = "LogRateApps";

    public static void log_v(String tag, String message) {
        if (IS_LOG_SHOW) {
            Log.v(tag, message);
        }
    }

    public static void log_i(String tag, String message) {
        if (IS_LOG_SHOW) {
            Log.i(tag, message);
        }
    }

    public static void log_d(String tag, String message) {
        if (IS_LOG_SHOW) {
            Log.d(tag, message);
        }
    }


    public static void log_e(String tag, String message) {
        if (IS_LOG_SHOW) {
            Log.e(tag, message);
        }
    }

    public static void log_w(String tag, String message) {
        if (IS_LOG_SHOW) {
            Log.w(tag, message);
        }
    }

    public static void log_wtf(String tag, String message) {
        if (IS_LOG_SHOW) {
            Log.wtf(tag, message);
        }
    }
}
