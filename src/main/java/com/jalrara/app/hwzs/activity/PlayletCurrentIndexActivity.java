/*
 * Shows, as a dialog-style screen, the playlet last watched, using values saved in SPUtils under
 * the SP_PLAYLET_COVER, SP_PLAYLET_NAME and SP_PLAYLET_INDEX keys, with the cover drawn rounded by
 * GlideUtil. The screen only reads these values, and tapping the episode line closes it.
 */
package com.jalrara.app.hwzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.base.BaseDialogActivity;
import com.jalrara.app.hwzs.util.GlideUtil;

public class PlayletCurrentIndexActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlet_current_index);

        ImageView cover = findViewById(R.id.iv_playlet_current_cover);
        GlideUtil.loadRoundImage(PlayletCurrentIndexActivity.this, SPUtils.getInstance().getString("SP_PLAYLET_COVER"), cover, 20);

        TextView name = findViewById(R.id.tv_playlet_current_name);
        name.setText(SPUtils.getInstance().getString("SP_PLAYLET_NAME"));

        TextView index = findViewById(R.id.tv_playlet_current_index);
        // The stored episode number is inserted as is, so a stored 3 is shown as episode 3.
        index.setText("上次观看到" + SPUtils.getInstance().getInt("SP_PLAYLET_INDEX") + "集");
        index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
