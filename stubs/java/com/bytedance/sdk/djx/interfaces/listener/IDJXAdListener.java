// Stand-in for the short-drama SDK: events of the ads the SDK itself shows (MODE_COMMON unlocks).
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXAdListener {
    public void onDJXAdShow(Map<String, Object> params) {
    }

    public void onDJXRewardVerify(Map<String, Object> params) {
    }
}
