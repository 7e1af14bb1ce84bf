/*
 * Hosts the drama SDK's vertical feed widget in a child container and keeps it in step with this
 * fragment's lifecycle. While videos play, it saves the current drama's id, title, episode index
 * and cover to SPUtils, which PlayletFragment reads for its resume panel. When a video completes,
 * it reports that video's group id to the server. It also shows the coin total and offers withdraw
 * and play-all buttons. The widget is created only when the SDK has started; otherwise djxWidget
 * stays null and every forwarding method skips it.
 */
package com.jalrara.app.hwzs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.PlayletDetailListActivity;
import com.jalrara.app.hwzs.callback.DefaultAdListener;
import com.jalrara.app.hwzs.callback.DefaultDramaUnlockListener;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetDeviceIdInfoResponse;
import com.jalrara.app.hwzs.http.response.GetUserVideoEndResponse;
import com.jalrara.app.hwzs.util.CommonUtils;

import java.util.Map;

public class PlayletScrollFragment extends Fragment {

    /**
     * Static and written by newInstance, so the most recently created instance sets the device
     * info that every instance's withdraw button reads.
     */
    private static GetDeviceIdInfoResponse getDeviceIdInfoResponse;

    private TextView coinNum;

    /**
     * Passed to DefaultDramaUnlockListener in loadDramaDraw.
     */
    private static final int LOCK_SET = 2;
    /**
     * Passed as the second argument of DJXDramaDetailConfig.obtain, together with MODE_COMMON.
     */
    private static final int FREE_SET = 5;

    private IDJXWidget djxWidget;

