/*
 * Sets up process-wide state at startup: it publishes itself as a static singleton, registers a
 * WeChat API handle that getIwxapi returns, and initializes crash reporting and file logging.
 */
package com.jalrara.app.hwzs;

import android.app.Application;

import com.jalrara.app.hwzs.util.CommonUtils;
import com.jalrara.app.hwzs.util.LogToFile;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MainApplication extends Application {

    /**
     * Assigned only in onCreate, so getInstance returns null before then.
     */
    private static MainApplication mainApplication;
    public static MainApplication getInstance() {
        return mainApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication.mainApplication = this;
        regToWx();
        // 注册Bugly
        CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        LogToFile.init(getApplicationContext());
    }

    private IWXAPI iwxapi;
    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    /**
     * Creates the handle with signature checking on, then registers the app ID; getIwxapi returns
     * null until this runs.
     */
    private void regToWx() {
        iwxapi = WXAPIFactory.createWXAPI(this, CommonUtils.WX_APP_ID, true);
        iwxapi.registerApp(CommonUtils.WX_APP_ID);
    }
}
