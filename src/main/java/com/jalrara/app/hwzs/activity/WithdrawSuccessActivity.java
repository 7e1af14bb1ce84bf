/*
 * Celebrates a finished withdrawal by showing the amount from the "wallet_add" extra, the user's
 * stored name and avatar, and a bundled sound. Confirming triggers MainActivity's interstitial and
 * closes the screen.
 */
package com.jalrara.app.hwzs.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.app.hwzs.MainActivity;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.base.BaseDialogActivity;
import com.jalrara.app.hwzs.util.GlideUtil;

import java.io.IOException;

public class WithdrawSuccessActivity extends BaseDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_witthdraw_success);
        String wallet_add = getIntent().getStringExtra("wallet_add");
        TextView gold = findViewById(R.id.tv_mine_value);
        // The extra is shown as it is with a yuan suffix, e.g. "0.3" becomes "0.3元".
        gold.setText(wallet_add + "元");
        TextView tvMineNicknameStr = findViewById(R.id.tv_mine_nicknameStr);
        tvMineNicknameStr.setText(SPUtils.getInstance().getString("SP_USER_NAME"));
        ImageView avatarView = findViewById(R.id.iv_mine_avator);
        GlideUtil.loadRoundImage(this, SPUtils.getInstance().getString("SP_USER_AVATOR"), avatarView, 50);
        TextView textView = findViewById(R.id.tv_submit_yes);
        textView.setOnClickListener(v -> {
            MainActivity.getInstance().interstitial();
            finish();
        });
        AssetFileDescriptor afd = null;
        try {
            afd = this.getResources().getAssets().openFd("withdraw_receive.mp3");
            MediaPlayer player = new MediaPlayer();
            // The offset and length select the mp3 inside the packaged asset data, and afd is
            // closed once the player holds the source.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare() finishes before start(), so playback begins at once.
            player.prepare();
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released when playback ends.
                    mp.release();
                }
            });
        } catch (IOException e) {
            // An asset or playback IOException is rethrown unchecked, so onCreate fails.
            throw new RuntimeException(e);
        }
    }
}
