/*
 * Writes SDK log lines under one fixed tag. Debug calls are dropped unless setOnLog turned the
 * switch on.
 */
package com.drateno.sdk.kit;

import android.util.Log;

/**
 * The SDK's log. Debug lines are written only while the log is on; errors always.
 */
public class YLog {
    private static final String TAG = "Drateno";

    private static boolean onLog = false;

    public static void setOnLog(boolean on) {
        onLog = on;
    }

    public static boolean isOnDebug() {
        return onLog;
    }

    public static void d(String msg) {
        if (onLog) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (onLog) {
            // The caller's tag becomes a prefix of the message, so every line still goes out under
            // the fixed Drateno tag.
            Log.d(TAG, tag + msg);
        }
    }

    public static void d(String tag, Throwable t) {
        if (onLog) {
            Log.d(TAG, tag + Log.getStackTraceString(t));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
