package com.jalrara.app.hwzs.util;

import android.content.Context;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.jalrara.app.hwzs.csj.Bus;
import com.jalrara.app.hwzs.csj.DPStartEvent;

/**
 * Starts the content SDKs (short video and short drama) and builds the video feed widget.
 */
public class DPHolder {

    public static boolean isDPStarted;

    /**
     * Called after the user's consent. Both SDKs start at once; the outcome of the video SDK is
     * sent as a DPStartEvent on Bus.
     */
    public static void startSdk(Context context) {
        DJXSdk.start(context);
        DPSdk.start(context);
        isDPStarted = DPSdk.isStartSuccess();
        Bus.getInstance().sendEvent(new DPStartEvent(isDPStarted));
    }

    public static IDPWidget buildDrawWidget(DPWidgetDrawParams params) {
        return DPSdk.factory().createDraw(params);
    }
}
