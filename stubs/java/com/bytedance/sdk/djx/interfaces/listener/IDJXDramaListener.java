// Stand-in for the short-drama SDK: playback events of the drama player.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXDramaListener {
    // drama_id Long, title String, index Integer, cover_image String
    public void onDJXVideoPlay(Map<String, Object> params) {
    }

    // group_id Long
    public void onDJXVideoCompletion(Map<String, Object> params) {
    }
}
