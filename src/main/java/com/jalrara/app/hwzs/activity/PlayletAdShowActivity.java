/*
 * Reuses the red-packet layout as a short timed screen with a pulsing button and a five-step
 * countdown on a Handler. Both buttons and the end of the countdown simply close the screen, with
 * no reward flow. Each click clears the Handler's callbacks and nulls the field, which also keeps
 * the countdown Runnable from reposting itself.
 */
package com.jalrara.app.hwzs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.base.BaseDialogActivity;

public class PlayletAdShowActivity extends BaseDialogActivity {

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
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                finish();
            }
        });
        scaleAnimation(open);

        final TextView downTime = findViewById(R.id.tv_red_packet_receive);
        handler = new Handler();
        Runnable run = new Runnable() {
            // Counts 4 down to 0 in one-second steps, the first shown at once, and the run after
            // 0, about 5 seconds in, finishes the activity.
            int count = 5;

            @Override
            public void run() {
                if (count > 0) {
                    count--;
                    downTime.setText("倒计时0" + count + "秒");
                    // A null handler means a button already closed the screen, so the chain ends
                    // here.
                    if(handler != null){
                        handler.postDelayed(this, 1000);
                    }
                } else {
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
        handler = null;
    }


    private void scaleAnimation(View open) {
        if (scaleAnimation == null) {
            // Pulses from 80% to full size around the centre every 500 ms, repeating until
            // stopScaleAnimation cancels it in onDestroy.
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
