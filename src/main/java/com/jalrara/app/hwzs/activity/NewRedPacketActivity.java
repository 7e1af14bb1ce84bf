/*
 * Presents a red-packet screen whose pulsing open button and five-step countdown both end the same
 * way: the reward flow from showDialog, then finish. The Handler field drives the countdown
 * Runnable. Every exit path clears the Handler's callbacks and nulls the field, and the Runnable
 * reposts itself only while the field is still set, so a cancelled countdown cannot fire again.
 * The receive button leaves without the reward flow.
 */
package com.jalrara.app.hwzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.app.hwzs.MainActivity;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.base.BaseDialogActivity;
import com.jalrara.app.hwzs.dialog.SendRedPacketDialog;

public class NewRedPacketActivity extends BaseDialogActivity {

    private Handler handler;
    private ScaleAnimation scaleAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_red_packet);
        ImageView open = findViewById(R.id.iv_red_packet_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown first so its Runnable cannot also call showDialog after this
                // click.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                showDialog();
                finish();
            }
        });
        scaleAnimation(open);

        final TextView downTime = findViewById(R.id.tv_red_packet_receive);
        handler = new Handler();
        Runnable run = new Runnable() {
            // Runs at 0, 1, 2, 3 and 4 seconds showing 4 down to 0; on the sixth run, about 5
            // seconds in, count is 0 and the reward flow starts.
            int count = 5;

            @Override
            public void run() {
                if (count > 0) {
                    count--;
                    downTime.setText("倒计时0" + count + "秒");
                    if(handler != null){
                        handler.postDelayed(this, 1000);
                    }
                } else {
                    showDialog();
                    finish();
                }
            }
        };
        handler.postDelayed(run, 0);

        findViewById(R.id.iv_red_packet_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScaleAnimation();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void showDialog() {
        // When the stored ad count has reached the stored limit, the limit screen is opened with
        // the current count instead of the red-packet dialog.
        if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
            Intent intent = new Intent(this, AdNumUpperLimitActivity.class);
            intent.putExtra("ad_num",  SPUtils.getInstance().getInt("SP_AD_NUM"));
            startActivity(intent);

        } else {
            // The dialog is built on the MainActivity instance, not on this activity, which
            // finishes right after this call.
            SendRedPacketDialog sendRedPacketDialog = new SendRedPacketDialog(MainActivity.getInstance(), 2);
            sendRedPacketDialog.show();
        }
    }

    private void scaleAnimation(View open) {
        if (scaleAnimation == null) {
            // Scales from 80% to full size around the view's centre; it is built once and reused
            // on later calls.
            scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        open.startAnimation(scaleAnimation);
    }

    private void stopScaleAnimation() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }
}
