/*
 * Plain dialog bound to the hosting Activity that only inflates the dialog_send_red_packet layout
 * in onCreate; it sets no listeners, so closing it relies on the Dialog defaults.
 */
package com.jalrara.app.hwzs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jalrara.app.hwzs.R;

/**
 * 绑定微信dialog
 */

public class BindWechatDialog extends Dialog {

    public BindWechatDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_red_packet);
    }
}
