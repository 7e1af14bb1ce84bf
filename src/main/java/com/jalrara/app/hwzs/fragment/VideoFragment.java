/*
 * Hosts a short-video feed widget from DPHolder and overlays two floating reward views and a coin
 * balance label. The feed is built once the SDK reports it has started: right away in
 * onViewCreated, or later through a successful Bus DPStartEvent. It is then attached as a child
 * fragment, and this fragment forwards its lifecycle callbacks to it. The red floating view
 * repeats a countdown; each of its first three finishes requests a reward, plays a coin sound and
 * flies a coin toward the balance, after which it waits for a tap and resumeRedFloat resets it.
 * The other floating view runs a receive_seconds timer, started by resumeFloat, and only accepts
 * taps when no timer is running.
 */
package com.jalrara.app.hwzs.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.jalrara.app.hwzs.MainActivity;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.AdNumUpperLimitActivity;
import com.jalrara.app.hwzs.activity.WebviewActivity;
import com.jalrara.app.hwzs.csj.Bus;
import com.jalrara.app.hwzs.csj.BusEvent;
import com.jalrara.app.hwzs.csj.DPStartEvent;
import com.jalrara.app.hwzs.csj.IBusListener;
import com.jalrara.app.hwzs.dialog.SendRedPacketDialog;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetDeviceIdInfoResponse;
import com.jalrara.app.hwzs.http.response.GetRedPacketResponse;
import com.jalrara.app.hwzs.http.response.GetUserVideoEndResponse;
import com.jalrara.app.hwzs.util.CommonUtils;
import com.jalrara.app.hwzs.util.DPHolder;
import com.jalrara.app.hwzs.view.CountDownView;
import com.jalrara.app.hwzs.view.floatingview.utils.CacheUtil;
import com.jalrara.app.hwzs.view.floatingview.weight.FloatingView;
import com.jalrara.app.hwzs.view.floatingview.weight.RedFloatingView;

import java.io.IOException;
import java.util.Map;

public class VideoFragment extends Fragment {
    private static final String KEY_INDEX = "index";
    private static final String TAG = "DrawFragment";
    /**
     * Holds the instance from the latest newInstance call; getInstance returns null before any
     * call.
     */
    private static VideoFragment fragment;
    /**
     * Static and shared by every instance; newInstance and setDeviceIdInfoResponse replace it, and
     * the click handlers read it at tap time.
     */
    private static GetDeviceIdInfoResponse getDeviceIdInfoResponse;

    private IDPWidget dpWidget;
    private RelativeLayout rl;
    private ImageView coin;
    private TextView coinNum;
    private ImageView taskView;
    private CountDownView redCountDown;
    private FloatingView floatingView;
    private RedFloatingView redFloatingView;
    /**
     * Counts finished red countdowns in the current round; the tap handler and resumeRedFloat act
     * only when it has reached 3.
     */
    private int redcount = 0;
    /**
     * Defaults, replaced in onViewCreated by any nonzero value stored under the same keys.
     */
    private int circle_seconds = 30;
    private int receive_seconds = 60;
    private CountDownTimer countDownTimer;
    /**
     * One shared flag for the plain floating view: true lets taps open the dialog. resumeFloat
     * clears it and the timer's onFinish sets it again.
     */
    private final boolean[] isFloatClickable = {true};
    private boolean isInited;
    private ScaleAnimation scaleAnimation;
    private boolean ishiden = false;
    private int slideCount = 0;
    private int slideNum = 3;
    private View coinFrom;


    /**
     * Overwrites both statics, so a second call changes what getInstance returns and which device
     * info existing instances read.
     */
    public static VideoFragment newInstance(GetDeviceIdInfoResponse _getDeviceIdInfoResponse) {
        fragment = new VideoFragment();
        getDeviceIdInfoResponse = _getDeviceIdInfoResponse;
        return fragment;
    }

