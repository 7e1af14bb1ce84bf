// Stand-in for the reward-ad network SDK: entry point; ads "load" at once, answered on the main Looper.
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
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
        }
    }
}
