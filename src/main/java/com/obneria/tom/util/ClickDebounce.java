/*
 * Treats a click as a double click when under 1000 ms have passed since the last accepted click;
 * rejected clicks don't move that time.
 */
package com.obneria.tom.util;

public class ClickDebounce {
    private static long lastClickTime = 0;

    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long t = time - lastClickTime;
        if (t >= 1000) {
            lastClickTime = time;
            return false;
        }
        return true;
    }
}
