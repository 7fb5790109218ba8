/*
 * Wraps the i, e, d, v and w levels of android.util.Log, each forwarding only while the public
 * static LOG_PERMITTED flag is true; the flag is read on every call, so changing it at runtime
 * affects later messages.
 */
package com.cylaro.ughealth.utils;

import android.util.Log;

/**
 * 日志可控工具类，LOG_PERMITTED的值false代表控制台将不输出日志，true则输出
 */
public class LogUtil {

    public static boolean LOG_PERMITTED = true;

    public static void i(String tag, String content) {
        if (LOG_PERMITTED) {
            Log.i(tag, content);
        }
    }

    public static void e(String tag, String content) {
        if (LOG_PERMITTED) {
            Log.e(tag, content);
        }
    }

    public static void d(String tag, String content) {
        if (LOG_PERMITTED) {
            Log.d(tag, content);
        }
    }
    public static void v(String tag, String content) {
        if (LOG_PERMITTED) {
            Log.v(tag, content);
        }
    }
    public static void w(String tag, String content) {
        if (LOG_PERMITTED) {
            Log.w(tag, content);
        }
    }
}
