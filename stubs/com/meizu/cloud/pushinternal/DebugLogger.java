package com.meizu.cloud.pushinternal;

import android.util.Log;

/**
 * Stand-in for the Meizu push SDK (not served): its debug log.
 */
public class DebugLogger {
    private static boolean debug;

    public static void switchDebug(boolean on) {
        debug = on;
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }
}
