/*
 * Writes HMSAgent messages under one log tag; debug messages print only after setIsDebug(true),
 * while error messages always print.
 */
package cn.com.privevia.huaweipush.common;

import android.util.Log;

/**
 * HMSAgent 的日志
 */
public class HMSAgentLog {
    private static final String TAG = "HMSAgent";
    private static boolean isDebug = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
