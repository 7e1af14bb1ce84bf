// Stand-in for the short-drama SDK: the player widget, a plain fragment. "看完" (tag "djx_watched") ends the episode.
package com.bytedance.sdk.djx;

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

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows only a text label and a button, with no video: an episode ends solely when the button is
 * clicked, whereas the SDK's own player ends it when the video finishes playing.
 */
public class DJXPlayer extends Fragment implements IDJXWidget {

    private List<DJXDrama> dramas; // one drama for the detail page, the catalogue for the feed
    private DJXDramaDetailConfig config; // null: every episode is free
    private IDJXDramaListener listener;
    private int dramaPos;
    private int index;
    private int unlocked; // episodes 1..unlocked play
    private boolean locked;
    private Object flow; // the running unlock flow; callbacks of an ended one are dropped
    private TextView info;

    static DJXPlayer create(List<DJXDrama> dramas, int index, DJXDramaDetailConfig config, IDJXDramaListener listener) {
        DJXPlayer player = new DJXPlayer();
        player.dramas = dramas;
        player.index = index;
        player.config = config;
        player.listener = listener;
        player.unlocked = config == null ? Integer.MAX_VALUE : config.freeSet;
        return player;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        info = new TextView(inflater.getContext());
        info.setTag("djx_info");
        info.setTextColor(Color.WHITE);
        root.addView(info);
        Button watched = new Button(inflater.getContext());
        watched.setTag("djx_watched");
        watched.setText("看完");
        watched.setOnClickListener(v -> watched());
        root.addView(watched);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        play(index);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public int getCurrentDramaIndex() {
        return index;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        play(index);
    }

    @Override
    public void destroy() {
        flow = null;
        listener = null;
    }

    private void play(int episode) {
        DJXDrama drama = dramas.get(dramaPos);
        index = Math.max(1, Math.min(episode, drama.total));
        locked = index > unlocked;
        if (info != null) info.setText(drama.title + " 第" + index + "集" + (locked ? " (未解锁)" : ""));
        if (locked) {
            startUnlock(drama);
        } else if (listener != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("drama_id", drama.id);
            params.put("title", drama.title);
            params.put("index", index);
            params.put("cover_image", drama.coverImage);
            listener.onDJXVideoPlay(params);
        }
    }

    // A locked episode is not watched: the control asks for the unlock again.
    private void watched() {
        if (locked) {
            play(index);
            return;
        }
        DJXDrama drama = dramas.get(dramaPos);
        if (listener != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("group_id", drama.id * 1000 + index);
            listener.onDJXVideoCompletion(params);
        }
        if (index < drama.total) {
            play(index + 1);
        } else if (dramaPos + 1 < dramas.size()) {
            dramaPos++;
            unlocked = config == null ? Integer.MAX_VALUE : config.freeSet;
            play(1);
        }
    }

    private void startUnlock(DJXDrama drama) {
        Object token = new Object();
        flow = token;
        IDJXDramaUnlockListener unlockListener = config.unlockListener;
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        unlockListener.unlockFlowStart(drama, unlockInfo -> {
            if (flow != token) return;
            if (unlockInfo.cancelUnlock) {
                endUnlock(drama, IDJXDramaUnlockListener.UnlockErrorStatus.CANCELED, params);
                return;
            }
            int upTo = unlockInfo.unlockAll ? drama.total : index + unlockInfo.lockSet - 1;
            if (config.mode == DJXDramaUnlockAdMode.MODE_SPECIFIC) {
                unlockListener.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
                    @Override
                    public void onShow(String adId) {
                    }

                    @Override
                    public void onRewardVerify(DJXRewardAdResult result) {
                        if (flow != token) return;
                        if (result.isVerify) {
                            unlock(drama, upTo, params);
                        } else {
                            endUnlock(drama, IDJXDramaUnlockListener.UnlockErrorStatus.AD_FAILED, params);
                        }
                    }

                    @Override
                    public void onError() {
                        if (flow == token) endUnlock(drama, IDJXDramaUnlockListener.UnlockErrorStatus.AD_FAILED, params);
                    }
                });
            } else {
                // MODE_COMMON: the SDK's own ad plays through at once.
                Map<String, Object> ad = new HashMap<>();
                ad.put("drama_id", drama.id);
                if (config.adListener != null) {
                    config.adListener.onDJXAdShow(ad);
                    config.adListener.onDJXRewardVerify(ad);
                }
                // Here the reward is always granted with no ad shown, so a MODE_COMMON unlock
                // never ends in AD_FAILED, whereas a real reward ad can fail to show or be closed
                // before the reward.
                unlock(drama, upTo, params);
            }
        }, params);
    }

    private void unlock(DJXDrama drama, int upTo, Map<String, Object> params) {
        unlocked = Math.max(unlocked, upTo);
        endUnlock(drama, null, params);
        play(index);
    }

    private void endUnlock(DJXDrama drama, IDJXDramaUnlockListener.UnlockErrorStatus status, Map<String, Object> params) {
        flow = null;
        config.unlockListener.unlockFlowEnd(drama, status, params);
    }
}
