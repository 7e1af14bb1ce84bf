/*
 * Bottom sheet that, when its button is tapped, opens the system notification settings page for
 * this app and then dismisses itself.
 */
package com.jalrara.app.hwzs.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrara.app.hwzs.R;

/**
 * 开启通知权限弹窗
 */

public class OpenNotifyDialog extends BottomSheetDialogFragment {
    private Context mContext;

    public OpenNotifyDialog() {
    }

    public OpenNotifyDialog(@NonNull Activity context) {
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the FragmentManager re-creates comes through the no-argument constructor.
        mContext = getActivity();
        // setStyle only affects the dialog if it is called before onCreateDialog, which is why it
        // sits in onCreate and not in a view callback.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_open_notify, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_open_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This is the Settings notification-settings action written as a string. The
                // app_package and app_uid extras are the pair older Android releases read, while
                // android.provider.extra.APP_PACKAGE is the key newer releases use, so both are
                // sent and either kind of system finds the package.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", mContext.getPackageName());
                intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
                intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
                // Started from the host Activity, so no new-task flag is needed.
                mContext.startActivity(intent);
                dismiss();
            }
        });
    }
}
