// Stand-in for the short-drama SDK: playback events of the drama feed (same events as the detail player).
package com.bytedance.sdk.djx.interfaces.listener;

public abstract class IDJXDrawListener extends IDJXDramaListener {
}
