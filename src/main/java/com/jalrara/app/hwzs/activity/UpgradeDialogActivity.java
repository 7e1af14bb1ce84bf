/*
 * Reads everything from the update_* extras of its starting Intent in onCreate; isForce, set
 * there, is the one piece of state that onBackPressed checks later.
 */
package com.jalrara.app.hwzs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.base.BaseDialogActivity;

/**
 * Offers the new version: "yes" opens update_url in a browser, "no" closes. A forced update
 * (update_is_force 1) has no "no", and neither back nor a touch outside closes it.
 */
public class UpgradeDialogActivity extends BaseDialogActivity {

    /**
     * Set once in onCreate and read by onBackPressed.
     */
    private boolean isForce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dialog);
        final String url = getIntent().getStringExtra("update_url");
        // Only the value 1 forces; a missing extra reads as 0, an optional update.
        isForce = getIntent().getIntExtra("update_is_force", 0) == 1;

        TextView version = findViewById(R.id.tv_title);
        version.setText(getString(R.string.update_new_version, getIntent().getStringExtra("update_version_code")));

        findViewById(R.id.tv_update_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes opens the link without finishing this screen, so a forced dialog is still
                // there when the user comes back.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        View no = findViewById(R.id.tv_update_no);
        if (isForce) {
            no.setVisibility(View.GONE);
            setFinishOnTouchOutside(false);
        } else {
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // For an optional update the normal back handling runs and finishes the screen.
        if (!isForce) {
            super.onBackPressed();
        }
    }
}
