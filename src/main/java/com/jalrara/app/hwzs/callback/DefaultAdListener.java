package com.jalrara.app.hwzs.callback;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;

import java.util.Map;

/**
 * Passes each ad event on to the wrapped listener, which may be null.
 */
public class DefaultAdListener extends IDJXAdListener {

    private final IDJXAdListener listener;

    public DefaultAdListener(IDJXAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDJXAdShow(Map<String, Object> params) {
        if (listener != null) listener.onDJXAdShow(params);
    }

    @Override
    public void onDJXRewardVerify(Map<String, Object> params) {
        if (listener != null) listener.onDJXRewardVerify(params);
    }
}
