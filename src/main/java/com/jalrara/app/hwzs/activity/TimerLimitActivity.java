package com.jalrara.app.hwzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.base.BaseDialogActivity;

/**
 * Dialog-style notice showing the "content" extra (e.g. how long until the next ad); its button
 * closes it.
 */
public class TimerLimitActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_limit);
        TextView content = findViewById(R.id.content_tv);
        content.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.tv_submit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
