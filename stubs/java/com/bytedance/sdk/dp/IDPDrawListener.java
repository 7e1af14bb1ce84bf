// Stand-in for the short-video SDK: events of the video feed.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDrawListener {
    // group_id Long
    public void onDPVideoCompletion(Map<String, Object> map) {
    }
}