    public static VideoFragment getInstance() {
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resets the stored remaining-seconds value to 0 until the receive timer starts ticking.
        SPUtils.getInstance().put("second", 0);
        // A missing or zero stored value keeps the default, so 0 can never become the countdown
        // length.
        if (SPUtils.getInstance().getInt("circle_seconds", 0) != 0) {
            circle_seconds = SPUtils.getInstance().getInt("circle_seconds", 0);
        }
        if (SPUtils.getInstance().getInt("receive_seconds", 0) != 0) {
            receive_seconds = SPUtils.getInstance().getInt("receive_seconds", 0);
        }
        // Order matters: initVideoView must run before setDeviceIdInfoResponse, which uses
        // taskView. initCsj may build the feed at once, which needs getView(), available here.
        initCsj();
        initVideoView(view);
        setDeviceIdInfoResponse(getDeviceIdInfoResponse);
    }


    /**
     * Chooses the task icon by the same rule the task click handler uses: czzt 2 with a non-empty
     * czurl gets the link icon, anything else the plain one. Needs taskView to be set and data to
     * be non-null.
     */
    public void setDeviceIdInfoResponse(GetDeviceIdInfoResponse _getDeviceIdInfoResponse) {
        getDeviceIdInfoResponse = _getDeviceIdInfoResponse;
        if (getDeviceIdInfoResponse.data.czzt == 2 && !TextUtils.isEmpty(getDeviceIdInfoResponse.data.czurl)) {
            taskView.setBackground(ResourceUtils.getDrawable(R.mipmap.ic_nav_main_task_url));
        } else {
            taskView.setBackground(ResourceUtils.getDrawable(R.mipmap.ic_nav_main_task));
        }
    }

    public void setCoinNum(String num) {
        coinNum.setText(num);
    }

    public void setAdNum(int _slideNum) {
        slideNum = _slideNum;
    }

    /**
     * Path measure and position buffer read by the coin animation's update listener; each
     * addAnimation call replaces mPathMeasure.
     */
    private PathMeasure mPathMeasure = null;
    private float[] mCurrentPosition = new float[2];

