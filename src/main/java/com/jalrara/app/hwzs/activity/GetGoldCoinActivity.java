/*
 * Shows the coins just earned, plays a sound, and lets the user either take a repeat reward or
 * close, updating other screens according to the ad type passed in. On the first showing
 * (SP_GET_COIN_REPEAT false), the receive image opens a new red-packet dialog marked as a repeat
 * on the main activity's instance and then closes this screen. On the repeat showing, the close
 * text is hidden and the receive image refreshes the fragment for that type. Both close paths end
 * by requesting an interstitial, except receive on a repeat for type 11.
 */
package com.jalrara.app.hwzs.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalrara.app.hwzs.MainActivity;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.base.BaseDialogActivity;
import com.jalrara.app.hwzs.dialog.SendRedPacketDialog;
import com.jalrara.app.hwzs.fragment.MyGoldCoinFragment;
import com.jalrara.app.hwzs.fragment.VideoFragment;

import java.io.IOException;

public class GetGoldCoinActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read as a String extra and shown with a leading plus sign.
        String coin_num = intent.getStringExtra("coin_num");
        int adType = intent.getIntExtra("SP_COIN_AD_TYPE", 0);
        boolean isSecond = intent.getBooleanExtra("SP_GET_COIN_REPEAT", false);
        setContentView(R.layout.activity_get_gold_coin);
        TextView get_fold_coin_num = findViewById(R.id.tv_get_fold_coin_num);
        get_fold_coin_num.setText("+" + coin_num);
        ImageView iv_red_packet_receive = findViewById(R.id.iv_red_packet_receive);
        TextView tv_red_packet_coin_close = findViewById(R.id.tv_red_packet_coin_close);
        if (!isSecond) {
            iv_red_packet_receive.setImageDrawable(getResources().getDrawable(R.drawable.bg_red_packet_receive_double));
        } else {
            iv_red_packet_receive.setImageDrawable(getResources().getDrawable(R.drawable.bg_red_packet_receive));
            tv_red_packet_coin_close.setVisibility(View.GONE);
        }
        iv_red_packet_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSecond) {
                    LogUtils.e("TTTTTT" + isSecond);
                    // The dialog is attached to the main activity rather than this one, so it
                    // outlives the finish() that follows right after show().
                    SendRedPacketDialog sendRedPacketDialog = new SendRedPacketDialog(MainActivity.getInstance(), adType);
                    sendRedPacketDialog.isSecond(true);
                    sendRedPacketDialog.show();
                    finish();
                } else {
                    LogUtils.e("TTTTTT" + adType);
                    // Types 1, 2 and 5 refresh the video fragment, and 9 and 10 refresh the coin
                    // fragment; 11 is the only type that skips the interstitial on this path.
                    if (adType == 1 || adType == 2 ||
                            adType == 5) {
                        VideoFragment.getInstance().updateConAm();
                    }
                    if (adType == 9 || adType == 10) {
                        MyGoldCoinFragment.getInstance().updateConAm();
                    }
                    if (adType != 11) {
                        MainActivity.getInstance().interstitial();
                    }
                    finish();
                }
            }
        });
        findViewById(R.id.tv_red_packet_coin_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("****************" + adType);
                // Unlike the receive path, type 5 refreshes nothing here and type 7 refreshes the
                // withdraw screen; the interstitial is requested for every type.
                if (adType == 1 || adType == 2 ) {
                    VideoFragment.getInstance().updateConAm();
                }
                if (adType == 7) {
                    WithdrawActivity.getInstance().updateConAm();
                    
                }
                if(adType == 9 || adType == 10){
                    MyGoldCoinFragment.getInstance().updateConAm();
                }
                MainActivity.getInstance().interstitial();
                finish();
            }
        });
        try {
            AssetFileDescriptor fd = getResources().getAssets().openFd("get_coin_ad.mp3");
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The player keeps its own hold on the data, so the descriptor can be closed as soon
            // as setDataSource returns.
            fd.close();
            // The synchronous prepare() waits until the asset is ready, so playback starts within
            // onCreate.
            mp.prepare();
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released once playback ends; no other reference to it is kept.
                    mp.release();
                }
            });
        } catch (IOException e) {
            // Any IOException from opening or preparing the asset is rethrown unchecked, so
            // creation ends with an exception.
            throw new RuntimeException(e);
        }
    }

    private void showDialog() {
        if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
            Intent intent = new Intent(this, AdNumUpperLimitActivity.class);
            intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
            startActivity(intent);
            return;
        }
        SendRedPacketDialog sendRedPacketDialog = new SendRedPacketDialog(MainActivity.getInstance(), 1);
        sendRedPacketDialog.show();
    }

}
