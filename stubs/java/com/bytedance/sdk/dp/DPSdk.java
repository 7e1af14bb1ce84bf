// Stand-in for the short-video SDK: start and the feed widget factory.
package com.bytedance.sdk.dp;

import android.content.Context;

public class DPSdk {

    private static boolean started;
    private static final Factory factory = new Factory();

    public static void start(Context context) {
        started = context != null;
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static Factory factory() {
        return factory;
    }

    public static class Factory {
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return started ? DPFeed.create(params.listener) : null;
        }
    }
}
