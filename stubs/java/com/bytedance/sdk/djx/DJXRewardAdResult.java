// Stand-in for the short-drama SDK: the outcome of an app-shown unlock ad.
package com.bytedance.sdk.djx;

import java.util.Map;

public class DJXRewardAdResult {
    public final boolean isVerify;
    public final Map<String, Object> extra;

    public DJXRewardAdResult(boolean isVerify, Map<String, Object> extra) {
        this.isVerify = isVerify;
        this.extra = extra;
    }
}
