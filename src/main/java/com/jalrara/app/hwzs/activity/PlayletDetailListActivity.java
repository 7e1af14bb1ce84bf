/*
 * Plays one short drama in the SDK's detail widget and unlocks episodes past the free count with a
 * rewarded video ad that pays coins. onCreate reads the drama id and episode index from the intent
 * and the free and locked episode counts from stored preferences. It then builds the ad slot and,
 * once the SDK has started, places the widget's fragment in the container. On an unlock request
 * the SDK's callback is confirmed at once, and on showCustomAd an ad is preloaded while
 * SendDJRedPacketDialog asks the user to watch. The dialog calls back into onSuccess or onFail.
 * Closing the ad asks the server for coins, and the result verifies or refuses the reward.
 */
package com.jalrara.app.hwzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.dialog.SendDJRedPacketDialog;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetRedPacketResponse;
import com.jalrara.app.hwzs.http.response.GetUserVideoEndResponse;
import com.jalrara.app.hwzs.util.CommonUtils;

import java.util.List;
import java.util.Map;

/**
 * Acts as the dialog's close listener, so the red packet dialog hands its ad callback back here
 * through onSuccess and onFail.
 */
public class PlayletDetailListActivity extends AppCompatActivity implements SendDJRedPacketDialog.OnDialogCloseListener {

    private static final String TAG = "PlayletDetailListActivity";
    private RelativeLayout rl;

    private DJXDrama drama;
    /**
     * Static, so one value is shared by every instance; onCreate copies it into drama.
     */
    private static DJXDrama outerDrama;
    private static DJXWidgetDramaDetailParams.DJXDramaEnterFrom enterFrom;
    private boolean insertDrawAd;
    private String insertDrawAdConfigStr;
    private long fromGid;
    private long dramId;
    private int dramIndex;
    private long playDuration;
    private boolean isInited;
    private LinearLayout blockView;
    private boolean enableInfiniteScroll;
    private IDJXDramaListener dramaDetailListener;
    /**
     * The defaults 5 and 2 are replaced in onCreate by the stored SP_FREE_SET and SP_LOCK_SET
     * values before the widget is built.
     */
    private int freeSet = 5;
    private int lockSet = 2;
    /**
     * Given to DJXDramaDetailConfig.obtain together with freeSet and the unlock listener.
     */
    private DJXDramaUnlockAdMode adMode = DJXDramaUnlockAdMode.MODE_SPECIFIC;
    /**
     * The latest loaded rewarded ad. Each new load replaces it after its mediation manager is
     * destroyed, onSuccess shows it when ready, and onDestroy releases it.
     */
    private TTRewardVideoAd mTTRewardVideoAd;

    private ImageView coinView;
    private IDJXWidget dpWidget;
    private AdSlot adSlot;
    private MediationAdSlot mediationAdSlot;

