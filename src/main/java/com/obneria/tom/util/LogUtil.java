/*
 * Writes debug-level messages to logcat under the fixed tag "tom".
 */
package com.obneria.tom.util;

import android.util.Log;

public class LogUtil {
    public static void log(String msg) {
        Log.d("tom", msg);
    }
}
