/*
 * Writes debug-level log lines; print always uses the tag LogUtil.
 */
package com.gartadex.shoppingguide.util.log;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String msg) {
        Log.d("LogUtil", msg);
    }
}
