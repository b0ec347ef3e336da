/*
 * Shows a short toast using the application context from AppContext, so callers need no Activity
 * of their own.
 */
package com.obneria.tom.util.toast;

import android.widget.Toast;

import com.obneria.tom.AppContext;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
