/*
 * Runs a daily sign-in dialog that fetches a seven-day sign list to fill in point values and mark
 * signed days, then counts down five seconds before opening the red-packet dialog by itself.
 * Before opening that dialog, both the button and the countdown compare the stored view count with
 * the stored limit; once the limit is reached they open the limit notice instead. The static
 * instance is set in onCreate and cleared in onDestroy, so outside code can reach the live screen
 * and call signIn. signIn posts the sign-in and passes the awarded points to the gold-coin screen.
 */
package com.jalrara.app.hwzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.base.BaseDialogActivity;
import com.jalrara.app.hwzs.dialog.SendRedPacketDialog;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetUserSignInResponse;
import com.jalrara.app.hwzs.http.response.GetUserSignListResponse;

public class EveryDaySignActivity extends BaseDialogActivity {

    /**
     * Holds the current screen from onCreate to onDestroy and is null otherwise; the countdown
     * checks it before showing its dialog.
     */
    private static EveryDaySignActivity instance;

    public static EveryDaySignActivity getInstance() {
        return instance;
    }

    /**
     * Drives the countdown; it is set to null whenever the countdown is cancelled, so the runnable
     * stops re-posting itself.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_every_day_sign);
        findViewById(R.id.iv_sign_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the pending tick before closing stops the countdown from opening the
                // red-packet dialog after the user has dismissed this screen.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                finish();
            }
        });

        final TextView sign_day_des = findViewById(R.id.tv_sign_day_des);
        TextView sign_day_submit = findViewById(R.id.tv_get_coin_today);
        sign_day_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown so that a manual tap and the automatic path cannot both open
                // a dialog.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                // Once the stored count equals or exceeds the stored limit (for example 10 of 10),
                // only the limit notice opens and no red-packet dialog is shown; this screen stays
                // open beneath the notice.
                if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
                    Intent intent = new Intent(EveryDaySignActivity.this, AdNumUpperLimitActivity.class);
                    intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
                    startActivity(intent);
                    return;
                }
                SendRedPacketDialog sendRedPacketDialog = new SendRedPacketDialog(EveryDaySignActivity.this, 5);
                sendRedPacketDialog.show();
            }
        });

        final TextView sign_num_first = findViewById(R.id.tv_sign_num_first);
        final TextView sign_num_second = findViewById(R.id.tv_sign_num_second);
        final TextView sign_num_third = findViewById(R.id.tv_sign_num_third);
        final TextView sign_num_fourth = findViewById(R.id.tv_sign_num_fourth);
        final TextView sign_num_fifth = findViewById(R.id.tv_sign_num_fifth);
        final TextView sign_num_sixth = findViewById(R.id.tv_sign_num_sixth);
        final TextView sign_num_seventh = findViewById(R.id.tv_sign_num_seventh);

        final RelativeLayout ll_sign_day_first = findViewById(R.id.ll_sign_day_first);
        final RelativeLayout ll_sign_day_second = findViewById(R.id.ll_sign_day_second);
        final RelativeLayout ll_sign_day_third = findViewById(R.id.ll_sign_day_third);
        final RelativeLayout ll_sign_day_fourth = findViewById(R.id.ll_sign_day_fourth);
        final RelativeLayout ll_sign_day_fifth = findViewById(R.id.ll_sign_day_fifth);
        final RelativeLayout ll_sign_day_sixth = findViewById(R.id.ll_sign_day_sixth);
        final RelativeLayout ll_sign_day_seventh = findViewById(R.id.ll_sign_day_seventh);

        RetrofitUtil.getUserSignList(new ResponseCallBack<GetUserSignListResponse>(this) {
            @Override
            public void onResponseSuccessful(GetUserSignListResponse response) {
                // Entries are mapped by index, 0 to the first day through 6 to the seventh; any
                // other list size leaves all seven cells as laid out.
                if (response.data.data.size() == 7) {
                    sign_num_first.setText(String.valueOf(response.data.data.get(0).points));
                    sign_num_second.setText(String.valueOf(response.data.data.get(1).points));
                    sign_num_third.setText(String.valueOf(response.data.data.get(2).points));
                    sign_num_fourth.setText(String.valueOf(response.data.data.get(3).points));
                    sign_num_fifth.setText(String.valueOf(response.data.data.get(4).points));
                    sign_num_sixth.setText(String.valueOf(response.data.data.get(5).points));
                    sign_num_seventh.setText(String.valueOf(response.data.data.get(6).points));

                    // Only an is_sign of exactly 1 gets the signed background; any other value
                    // leaves the cell unchanged.
                    if (response.data.data.get(0).is_sign == 1) {
                        ll_sign_day_first.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }
                    if (response.data.data.get(1).is_sign == 1) {
                        ll_sign_day_second.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }
                    if (response.data.data.get(2).is_sign == 1) {
                        ll_sign_day_third.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }
                    if (response.data.data.get(3).is_sign == 1) {
                        ll_sign_day_fourth.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }
                    if (response.data.data.get(4).is_sign == 1) {
                        ll_sign_day_fifth.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }
                    if (response.data.data.get(5).is_sign == 1) {
                        ll_sign_day_sixth.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }
                    if (response.data.data.get(6).is_sign == 1) {
                        ll_sign_day_seventh.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }

                }
            }

            // A failed request leaves the cells untouched, and the countdown still runs.
            @Override
            public void onResponseFailure(int code, String msg) {

            }
        });
        
        handler = new Handler();
        // Each tick lowers count, shows it, and re-posts itself one second later. The first run at
        // once shows 4, later runs show 3, 2, 1 and 0, and the run at about five seconds finds
        // count at 0 and takes the else branch without re-posting.
        final Runnable runnable = new Runnable() {
            int count = 5;
            @Override
            public void run() {
                if (count > 0) {
                    count--;
                    sign_day_des.setText(count + "秒后自动签到");
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                } else {
                    if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
                        Intent intent = new Intent(EveryDaySignActivity.this, AdNumUpperLimitActivity.class);
                        intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
                        startActivity(intent);
                        return;
                    }
                    // Prevents the dialog from showing once onDestroy has cleared the instance.
                    if (instance != null) {
                        SendRedPacketDialog sendRedPacketDialog = new SendRedPacketDialog(EveryDaySignActivity.this, 5);
                        sendRedPacketDialog.show();
                    }
                }
            }
        };
        // A zero delay runs the first tick on a later pass of the main thread's queue, after
        // onCreate returns, so the label updates right away.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Sends the sign-in for taskId; on success it opens the gold-coin screen with the awarded
     * points and stores the new coin and price totals. finish() runs as soon as the request is
     * issued, so this screen closes without waiting for the reply, and failures are ignored.
     */
    public void signIn(String taskId) {
        RetrofitUtil.getUserSignIn(taskId, new ResponseCallBack<GetUserSignInResponse>(this) {
            @Override
            public void onResponseSuccessful(GetUserSignInResponse response) {
                Intent intent = new Intent(EveryDaySignActivity.this, GetGoldCoinActivity.class);
                intent.putExtra("coin_num", response.data.points);
                startActivity(intent);
                SPUtils.getInstance().put("SP_TOTAL_COIN", response.data.gold_coins);
                SPUtils.getInstance().put("SP_TOTAL_PRICE", response.data.price);
            }

            @Override
            public void onResponseFailure(int code, String msg) {

            }
        });
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick and clearing the handler ends the countdown.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Clearing the static reference stops getInstance from returning a destroyed screen.
        instance = null;
    }
}