    public static PlayletScrollFragment newInstance(GetDeviceIdInfoResponse deviceIdInfoResponse) {
        PlayletScrollFragment fragment = new PlayletScrollFragment();
        getDeviceIdInfoResponse = deviceIdInfoResponse;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scroll_playlet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        coinNum = view.findViewById(R.id.tv_withdraw_coin_num);
        view.findViewById(R.id.tv_withdraw_coin_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("TTT!!!!!!!!!!!!!!!!!");
                LogUtils.e("TTT" + getDeviceIdInfoResponse.data.share_url);
                CommonUtils.gotoWithdrawActivity(getActivity(), getDeviceIdInfoResponse.data.withdrawal_describe, getDeviceIdInfoResponse.data.share_url);
            }
        });
        view.findViewById(R.id.tv_playlet_all_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlayletDetailListActivity.class);
                // Opens the detail list for the last saved drama but always at episode 1, unlike
                // PlayletFragment's panel, which passes the saved episode.
                intent.putExtra("dramId", SPUtils.getInstance().getLong("SP_PLAYLET_ID"));
                intent.putExtra("dramIndex", 1);
                getContext().startActivity(intent);
            }
        });
        if (DJXSdk.isStartSuccess()) {
            init();
        }
    }


    private void init() {
        // All three listener arguments are null here, so only the inline draw listener built in
        // loadDramaDraw handles play and completion events.
        djxWidget = loadDramaDraw(null, null, null);
        LogUtils.e("LLLLLLLL" + djxWidget);
        if (djxWidget != null) {
            Fragment fragment = djxWidget.getFragment();
            if (fragment != null) {
                // commitNow attaches the widget fragment before init returns, and the state-loss
                // variant keeps the commit from throwing if state has already been saved.
                getChildFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNowAllowingStateLoss();
            }
        }
    }


    /**
     * Builds the detail-page config from FREE_SET, LOCK_SET, an ad listener and hidden like and
     * favourite buttons, embeds it in the draw params, then asks the SDK factory for the widget;
     * init checks the result for null.
     */
    public IDJXWidget loadDramaDraw(IDJXDramaListener dramaListener, IDJXDrawListener drawListener, IDJXAdListener adListener) {
        DJXDramaDetailConfig djxDramaDetailConfig = DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_COMMON, FREE_SET, new DefaultDramaUnlockListener(LOCK_SET, null, null));
        djxDramaDetailConfig.adListener(new DefaultAdListener(adListener));//添加广告监听
        djxDramaDetailConfig.hideLikeButton(true);
        djxDramaDetailConfig.hideFavorButton(true);
        DJXWidgetDrawParams djxWidgetDrawParams = DJXWidgetDrawParams.obtain();
        djxWidgetDrawParams.adOffset(0);
        djxWidgetDrawParams.drawContentType(1);
        djxWidgetDrawParams.drawChannelType(1);//频道
        djxWidgetDrawParams.hideClose(true, null);//隐藏关闭按钮
        djxWidgetDrawParams.hideChannelName(true);
        djxWidgetDrawParams.detailConfig(djxDramaDetailConfig);//配置对详情页进行支持
        djxWidgetDrawParams.hideDramaEnter(true);
        djxWidgetDrawParams.hideLikeButton(true);
        djxWidgetDrawParams.hideFavorButton(true);
        djxWidgetDrawParams.hideDramaInfo(false);
        djxWidgetDrawParams.adListener(new DefaultAdListener(adListener));//添加广告监听
        djxWidgetDrawParams.listener(new IDJXDrawListener() {
            @Override
            public void onDJXVideoPlay(Map<String, Object> extraMap) {
                super.onDJXVideoPlay(extraMap);
                // The casts unbox, so each key must hold exactly that type: drama_id a Long and
                // index an Integer. A missing key gives null, and unboxing null throws.
                SPUtils.getInstance().put("SP_PLAYLET_ID", (long) extraMap.get("drama_id"));
                SPUtils.getInstance().put("SP_PLAYLET_NAME", (String) extraMap.get("title"));
                // An index above 0 saved here is what makes PlayletFragment show its resume panel.
                SPUtils.getInstance().put("SP_PLAYLET_INDEX", (int) extraMap.get("index"));
                SPUtils.getInstance().put("SP_PLAYLET_COVER", (String) extraMap.get("cover_image"));
            }

            @Override
            public void onDJXVideoCompletion(Map<String, Object> extraMap) {
                super.onDJXVideoCompletion(extraMap);
                // group_id must also be a Long and is sent as a decimal string; both callbacks are
                // empty, so the server's answer is not used.
                RetrofitUtil.getUserVideoEnd(String.valueOf((long) extraMap.get("group_id")), 2, new ResponseCallBack<GetUserVideoEndResponse>(getContext()) {
                    @Override
                    public void onResponseSuccessful(GetUserVideoEndResponse getUserVideoEndResponse) {

                    }

                    @Override
                    public void onResponseFailure(int code, String msg) {

                    }
                });
            }
        });
        return DJXSdk.factory().createDraw(djxWidgetDrawParams);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume goes to the widget's fragment first; the coin text is then read again from
        // SPUtils so totals changed elsewhere show on return.
        if (djxWidget != null && djxWidget.getFragment() != null) {
            djxWidget.getFragment().onResume();
        }

        setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
    }

    /**
     * coinNum is assigned in onViewCreated, so this needs the view to exist.
     */
    public void setCoinNum(String coin) {
        coinNum.setText(coin);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pause is forwarded in the same way as resume.
        if (djxWidget != null && djxWidget.getFragment() != null) {
            djxWidget.getFragment().onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The framework does not pass onHiddenChanged down to child fragments, so hiding this
        // fragment reaches the widget only through this call.
        if (djxWidget != null && djxWidget.getFragment() != null) {
            djxWidget.getFragment().onHiddenChanged(hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints are likewise not passed to child fragments by the framework, so they
        // are forwarded here.
        if (djxWidget != null && djxWidget.getFragment() != null) {
            djxWidget.getFragment().setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the widget when the fragment itself is destroyed, not when only its view goes.
        if (djxWidget != null) {
            djxWidget.destroy();
        }
    }
}
