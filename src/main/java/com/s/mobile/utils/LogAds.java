/*
 * Wraps android.util.Log behind one constant switch. Each method logs at its own level under the
 * tag "LogAds", a tab and the caller's tag. Because IS_LOG_SHOW is false, none of them outputs
 * anything.
 */
package com.s.mobile.utils;

import android.util.Log;

public class LogAds {

    public static final String TAG = "LogAds";
    /**
     * A compile-time constant; while it is false, every guarded Log call is dead code.
     */
    private static final boolean IS_LOG_SHOW = false;

    // VERBOSE
    public static void LogV(String tag, String msg) {
        if (IS_LOG_SHOW) {
            Log.v(TAG + "\t" + tag, msg);
        }
    }

    // DEBUG
    public static void LogD(String tag, String msg) {
        if (IS_LOG_SHOW) {
            Log.d(TAG + "\t" + tag, msg);
        }
    }

    // INFO
    public static void LogI(String tag, String msg) {
        if (IS_LOG_SHOW) {
            Log.i(TAG + "\t" + tag, msg);
        }
    }

    // WARNING
    public static void LogW(String tag, String msg) {
        if (IS_LOG_SHOW) {
            Log.w(TAG + "\t" + tag, msg);
        }
    }

    // ERROR
    public static void LogE(String tag, String msg) {
        if (IS_LOG_SHOW) {
            Log.e(TAG + "\t" + tag, msg);
        }
    }

    // WTF
    public static void LogWTF(String tag, String msg) {
        if (IS_LOG_SHOW) {
            Log.wtf(TAG + "\t" + tag, msg);
        }
    }
}
