/*
 * On start, loads a TTAdSdk rewarded video for CommonUtils.placementId and shows it on the host
 * activity once it is cached. When the reward arrives, its transId is kept as revenue_id and, for
 * the drama constructor, the unlock is confirmed. When the ad closes, requestCoin posts mType,
 * sign_id, revenue_id and platform_id to the server. On success it opens the coin screen or an
 * interstitial, runs type-specific follow-ups and stores the returned totals in SPUtils. mType
 * selects the follow-ups, and isSecond marks a repeat grant that skips the one-time steps.
 */
package com.jalrara.app.hwzs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.jalrara.app.hwzs.MainActivity;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.EveryDaySignActivity;
import com.jalrara.app.hwzs.activity.GetGoldCoinActivity;
import com.jalrara.app.hwzs.fragment.MyGoldCoinFragment;
import com.jalrara.app.hwzs.fragment.VideoFragment;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetRedPacketResponse;
import com.jalrara.app.hwzs.util.CommonUtils;
import com.jalrara.app.hwzs.view.StateProgressbar;

import java.util.HashMap;

public class SendRedPacketDialog extends Dialog {
    private Activity mContext;
    private final Handler handler;
    /**
     * Sent to the coin screen as SP_GET_COIN_REPEAT. When true, it suppresses the type 3 finish
     * and the type 5/6 sign-in calls.
     */
    private boolean isSecond;
    private String mPacketValue;
    /**
     * Selects follow-ups: 1 and 2 resume floats on VideoFragment, 2 also passes SP_UPDATE_COIN, 3
     * finishes the activity on the first grant, and 5 and 6 complete sign-in on the first grant.
     */
    private int mType;
    private StateProgressbar progressbar;
    private final String TAG = "MgMobiSDK";
    /**
     * Set in onRewardArrived and cleared after logging in onAdClose.
     */
    private boolean isFinish;
    private boolean isAdColse;
    /**
     * Only the drama constructor sets this; when it is null, a reward arrival unlocks nothing.
     */
    private IDJXDramaUnlockListener.UnlockCallback callback;
    private long dramId;
    /**
     * Reset to empty at each load and filled from the reward's transId. Whatever it holds when the
     * ad closes is what requestCoin sends.
     */
    private String revenue_id = "";
    private String sign_id;
    /**
     * Stays empty in this class and is sent as-is with every coin request.
     */
    private String platform_id = "";
    private TTRewardVideoAd mTTRewardVideoAd;

    public SendRedPacketDialog(Activity context, int type) {
        super(context);
        handler = new Handler();
        this.mContext = context;
        mType = type;
    }

    /**
     * 短剧续集
     *
     * @param context
     */
    public SendRedPacketDialog(Activity context, int type, IDJXDramaUnlockListener.UnlockCallback callback, long dramId) {
        super(context);
        handler = new Handler();
        this.mContext = context;
        mType = type;
        this.callback = callback;
        this.dramId = dramId;
    }

