/*
 * Shows a red packet prompt as a dialog-style activity with a pulsing open button and a moving
 * hint image. Tapping open checks the stored ad count against the stored limit. It opens
 * AdNumUpperLimitActivity when the limit is reached and otherwise shows SendRedPacketDialog with
 * 3. The close button finishes the activity.
 */
package com.jalrara.app.hwzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.base.BaseDialogActivity;
import com.jalrara.app.hwzs.dialog.SendRedPacketDialog;

public class RedDialogPacketActivity extends BaseDialogActivity {

    private ScaleAnimation scaleAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_dialog_packet);
        ImageView iv_open = findViewById(R.id.iv_chat_message_packet_open);
        scaleAnimation(iv_open);
        ImageView iv_click = findViewById(R.id.iv_chat_message_packet_click);
        translateAniamation(iv_click);
        findViewById(R.id.iv_chat_message_packet_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        findViewById(R.id.iv_chat_message_pachet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void scaleAnimation(View view) {
        // The animation object is created once and reused, so later calls restart the same
        // instance.
        if (scaleAnimation == null) {
            // Grows from full size to 1.3 times around the view's centre, repeating forever.
            scaleAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f
                    , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        scaleAnimation.setDuration(800);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(scaleAnimation);
    }

    private void translateAniamation(View view) {
        // Moves the hint 100 pixels right and 100 down from its place and restarts every 800 ms.
        TranslateAnimation animation = new TranslateAnimation(
                0, 100,
                0, 100
        );
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        animation.setDuration(800);
        view.startAnimation(animation);
    }

    private void showDialog() {
        // A count of 10 with a limit of 10 opens the limit screen. If neither key is stored, both
        // reads return the same default, and the limit screen opens as well.
        if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
            Intent intent = new Intent(this, AdNumUpperLimitActivity.class);
            intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
            startActivity(intent);
        } else {
            SendRedPacketDialog dialog = new SendRedPacketDialog(this, 3);
            dialog.show();
        }
    }
}