    private TTAdNative adNative;
    private TextView coinNum;
    private SendDJRedPacketDialog sendDJRedPacketDialog;
    /**
     * Saved in unlockFlowStart and reused by onFail, which dereferences it, so onFail relies on an
     * unlock flow having started first.
     */
    private IDJXDramaUnlockListener.UnlockCallback mUnlockCallback;
    private String shareUrl;
    private String withdraw_describe;
    private IDJXAdListener adListener;
    /**
     * Cleared when each custom ad is requested and set when the ad reports its reward; onAdClose
     * only logs it.
     */
    private boolean isRewardArrived;
    /**
     * sign_id is refreshed by every initAd call, and revenue_id is cleared at each unlock start
     * and later filled with the ad's transId; all three go to the reward request.
     */
    private String sign_id = "";
    private String revenue_id = "";
    private String platform_id = "";
    private List<Integer> adPositions;
    private boolean enableCustomReport;
    private boolean enableContinuesUnlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        setContentView(R.layout.activity_playlet_detail_list);
        rl = findViewById(R.id.fl_container);
        coinView = findViewById(R.id.iv_withdraw_coin_tip);
        // A missing extra yields 0, and with 0 initWidget creates no widget, so the container
        // stays empty.
        dramId = getIntent().getLongExtra("dramId", 0);
        LogUtils.e("TTTTTTT" + dramId);
        dramIndex = getIntent().getIntExtra("dramIndex", 0);
        coinNum = findViewById(R.id.tv_withdraw_coin_num);
        freeSet = SPUtils.getInstance().getInt("SP_FREE_SET");
        lockSet = SPUtils.getInstance().getInt("SP_LOCK_SET");
        shareUrl = SPUtils.getInstance().getString("SP_SHARE_URL");
        // Shows the stored coin total and its price joined by an approximately-equal sign;
        // onResume rebuilds the same text.
        setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " \u2248 " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
        findViewById(R.id.tv_withdraw_coin_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.gotoWithdrawActivity(PlayletDetailListActivity.this, withdraw_describe, shareUrl);
            }
        });
        blockView = findViewById(R.id.block_view);
        // The block view starts hidden and hides itself again when tapped.
        blockView.setOnClickListener(v -> blockView.setVisibility(View.GONE));
        blockView.setVisibility(View.GONE);
        drama = outerDrama;
        // Runs before init so adNative and adSlot exist by the time showCustomAd calls loadAd.
        initAd();
        // If the DJX SDK has not started, init is skipped here and no player is attached.
        if (DJXSdk.isStartSuccess()) {
            init();
        }
    }

    private void setStatusBarTransparent() {
        // 去掉顶部系统栏的 inset，让内容延伸到状态栏下方
        View decorView = getWindow().getDecorView();
        decorView.setOnApplyWindowInsetsListener((v, insets) -> {
            WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
            // Left, right and bottom insets pass through unchanged after the default handling.
            return defaultInsets.replaceSystemWindowInsets(
                    defaultInsets.getSystemWindowInsetLeft(),
                    0,
                    defaultInsets.getSystemWindowInsetRight(),
                    defaultInsets.getSystemWindowInsetBottom()
            );
        });
        // Forces a fresh inset pass so the listener takes effect now rather than at the next
        // layout change.
        ViewCompat.requestApplyInsets(decorView);

        // 设置状态栏颜色为透明
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    private void init() {
        // The guard makes repeated calls harmless, so the fragment is added at most once per
        // activity.
        if (isInited) return;
        initWidget();
        if (dpWidget != null) {
            // dpWidget stays null when dramId is 0, and then no fragment is committed.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, dpWidget.getFragment()).commit();
        }
        isInited = true;
    }

    private void initWidget() {
        DJXDramaDetailConfig detailConfig = DJXDramaDetailConfig.obtain(adMode, freeSet, new IDJXDramaUnlockListener() {

            @Override
            public void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, ?> params) {
                revenue_id = "";
                LogUtils.e("TTTTTTunlockFlowStart");
                // Confirms at once that lockSet episodes of dramId unlock by ad. The arguments
                // differ from onFail's only in the sixth, which is false here and true there.
                callback.onConfirm(new DJXDramaUnlockInfo(dramId, lockSet, DJXDramaUnlockMethod.METHOD_AD, false, "", false, DJXUnlockModeType.UNLOCKTYPE_DEFAULT));
                mUnlockCallback = callback;
            }

            @Override
            public void showCustomAd(DJXDrama drama, CustomAdCallback callback) {
                // A silent preload, so the ad is often ready by the time the user accepts the
                // dialog.
                loadAd(callback, false);
                isRewardArrived = false;
                // The dialog keeps the SDK's ad callback and, as it cannot be cancelled, closes
                // only through onSuccess or onFail.
                sendDJRedPacketDialog = new SendDJRedPacketDialog(PlayletDetailListActivity.this, callback);
                sendDJRedPacketDialog.setListener(PlayletDetailListActivity.this);
                sendDJRedPacketDialog.setCancelable(false);
                sendDJRedPacketDialog.show();
            }

            @Override
            public void unlockFlowEnd(DJXDrama djxDrama, UnlockErrorStatus unlockErrorStatus, Map<String, ?> map) {

            }
        });
        // Hides the SDK's own reward dialog and the like and favourite buttons, so unlocking goes
        // only through this activity's ad flow.
        detailConfig.hideRewardDialog(true);
        detailConfig.hideLikeButton(true);
        detailConfig.hideFavorButton(true);
        detailConfig.listener(new IDJXDramaListener() {
            @Override
            public void onDJXVideoPlay(Map<String, Object> params) {
                super.onDJXVideoPlay(params);
                // Records the episode now playing. The casts expect drama_id as Long and index as
                // Integer; another type throws ClassCastException, and a missing key throws
                // NullPointerException on unboxing.
                SPUtils.getInstance().put("SP_PLAYLET_ID", (long) params.get("drama_id"));
                SPUtils.getInstance().put("SP_PLAYLET_NAME", (String) params.get("title"));
                SPUtils.getInstance().put("SP_PLAYLET_INDEX", (int) params.get("index"));
                SPUtils.getInstance().put("SP_PLAYLET_COVER", (String) params.get("cover_image"));
            }

            @Override
            public void onDJXVideoCompletion(Map<String, Object> params) {
                super.onDJXVideoCompletion(params);
                // Reports each finished episode by its group_id with type 2. Both handlers are
                // empty, so neither success nor failure changes anything here.
                RetrofitUtil.getUserVideoEnd(String.valueOf((long) params.get("group_id")), 2, new ResponseCallBack<GetUserVideoEndResponse>(PlayletDetailListActivity.this) {
                    @Override
                    public void onResponseFailure(int statusCode, String message) {

                    }

                    @Override
                    public void onResponseSuccessful(GetUserVideoEndResponse response) {

                    }
                });
            }
        });
        if (dramId != 0) {
            // Opens the drama at dramIndex with the config above; the widget exists only when
            // dramId is nonzero.
            dpWidget = DJXSdk.factory().createDramaDetail(DJXWidgetDramaDetailParams.obtain(dramId, dramIndex, detailConfig)
                    .currentDuration(100000)
                    .fromGid("-1L")
                    .from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT));
        }

    }

    /**
     * Asks the server for the type 11 red packet, sending the ids gathered during the ad. A
     * failure refuses the reward and steps the player back one episode. A grant above zero opens
     * GetGoldCoinActivity and verifies the reward, while zero coins are refused like a failure;
     * for example, "0" coins at episode 6 moves the player to episode 5. gold_coins must parse as
     * an int, or parseInt throws NumberFormatException.
     */
    private void requestCoin(IDJXDramaUnlockListener.CustomAdCallback callback) {
        RetrofitUtil.getRedPacket(11, sign_id, revenue_id, platform_id, new ResponseCallBack<GetRedPacketResponse>(this) {
            @Override
            public void onResponseFailure(int statusCode, String message) {
                LogUtils.e(message);
                DJXRewardAdResult adResult = new DJXRewardAdResult(false, null);
                callback.onRewardVerify(adResult);
                if (dpWidget != null) {
                    // Stepping back one episode keeps the viewer off the episode that was not
                    // unlocked.
                    dpWidget.setCurrentDramaIndex(dpWidget.getCurrentDramaIndex() - 1);
                }
            }

            @Override
            public void onResponseSuccessful(GetRedPacketResponse response) {
                Intent intent = new Intent(getBaseContext(), GetGoldCoinActivity.class);
                intent.putExtra("coin_num", response.data.gold_coins);
                intent.putExtra("SP_GET_COIN_REPEAT", true);
                intent.putExtra("SP_COIN_AD_TYPE", 11);
                if (Integer.parseInt(response.data.gold_coins) > 0) {
                    startActivity(intent);
                } else {
                    DJXRewardAdResult adResult = new DJXRewardAdResult(false, null);
                    callback.onRewardVerify(adResult);
                    if (dpWidget != null) {
                        dpWidget.setCurrentDramaIndex(dpWidget.getCurrentDramaIndex() - 1);
                    }
                }
                // Saved on every success, including zero grants; onResume shows them on return
                // from GetGoldCoinActivity.
                SPUtils.getInstance().put("SP_TOTAL_COIN", response.data.user_gold_coins);
                SPUtils.getInstance().put("SP_TOTAL_PRICE", response.data.price);
                SPUtils.getInstance().put("SP_AD_NUM", response.data.num);
                // Only a granted reward is verified; a zero grant was reported refused above.
                if (Integer.parseInt(response.data.gold_coins) > 0) {
                    DJXRewardAdResult adResult = new DJXRewardAdResult(true, null);
                    callback.onRewardVerify(adResult);
                }
                // Rebuilds the ad slot so the next ad carries a freshly read sign_id.
                initAd();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The mediation manager is null-checked before it is destroyed, then the widget is
        // destroyed.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
        if (dpWidget != null) dpWidget.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up totals that requestCoin stored while another screen was in front.
        setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " \u2248 " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
    }

    public void setCoinNum(String num) {
        coinNum.setText(num);
    }

    public void initAd() {
        // Read again on each call and attached to the mediation slot under "gromoreExtra", so each
        // ad request carries the current value.
        sign_id = CommonUtils.getExtraInfo();
        LogUtils.e("TTT" + sign_id);
        // The user id is the device's unique id from DeviceUtils.
        adSlot = new AdSlot.Builder()
                //广告id
                .setCodeId(CommonUtils.placementId)
                //广告加载类型
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(1)
                .setUserID(DeviceUtils.getUniqueDeviceId())
                // adSlot 中 MediationAdSlot 参数
                .setMediationAdSlot(new MediationAdSlot.Builder().setExtraObject("gromoreExtra", sign_id).build())
                .build();
        // 创建TTAdNative对象，用于调用广告请求接口
        adNative = TTAdSdk.getAdManager().createAdNative(this);
    }

    /**
     * With showImmediately true, the ad is shown as soon as it loads and load errors reach the SDK
     * callback. With false it is only stored in mTTRewardVideoAd for onSuccess.
     */
    private void loadAd(IDJXDramaUnlockListener.CustomAdCallback callback, boolean showImmediately) {
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed silent preload is not reported: the dialog's onSuccess loads again.
                if (showImmediately) {
                    callback.onError();
                }
                LogUtils.e("TTTonError");
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The previous ad has played out; its mediation resources are released.
                if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
                    mTTRewardVideoAd.getMediationManager().destroy();
                }
                mTTRewardVideoAd = ad;
                if (showImmediately) {
                    mTTRewardVideoAd.showRewardVideoAd(PlayletDetailListActivity.this);
                }
                // The listener is bound to this ad object, so the callback used in every event is
                // the one from the showCustomAd call that loaded it.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Tells the SDK the ad is on screen and closes the red packet dialog,
                        // which is no longer needed.
                        callback.onShow("");
                        LogUtils.e("TTTonAdShow");
                        if (sendDJRedPacketDialog != null)
                            sendDJRedPacketDialog.dismiss();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.e("TTTTTTonAdClose" + isRewardArrived + revenue_id);
                        // The reward request runs on every close. revenue_id is then whatever
                        // onRewardArrived last set, or empty if it has not fired since the unlock
                        // started.
                        requestCoin(callback);
                        if (isRewardArrived) {
                            LogUtils.e("KKKKKKKKKKKKKKK");
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        LogUtils.e("TTTTTTTonRewardArrived" + isRewardValid);
                        isRewardArrived = true;
                        // The transaction id from the ad's extra info becomes the revenue_id that
                        // requestCoin sends to the server.
                        revenue_id = (String) extraInfo.get("transId");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.e("TTTTTTonSkippedVideo" + isRewardArrived);
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                });
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    @Override
    public void onSuccess(IDJXDramaUnlockListener.CustomAdCallback callback) {
        // Shows the preloaded ad when the mediation manager reports it ready; otherwise it loads a
        // fresh one and shows it on arrival, with load errors passed to the callback.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager().isReady()) {
            LogUtils.e("TTT11111111111111" + mTTRewardVideoAd.getMediationManager().isReady());
            mTTRewardVideoAd.showRewardVideoAd(this);
        } else {
            loadAd(callback, true);
            LogUtils.e("TTT222222222222222");
        }
    }

    @Override
    public void onFail(IDJXDramaUnlockListener.CustomAdCallback callback) {
        LogUtils.e("LLLLLLL");
        DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(dramId, lockSet, DJXDramaUnlockMethod.METHOD_AD, false, "", true, DJXUnlockModeType.UNLOCKTYPE_DEFAULT);
        mUnlockCallback.onConfirm(unlockInfo);
        if (dpWidget != null) {
            dpWidget.setCurrentDramaIndex(dpWidget.getCurrentDramaIndex() - 1);
        }
    }
}
