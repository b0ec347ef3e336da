/*
 * Looks up a string resource by id through the application context held by AppContext.
 */
package com.obneria.tom.util;

import android.support.annotation.StringRes;

import com.obneria.tom.AppContext;

public class ResourceUtils {
    /**
     * 获取资源字符串，一个参数
     */
    public static String getString(@StringRes int resId) {
        return AppContext.getInstance().getString(resId);
    }
}
