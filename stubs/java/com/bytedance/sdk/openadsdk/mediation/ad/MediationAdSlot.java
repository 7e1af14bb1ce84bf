// Stand-in for the reward-ad network SDK: mediation extras of an ad request.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
    final Map<String, Object> extra;

    private MediationAdSlot(Map<String, Object> extra) {
        this.extra = extra;
    }

    public static class Builder {
        private final Map<String, Object> extra = new HashMap<>();

        public Builder setExtraObject(String key, Object value) {
            extra.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(extra);
        }
    }
}
