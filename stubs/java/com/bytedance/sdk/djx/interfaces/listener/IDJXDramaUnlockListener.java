// Stand-in for the short-drama SDK: the app's part in unlocking episodes past the free ones.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

public interface IDJXDramaUnlockListener {

    // params: "index" (Integer), the locked episode.
    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, ?> params);

    // MODE_SPECIFIC only: the app shows its own ad and reports through the callback.
    void showCustomAd(DJXDrama drama, CustomAdCallback callback);

    // errorStatus is null when the episodes were unlocked.
    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus errorStatus, Map<String, ?> params);

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onShow(String adId);

        void onRewardVerify(DJXRewardAdResult result);

        void onError();
    }

    enum UnlockErrorStatus {
        CANCELED,
        AD_FAILED
    }
}
