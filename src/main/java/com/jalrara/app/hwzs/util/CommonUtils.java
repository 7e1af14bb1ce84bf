package com.jalrara.app.hwzs.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.InviteActivity;
import com.jalrara.app.hwzs.activity.WithdrawActivity;

import java.util.UUID;

public class CommonUtils {
    // Placeholder ids, like the Bugly id in MainApplication.
    public static final String WX_APP_ID = "wx_placeholder_app_id";
    public static final String placementId = "placeholder_reward_code_id";
    // The app id the signed withdraw map carries (HeaderInterceptor's appId header).
    public static final String APP_INDEX = "2";
    // Signing key returned by MainActivity.getKey(); the stub server uses the same default.
    public static final String SIGN_KEY = "jalrara-hwzs-key";

    private static long lastClickTime;

    /**
     * A new unique id for each ad request (the sign_id).
     */
    public static String getExtraInfo() {
        return UUID.randomUUID().toString();
    }

    public static void gotoWithdrawActivity(Activity activity, String withdrawDescribe, String shareUrl) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        intent.putExtra("SP_WITHDRAW_DESCRIBE", withdrawDescribe);
        intent.putExtra("SP_INVITE_SHARE_URL", shareUrl);
        activity.startActivity(intent);
    }

    /**
     * InviteActivity reads the code, describe and share url from SPUtils.
     */
    public static void gotoInviteActivity(Activity activity, String code, String describe, String shareUrl) {
        SPUtils.getInstance().put("SP_INVITE_CODE", code);
        SPUtils.getInstance().put("SP_INVITE_DESCRIBE", describe);
        SPUtils.getInstance().put("SP_INVITE_SHARE_URL", shareUrl);
        activity.startActivity(new Intent(activity, InviteActivity.class));
    }

    /**
     * True when called again within ms of the last accepted call.
     */
    public static boolean isFastDoubleClick(long ms) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * A coin image flies inside rl from its centre to target, then is removed.
     */
    public static void addAnimation(Context context, View target, RelativeLayout rl) {
        int size = SizeUtils.dp2px(30);
        ImageView coin = new ImageView(context);
        coin.setImageResource(R.drawable.ic_withdraw_coin);
        rl.addView(coin, new RelativeLayout.LayoutParams(size, size));

        int[] rlPos = new int[2];
        rl.getLocationInWindow(rlPos);
        int[] endPos = new int[2];
        target.getLocationInWindow(endPos);
        float startX = (rl.getWidth() - size) / 2f;
        float startY = (rl.getHeight() - size) / 2f;
        float endX = endPos[0] - rlPos[0];
        float endY = endPos[1] - rlPos[1];

        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(600);
        anim.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            coin.setTranslationX(startX + (endX - startX) * f);
            coin.setTranslationY(startY + (endY - startY) * f);
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rl.removeView(coin);
            }
        });
        anim.start();
    }
}
