/*
 * Second WeChat login sheet, opened from OpenLoginDialog when the agreement box there was left
 * unchecked. It repeats the policy links, appends them to a notice text as well, and has its own
 * checkbox image and close button. Unlike the first dialog, its login row ignores the checkbox: it
 * checks that WeChat is installed, sends a SendAuth request for snsapi_userinfo through the
 * application's IWXAPI and closes.
 */
package com.jalrara.app.hwzs.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.app.hwzs.MainApplication;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.WebviewActivity;
import com.jalrara.app.hwzs.widget.TextClickableSpan;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 三方登录弹窗
 */

public class OpenSecondLoginDialog extends AppCompatDialogFragment {

    private Context mContext;

    public OpenSecondLoginDialog() {
    }

    public OpenSecondLoginDialog(@NonNull Activity context) {
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the FragmentManager re-creates comes through the no-argument constructor.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clearing the window background lets only the inflated layout show; the dialog already
        // exists at this point, so getDialog() is non-null.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_open_second_login, container, false);
    }

    private ImageView agreeView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //login dialog
        TextView policyView = view.findViewById(R.id.tv_open_login_policy);
        SpannableString userText = new SpannableString("[用户协议]和");
        Intent user = new Intent(mContext, WebviewActivity.class);
        user.putExtra("url", "https://app.vendor.example/agreement/user_privacy.php?package=" + AppUtils.getAppPackageName());
        // Span 0 to 6 over the seven-character text links [用户协议] and leaves the joining 和 as plain
        // text.
        userText.setSpan(new TextClickableSpan(mContext, "[用户协议]和", Color.BLUE, user), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyView.append(userText);
        SpannableString privacyText = new SpannableString("[隐私协议]");
        Intent privacy = new Intent(mContext, WebviewActivity.class);
        privacy.putExtra("url", "https://app.vendor.example/agreement/privacy.php?package=" + AppUtils.getAppPackageName());
        privacyText.setSpan(new TextClickableSpan(mContext, "[隐私协议]", Color.BLUE, privacy), 0, "[隐私协议]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyView.append(privacyText);
        policyView.setMovementMethod(LinkMovementMethod.getInstance());//使链接可点击
        LogUtils.e("onCreateView");

        // The same two span-bearing strings are appended after the notice text, so the link
        // wording appears both in the policy line and at the end of the notice.
        TextView notifyTv = view.findViewById(R.id.tv_open_notify_content);
        notifyTv.append(userText);
        notifyTv.append(privacyText);

        agreeView = view.findViewById(R.id.iv_agree_login);
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox state is the image itself: a ConstantState matching a freshly
                // loaded ic_checkbox_normal means unchecked, and each tap swaps to the other
                // drawable.
                Drawable.ConstantState currentState = agreeView.getDrawable().getCurrent().getConstantState();
                Drawable.ConstantState normalState = getResources().getDrawable(R.drawable.ic_checkbox_normal).getConstantState();
                if (currentState.equals(normalState)) {
                    agreeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_checked));
                } else {
                    agreeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
                }
            }
        });
        view.findViewById(R.id.tv_open_login_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allows the close tap to work even if the host Activity has already saved its
                // state.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.ll_main_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断用户是否安装了微信客户端
                if (!MainApplication.getInstance().getIwxapi().isWXAppInstalled()) {
                    ToastUtils.showShort("您还未安装微信客户端！");
                    return;
                }
                //向微信终端发送请求
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // Differs from the wechat_sdk_release_share state that OpenLoginDialog uses, so
                // the two entry points are distinguishable by state.
                req.state = "wechat_sdk_release";
                MainApplication.getInstance().getIwxapi().sendReq(req);
                // The dialog closes as soon as the request is handed to WeChat, without waiting
                // for any result.
                dismiss();
            }
        });
    }
}
