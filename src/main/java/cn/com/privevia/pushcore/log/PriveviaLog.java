/*
 * Logs under one tag only while sPrintLog is true. The flag starts false, PriveviaPush.init sets
 * it from the debuggable flag, and isPrintLog exposes its current value.
 */
package cn.com.privevia.pushcore.log;

import android.util.Log;

/**
 * 推送日志，只在打开时输出
 */
public class PriveviaLog {
    private static final String TAG = "PriveviaPush";
    private static boolean sPrintLog = false;

    public static void setPrintLog(boolean printLog) {
        sPrintLog = printLog;
    }

    public static boolean isPrintLog() {
        return sPrintLog;
    }

    public static void i(String msg) {
        if (sPrintLog) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (sPrintLog) {
            Log.d(TAG, msg);
        }
    }
}
