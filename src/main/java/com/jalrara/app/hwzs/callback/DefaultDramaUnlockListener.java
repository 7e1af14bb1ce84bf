package com.jalrara.app.hwzs.callback;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;

import java.util.Map;

/**
 * Confirms every unlock request with lockSet episodes by ad. showCustomAd and unlockFlowEnd go to
 * the given listener, if any; modeType null means UNLOCKTYPE_DEFAULT.
 */
public class DefaultDramaUnlockListener implements IDJXDramaUnlockListener {

    private final int lockSet;
    private final IDJXDramaUnlockListener listener;
    private final DJXUnlockModeType modeType;

    public DefaultDramaUnlockListener(int lockSet, IDJXDramaUnlockListener listener, DJXUnlockModeType modeType) {
        this.lockSet = lockSet;
        this.listener = listener;
        this.modeType = modeType == null ? DJXUnlockModeType.UNLOCKTYPE_DEFAULT : modeType;
    }

    @Override
    public void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, ?> params) {
        callback.onConfirm(new DJXDramaUnlockInfo(drama.id, lockSet, DJXDramaUnlockMethod.METHOD_AD, false, "", false, modeType));
    }

    @Override
    public void showCustomAd(DJXDrama drama, CustomAdCallback callback) {
        // With no listener to show the ad, the unlock fails.
        if (listener != null) {
            listener.showCustomAd(drama, callback);
        } else {
            callback.onError();
        }
    }

    @Override
    public void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus errorStatus, Map<String, ?> params) {
        if (listener != null) listener.unlockFlowEnd(drama, errorStatus, params);
    }
}