    /**
     * The value is read only in ad callbacks and in the coin request, so it must be set before the
     * ad closes.
     */
    public void isSecond(boolean isSecond) {
        this.isSecond = isSecond;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_red_packet);
        progressbar = findViewById(R.id.state_progress);
        // The progress bar is drawn full, at 100 of 100.
        progressbar.setProgress(100, 100);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e("onStart");
        // Each start begins a fresh ad load, so showing the dialog is what triggers the ad.
        openCJRewardVideo();

    }

    private void openCJRewardVideo() {
        LogUtils.e("api11111111111111111111111111");
        HashMap<String, Object> extraMap = new HashMap<String, Object>();
        extraMap.put("a", "123");
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mContext);

        // The same sign_id goes into the mediation extra "gromoreExtra" and later into
        // getRedPacket.
        sign_id = CommonUtils.getExtraInfo();
        // Clearing revenue_id here stops a previous ad's transId from reaching the next coin
        // request.
        revenue_id = "";
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CommonUtils.placementId)//广告位id，必填
                .setOrientation(1)//竖屏
                .setUserID(DeviceUtils.getUniqueDeviceId())//用户id,激励视频服务器端验证奖励需要此参数
                .setMediationAdSlot(new MediationAdSlot.Builder().setExtraObject("gromoreExtra", sign_id).build())
                .build();
        LogUtils.e("api11111111111111111111111111");

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A load error only closes the dialog; no coin request is made.
                dismiss();
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {//加载成功回调接口
                // Loading only stores the ad; showing waits for onRewardVideoCached.
                mTTRewardVideoAd = ad;
            }

            //激励视频缓存成功回调接口  ad.showRewardVideoAd(Activity);展示广告。建议调用展示方法的时候，传入activity，
            @Override

            public void onRewardVideoCached(TTRewardVideoAd ad) {
                mTTRewardVideoAd = ad;
                // The interaction listener is attached before showRewardVideoAd so the reward and
                // close events reach this dialog.
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        isAdColse = true;

                        // The coin request below runs on every close. If onRewardArrived has not
                        // fired yet, revenue_id is still empty when sent. The request is
                        // asynchronous, so the dialog is normally dismissed before the reply
                        // arrives.
                        LogUtils.e();
                        // 开始计算奖励
                        requestCoin();

                        if(isFinish){
                            LogUtils.e("TTTTTTTTT"+mType+"price");
                            isFinish = false;
                        }
                        // Type 3's first grant also finishes the shortcut screen before the dialog
                        // is dismissed; the second one is built on MainActivity.
                        if(mType == 3 && !isSecond){
                            mContext.finish();
                        }
                        // Dismissal only happens while an activity reference is held.
                        if(mContext != null) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    /**
                     * gromore外部会拿到 激励视频服务器端返回的参数,  有错误码, 错误字符串,transId,etc
                     * @param rewardVerify true发放奖励成功， false表示发放奖励失败
                     * @param rewardAmount 数量
                     * @param bundle 奖励参数，含transId
                     */
                    @Override
                    public void onRewardArrived(boolean rewardVerify, int rewardAmount, Bundle bundle) {
                        // transId is read from the reward bundle and becomes the revenue_id sent
                        // by requestCoin.
                        revenue_id = (String) bundle.get("transId");
                        LogUtils.e("TTTRewward"+revenue_id);
                        isFinish = true;
                        // The drama continuation's episodes unlock once its ad has played through.
                        if (callback != null && rewardVerify) {
                            // The int passed next to dramId comes from the SP_LOCK_SET preference,
                            // and the unlock method is marked as an ad.
                            callback.onConfirm(new DJXDramaUnlockInfo(dramId, SPUtils.getInstance().getInt("SP_LOCK_SET"), DJXDramaUnlockMethod.METHOD_AD, false, "", false, DJXUnlockModeType.UNLOCKTYPE_DEFAULT));
                        }
                        if(isAdColse){
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }
                });
                // The ad is shown on the activity given to the constructor.
                mTTRewardVideoAd.showRewardVideoAd(mContext);
            }

            // This no-argument overload does nothing; all setup happens in the overload that
            // receives the ad.
            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Types 1 and 2 first resume their floating views on VideoFragment. Types 5 and 6 complete
     * sign-in with revenue_id on the first grant.
     */
    private void requestCoin() {//领取红包，请求金币奖励
        LogUtils.e("TTTRewward"+revenue_id);

        RetrofitUtil.getRedPacket(mType, sign_id, revenue_id, platform_id, new ResponseCallBack<GetRedPacketResponse>(mContext) {
            @Override
            public void onResponseSuccessful(GetRedPacketResponse response) {

                if (mType == 1) {
                    LogUtils.e("TTTRewward"+revenue_id);
                    VideoFragment.getInstance().resumeFloat();
                }
                if (mType == 2) {
                    VideoFragment.getInstance().resumeRedFloat();
                }

                // The coin screen receives the server's gold_coins, the repeat flag and mType.
                Intent intent = new Intent(mContext, GetGoldCoinActivity.class);
                intent.putExtra("coin_num", response.data.gold_coins);
                intent.putExtra("SP_GET_COIN_REPEAT", isSecond);
                if (mType == 2) {
                    intent.putExtra("SP_UPDATE_COIN", response.data.gold_coins);
                }
                intent.putExtra("SP_COIN_AD_TYPE", mType);
                LogUtils.e("TTTRewward"+response.data.gold_coins);
                    // gold_coins arrives as a string. A positive count opens the coin screen and,
                    // for types 5 and 6 on the first grant, completes sign-in. Zero or less shows
                    // an interstitial instead.
                    if (Integer.parseInt(response.data.gold_coins) > 0) {
                        mContext.startActivity(intent);

                        // Example: for mType 6, isSecond false and gold_coins "20", the coin
                        // screen opens and MyGoldCoinFragment updates its sign status with the
                        // ad's transId. With isSecond true, only the coin screen opens.
                        if (mType == 5 && !isSecond) {
                            EveryDaySignActivity.getInstance().signIn(revenue_id);
                        } else if (mType == 6 && !isSecond) {
                            MyGoldCoinFragment.getInstance().updateSignStatus(revenue_id);
                        }
                    } else {
                        MainActivity.getInstance().interstitial();
                    }

                // The totals are saved after routing, whether the coin screen or the interstitial
                // was chosen.
                SPUtils.getInstance().put("SP_TOTAL_COIN", response.data.user_gold_coins);
                SPUtils.getInstance().put("SP_TOTAL_PRICE", response.data.price);
                SPUtils.getInstance().put("SP_AD_NUM", response.data.num);
            }

            @Override
            public void onResponseFailure(int code, String message) {
                // A failed request is only logged: no screen opens and the stored totals keep
                // their old values.
                LogUtils.e(message);
            }

        });
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
