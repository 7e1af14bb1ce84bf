// Stand-in for the reward-ad network SDK: a loaded reward video; showing plays it through at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class TTRewardVideoAd {

    private RewardAdInteractionListener listener;
    private boolean ready = true;
    private final MediationManager mediationManager = new MediationManager();

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    // An ad plays once; the listener is read when the play runs on the main Looper.
    public void showRewardVideoAd(Activity activity) {
        if (!ready) return;
        ready = false;
        // Showing opens no activity and plays no video, and it never calls onVideoError,
        // onSkippedVideo or onAdVideoBarClick, so every show ends in a verified reward and a
        // close; the real SDK shows a full-screen ad that the user can skip, click or close early.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "", 0, "");
            Bundle extra = new Bundle();
            extra.putString("transId", UUID.randomUUID().toString());
            listener.onRewardArrived(true, 0, extra);
            listener.onAdClose();
        });
    }

    public class MediationManager {
        public boolean isReady() {
            return ready;
        }

        public void destroy() {
            ready = false;
            listener = null;
        }
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
