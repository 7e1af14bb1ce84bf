// Stand-in for the reward-ad network SDK: entry point; ads "load" at once (or report no fill under the setting
// hwzs.stub.ad_fill 0), answered on the main Looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    private static final AdManager adManager = new AdManager();

    public static AdManager getAdManager() {
        return adManager;
    }

    public static class AdManager {
        public TTAdNative createAdNative(Context context) {
            return (adSlot, listener) -> new Handler(Looper.getMainLooper()).post(() -> {
                // With the setting hwzs.stub.ad_fill 0 the network has no ad to serve.
                if ("0".equals(System.getProperty("hwzs.stub.ad_fill"))) {
                    listener.onError(20001, "no fill");
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
        }
    }
}