    private void initVideoView(View view) {
        coin = view.findViewById(R.id.iv_withdraw_coin_tip);
        rl = view.findViewById(R.id.rl_fragment_video);
        coinNum = view.findViewById(R.id.tv_withdraw_coin_num);
        taskView = view.findViewById(R.id.iv_get_gold_coin);
        coinFrom = view.findViewById(R.id.view_fragment_video_coin);

        // The plain floating view is shown at once, but its timer is not started here.
        floatingView = new FloatingView(getContext());
        floatingView.showFloat();
        redFloatingView = new RedFloatingView(getContext());
        redCountDown = redFloatingView.findViewById(R.id.cv_coin_task);
        // Each finish raises redcount. For counts 1 to 3 it updates the "n/3" label, flies a coin
        // and requests reward type 7. Counts 1 and 2 restart the countdown, and count 3 starts the
        // pulse and the claim text instead, so the countdown stops until resumeRedFloat. Example:
        // the second finish shows 2/3 and counts down again.
        redCountDown.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                redcount++;
                if (redcount <= 3) {
                    if(redFloatingView != null) {
                        TextView redTextView = redFloatingView.findViewById(R.id.tv_coin_task);
                        redTextView.setText(redcount + "/3");
                    }
                    if (redcount == 3) {
                        scaleAnimation(redFloatingView.findViewById(R.id.ll_coin_task));
                        TextView redTextView = redFloatingView.findViewById(R.id.tv_coin_task);
                        redTextView.setText("点我领金币");
                    } else {
                        redCountDown.startCountDown();
                    }
                    addAnimation(redFloatingView ,coin);
                    RetrofitUtil.getRedPacket(7, "", "", "", new ResponseCallBack<GetRedPacketResponse>(getContext()) {
                        @Override
                        public void onResponseSuccessful(GetRedPacketResponse getRedPacketResponse) {
                            // On success the new total and price are stored first and the label is
                            // rebuilt from storage, so it matches what onResume and
                            // onHiddenChanged later show; failures are ignored.
                            SPUtils.getInstance().put("SP_TOTAL_COIN", getRedPacketResponse.data.user_gold_coins);//金币数量
                            SPUtils.getInstance().put("SP_TOTAL_PRICE", getRedPacketResponse.data.price);//金币价格
                            setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
                        }
                        @Override
                        public void onResponseFailure(int responseCode, String msg) {}
                    });
                }
            }
        });
        redFloatingView.showFloat();
        // The length must be set before the first start; restarts reuse it.
        redCountDown.setCountdownTime(circle_seconds);
        redCountDown.startCountDown();
        // Taps do nothing until three rounds finish. If the stored ad count has reached the stored
        // limit, the limit screen opens with that count instead of the mode-2 dialog.
        redFloatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redcount >= 3) {
                    if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
                        Intent intent = new Intent(getContext(), AdNumUpperLimitActivity.class);
                        intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
                        getContext().startActivity(intent);
                        return;
                    }
                    new SendRedPacketDialog(MainActivity.getInstance(), 2).show();
                }
            }
        });

        // Total length is receive_seconds times 1000 ms with a tick every 100 ms, e.g. 60 gives
        // 60,000 ms and about 600 ticks; it starts only when resumeFloat runs.
        countDownTimer = new CountDownTimer(1000 * (receive_seconds), 100) { //毫秒
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, so 90,500 ms left shows 90. Any time under one second shows 0.
                int second = (int) (millisUntilFinished / 1000);
                // Each tick stores the remaining whole seconds and, if the label exists, shows
                // them.
                SPUtils.getInstance().put("second", second);
                TextView title = floatingView.findViewById(R.id.tv_coin_down);
                if (title != null) {
                    title.setText("倒计时" + second + "秒");
                }
            }

            @Override
            public void onFinish() {
                TextView title = floatingView.findViewById(R.id.tv_coin_down);
                title.setText("看广告领金币");
                // Re-enabling taps here ends the lockout that resumeFloat began.
                isFloatClickable[0] = true;
            }
        };

        // Opens the mode-1 dialog only while the flag is true, with the same ad-limit check and
        // redirect as the red floating view.
        floatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFloatClickable[0]) {
                    if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
                        Intent intent = new Intent(getContext(), AdNumUpperLimitActivity.class);
                        intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
                        getContext().startActivity(intent);
                        return;
                    }
                    new SendRedPacketDialog(MainActivity.getInstance(), 1).show();
                }
            }
        });


        taskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the static info at tap time, so a later setDeviceIdInfoResponse changes
                // the target without re-registering.
                if (getDeviceIdInfoResponse.data.czzt == 2 && !TextUtils.isEmpty(getDeviceIdInfoResponse.data.czurl)) {
                    Intent intent = new Intent(getContext(), WebviewActivity.class);
                    intent.putExtra("url", getDeviceIdInfoResponse.data.czurl);
                    startActivity(intent);
                } else {
                    // Without a usable link, the tap switches MainActivity's middle tab instead.
                    MainActivity.getInstance().clickMiddleRadio(R.id.none_tab);
                }
            }
        });

        view.findViewById(R.id.tv_withdraw_coin_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current withdrawal description and share URL to the withdraw screen.
                CommonUtils.gotoWithdrawActivity(getActivity(), getDeviceIdInfoResponse.data.withdrawal_describe, getDeviceIdInfoResponse.data.share_url);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance only when a total has been stored.
        if (SPUtils.getInstance().getString("SP_TOTAL_COIN") != null) {
            setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
        }
        // The feed fragment is a child added by this fragment, and it may not exist yet because it
        // is built later, so each forward checks both the widget and its fragment.
        if (dpWidget != null && dpWidget.getFragment() != null) {
            dpWidget.getFragment().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dpWidget != null && dpWidget.getFragment() != null) {
            dpWidget.getFragment().onPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (dpWidget != null && dpWidget.getFragment() != null) {
            dpWidget.getFragment().setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden state is recorded before the floating views are changed.
        super.onHiddenChanged(hidden);
        this.ishiden = hidden;
        // While hidden, the red countdown pauses and both floating views are dismissed. Showing
        // again resumes the countdown where it stopped, reshows the views and reloads the balance
        // from storage.
        if (hidden) {
            redCountDown.pauseCountDown();
            floatingView.dismissFloatView();
            redFloatingView.dismissFloatView();
        } else {
            redCountDown.resumeCountDown();
            floatingView.showFloat();
            redFloatingView.showFloat();
            setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
        }

        // Forwarded last so the feed fragment also pauses or resumes with this one.
        if (dpWidget != null && dpWidget.getFragment() != null) {
            dpWidget.getFragment().onHiddenChanged(hidden);
        }
    }

    /**
     * Acts only once a round is complete: it resets the counter and the label to 0/3, restarts the
     * countdown and stops the pulse. Below 3 it does nothing, so a countdown still running is not
     * restarted.
     */
    public void resumeRedFloat() {
        if (redcount >= 3) {
            redcount = 0;
            if (redFloatingView != null) {
                TextView redTextView = redFloatingView.findViewById(R.id.tv_coin_task);
                redTextView.setText(redcount + "/3");
            }
            redCountDown.startCountDown();
            stopScaleAnimation();
        }
    }

    public void updateConAm() {
        // Delegates to CommonUtils, using the balance icon and the root layout.
        CommonUtils.addAnimation(getContext(), coin, rl);
    }

    /**
     * Starts the timer only when taps are enabled, then disables them, so repeated calls while it
     * runs are ignored until onFinish.
     */
    public void resumeFloat() {
        if (isFloatClickable[0]) {
            countDownTimer.start();
            isFloatClickable[0] = false;
        }
    }

    /**
     * Dismisses and drops both floating views, cancels the receive timer and unregisters the bus
     * listener, so a later DPStartEvent no longer reaches init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy");
        if (floatingView != null) {
            floatingView.dismissFloatView();
            floatingView = null;
        }

        if (redFloatingView != null) {
            redFloatingView.dismissFloatView();
            redFloatingView = null;
        }
        countDownTimer.cancel();
        Bus.getInstance().removeListener(busListener);
    }

    /**
     * Builds one ScaleAnimation lazily and reuses it: it pulses from 0.8 to 1.0 around the view's
     * center every 500 ms and repeats forever until stopScaleAnimation cancels it.
     */
    private void scaleAnimation(View v) {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        scaleAnimation.setDuration(500);
        //动画后停
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        v.startAnimation(scaleAnimation);
    }

    private void stopScaleAnimation() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }

    /**
     * Plays the coin sound, then flies a 30dp coin image inside rl from the floating ball's stored
     * position to target. floatView is not used for the position.
     */
    private void addAnimation(View floatView, View target) {
        //播放音频
        try {
            // The asset descriptor is closed right after setDataSource, and the player releases
            // itself when playback completes. A failure to open or prepare is rethrown unchecked.
            AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd("receive_coin.mp3");
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        //生成金币
        ImageView coinImage = new ImageView(getContext());
        coinImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_withdraw_coin, null));
        // The coin is added at the layout's top-left with no rules, so translation values below
        // are its position inside rl.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(30), SizeUtils.dp2px(30));
        rl.addView(coinImage, params);

        // Every point is moved into rl's space by subtracting rl's window position.
        int[] rlPos = new int[2];
        //获取起始位置
        rl.getLocationInWindow(rlPos);

        // The start is the floating ball's stored position, shifted right by 24dp; -1 is used when
        // nothing is stored.
        int[] ballPos = {CacheUtil.getInt("floatBallParamsX", -1) + SizeUtils.dp2px(24), CacheUtil.getInt("floatBallParamsY", -1)};


        int[] endPos = new int[2];
        target.getLocationInWindow(endPos);

        // Example: rl at window (0, 200) and a shifted ball at (600, 900) give a start near (600,
        // 700), plus half of the coin's current size.
        float startX = ballPos[0] - rlPos[0] + coinImage.getWidth() / 2;
        float startY = ballPos[1] - rlPos[1] + coinImage.getHeight() / 2;
        float endX = endPos[0] - rlPos[0];
        // The end is the target's left edge, a fifth of the way down it; a 50px-tall target at
        // window y 150 with rl at 200 gives endY -40.
        float endY = endPos[1] - rlPos[1] + target.getHeight() / 5;

        //创建动画
        Path path = new Path();
        // The control point sits halfway across at the start's height, so the coin first moves
        // sideways and then bends toward the target; start (600, 700) with end (100, 100) uses
        // control (350, 700).
        path.moveTo(startX, startY);
        path.quadTo((startX + endX) / 2, startY, endX, endY);
        //创建path测量器
        mPathMeasure = new PathMeasure(path, false);
        //属性动画
        ValueAnimator anim = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // The animated value is a distance along the path, from 0 to its length; getPosTan turns
        // it into x and y, which become the coin's translation.
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = Float.parseFloat(animation.getAnimatedValue().toString());
                //获取当前坐标
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                coinImage.setTranslationX(mCurrentPosition[0]);
                coinImage.setTranslationY(mCurrentPosition[1]);
            }
        });
        // 100 ms per run plus 5 repeats makes 6 runs, about 600 ms. The coin is removed only in
        // onAnimationEnd, after the last run.
        anim.setRepeatCount(5);
        anim.setDuration(100);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rl.removeView(coinImage);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    //-----------------------------csj--------------------------------
    private void initCsj() {
        // The listener is registered before checking the SDK, so a start that completes later
        // still reaches init. If the SDK has already started, the feed is built now.
        Bus.getInstance().addListener(busListener);
        if (DPSdk.isStartSuccess()) {
            init();
        }
    }

    IBusListener busListener = new IBusListener() {
        @Override
        public void onBusEvent(BusEvent busEvent) {
            if (busEvent instanceof DPStartEvent) {
                // Only a successful start event builds the feed; failures are ignored.
                if (((DPStartEvent) busEvent).isSuccess) {
                    init();
                }
            }
        }
    };

    private void init() {
        // The guard keeps the bus path and the direct path from building the widget twice.
        if (isInited) {
            return;
        }
        initDrawWidget();
        isInited = true;
    }

    private void initDrawWidget() {
        // This waits on DPHolder's own started flag, not on DPSdk.isStartSuccess.
        if (!DPHolder.isDPStarted) {
            // This polls every 100 ms until DPHolder reports the SDK has started. A retry that finds
            // the view gone (the screen left) ends the polling.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        initDrawWidget();
                    }
                }
            }, 100);
            return;
        }

        // Ad offset 0, content and channel type 1, with the channel name and the close button
        // hidden.
        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
            .adOffset(0) // 广告位置
            .drawContentType(1)
            .drawChannelType(1)
            .hideChannelName(true) // 是否隐藏频道名
            .hideClose(true, null); // 是否隐藏关闭按钮
        drawParams.listener(new IDPDrawListener() {
            @Override
            public void onDPVideoCompletion(Map<String, Object> map) {
                super.onDPVideoCompletion(map);
                // Reports each finished video by its group id, read from the map as a long; both
                // the success and failure results are ignored.
                String groupID = String.valueOf((long) map.get("group_id"));
                RetrofitUtil.getUserVideoEnd(groupID, 1, new ResponseCallBack<GetUserVideoEndResponse>(getContext()) {
                    @Override
                    public void onResponseSuccessful(GetUserVideoEndResponse getUserVideoEndResponse) {
                    }

                    @Override
                    public void onResponseFailure(int responseCode, String msg) {

                    }
                });

            }
        });

        //创建 Draw Widget
        dpWidget = DPHolder.buildDrawWidget(drawParams);

        //加载 Draw Widget
        if (dpWidget != null && isAdded()) {
            // Attached only if a widget was built and this fragment is still added. The commit
            // runs at once and tolerates saved state, so the child exists before the lifecycle
            // calls forwarded above.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_content, dpWidget.getFragment()).commitNowAllowingStateLoss();
        }
    }
}
