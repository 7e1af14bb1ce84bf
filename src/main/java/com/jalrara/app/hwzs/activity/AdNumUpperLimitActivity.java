/*
 * Shows a dialog-style notice that the viewing limit has been reached, with the count from the
 * "ad_num" extra in the message, and closes itself when the confirm text is tapped.
 */
package com.jalrara.app.hwzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.base.BaseDialogActivity;

public class AdNumUpperLimitActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_upper_limit);
        Intent intent = getIntent();
        // A missing extra gives 0, so the message then reports a limit of 0.
        int ad_num = intent.getIntExtra("ad_num", 0);
        TextView limit_message = findViewById(R.id.tv_mine_value);
        limit_message.setText("观看次数已经达到上限" + ad_num + "次，请明天再来！");
        TextView ad_submit_yes = findViewById(R.id.tv_submit_yes);
        ad_submit_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
