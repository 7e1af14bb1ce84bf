/*
 * Shows a red-packet prompt over a transparent window and passes the drama unlock ad callback to
 * the registered listener without calling it itself. Tapping the open image sends it to onSuccess,
 * with repeat taps throttled. Tapping receive sends it to onFail and closes the dialog. Call
 * setListener before showing the dialog, because both click handlers call the listener directly.
 */
package com.jalrara.app.hwzs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.util.CommonUtils;

public class SendDJRedPacketDialog extends Dialog {
    private Activity mContext;
    private OnDialogCloseListener listener;
    /**
     * Kept unchanged from construction and handed to whichever listener method the tapped view
     * selects.
     */
    private IDJXDramaUnlockListener.CustomAdCallback mCallback;

    public SendDJRedPacketDialog(Activity context, IDJXDramaUnlockListener.CustomAdCallback callback) {
        super(context);
        this.mContext = context;
        this.mCallback = callback;
    }

    public void setListener(OnDialogCloseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlet_ad_show);
        //设置背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        ImageView iv_red_packet_open = findViewById(R.id.iv_red_packet_open);
        iv_red_packet_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap reported by isFastDoubleClick(3000) only shows the toast and
                // skips onSuccess. Neither branch dismisses the dialog, so closing it after
                // success is left to the listener.
                if (CommonUtils.isFastDoubleClick(3000)) {
                    ToastUtils.showLong("请等待3秒后重试！");
                } else {
                    listener.onSuccess(mCallback);
                }
            }
        });

        findViewById(R.id.tv_red_packet_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told about the failure before the dialog is dismissed.
                listener.onFail(mCallback);
                dismiss();
            }
        });
    }

    public interface OnDialogCloseListener {
        void onSuccess(IDJXDramaUnlockListener.CustomAdCallback callback);

        void onFail(IDJXDramaUnlockListener.CustomAdCallback callback);
    }
}
