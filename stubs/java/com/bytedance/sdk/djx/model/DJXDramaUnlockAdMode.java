// Stand-in for the short-drama SDK: who shows the unlock ad (the SDK itself, or the app through showCustomAd).
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    MODE_COMMON,
    MODE_SPECIFIC
}
