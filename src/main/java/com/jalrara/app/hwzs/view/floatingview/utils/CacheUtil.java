package com.jalrara.app.hwzs.view.floatingview.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Small int store (SharedPreferences "floating_view") for where the floating views stand.
 */
public class CacheUtil {
    private static final String NAME = "floating_view";

    public static int getInt(String key, int def) {
        return SPUtils.getInstance(NAME).getInt(key, def);
    }

    public static void putInt(String key, int value) {
        SPUtils.getInstance(NAME).put(key, value);
    }
}
