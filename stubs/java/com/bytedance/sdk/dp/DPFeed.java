// Stand-in for the short-video SDK: the feed, a plain fragment. "看完" (tag "dp_watched") ends the video.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * No video plays: each click reports a made-up group id, counted up from 1 across all feeds of the
 * process, whereas the SDK's feed reports the id of the video actually shown.
 */
public class DPFeed extends Fragment implements IDPWidget {

    private static long nextGroupId = 1;
    private IDPDrawListener listener;
    private long groupId = nextGroupId++;

    static DPFeed create(IDPDrawListener listener) {
        DPFeed feed = new DPFeed();
        feed.listener = listener;
        return feed;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView info = new TextView(inflater.getContext());
        info.setTag("dp_info");
        info.setTextColor(Color.WHITE);
        info.setText("短视频 " + groupId);
        root.addView(info);
        Button watched = new Button(inflater.getContext());
        watched.setTag("dp_watched");
        watched.setText("看完");
        watched.setOnClickListener(v -> {
            if (listener != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("group_id", groupId);
                listener.onDPVideoCompletion(map);
            }
            groupId = nextGroupId++;
            info.setText("短视频 " + groupId);
        });
        root.addView(watched);
        return root;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
