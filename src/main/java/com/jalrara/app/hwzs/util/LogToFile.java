package com.jalrara.app.hwzs.util;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;

public class LogToFile {
    /**
     * LogUtils output also goes to files under the app's files dir ("log").
     */
    public static void init(Context context) {
        LogUtils.getConfig().setLog2FileSwitch(true).setDir(new File(context.getFilesDir(), "log"));
    }
}
