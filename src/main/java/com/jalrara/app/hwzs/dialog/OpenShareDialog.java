/*
 * Share sheet that sends a web page link to a WeChat chat. The URL is passed to the two-argument
 * constructor and also stored in the fragment arguments, which onCreate reads back, so it survives
 * the FragmentManager re-creating the fragment through the no-argument constructor. The view shows
 * the same policy links, checkbox image and close button as the login dialogs. A tap on the main
 * row calls shareToWeChat, which builds the message, sends it through the application's IWXAPI,
 * records a flag in SPUtils and closes the dialog.
 */
package com.jalrara.app.hwzs.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalrara.app.hwzs.MainApplication;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.WebviewActivity;
import com.jalrara.app.hwzs.view.LoadingView;
import com.jalrara.app.hwzs.widget.TextClickableSpan;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 分享
 */

public class OpenShareDialog extends AppCompatDialogFragment {

    private Context mContext;

    private String shareUrl;

    public OpenShareDialog() {
    }

    public OpenShareDialog(@NonNull Activity context, String shareUrl) {
        mContext = context;
        this.shareUrl = shareUrl;
        // The FragmentManager keeps arguments across re-creation, unlike the plain field set
        // above.
        Bundle args = new Bundle();
        args.putString("shareUrl", shareUrl);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the FragmentManager re-creates comes through the no-argument constructor.
        mContext = getActivity();
        // Reading the URL here requires the dialog to have been created through the two-argument
        // constructor, so that getArguments() is non-null.
        shareUrl = getArguments().getString("shareUrl");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_open_share, container, false);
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
        // Span end 6 of the seven-character string links [用户协议] only, leaving 和 as plain text.
        userText.setSpan(new TextClickableSpan(mContext, "[用户协议]和", Color.BLUE, user), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyView.append(userText);
        SpannableString privacyText = new SpannableString("[隐私协议]");
        Intent privacy = new Intent(mContext, WebviewActivity.class);
        privacy.putExtra("url", "https://app.vendor.example/agreement/privacy.php?package=" + AppUtils.getAppPackageName());
        privacyText.setSpan(new TextClickableSpan(mContext, "[隐私协议]", Color.BLUE, privacy), 0, "[隐私协议]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyView.append(privacyText);
        policyView.setMovementMethod(LinkMovementMethod.getInstance());//使链接可点击
        LogUtils.e("onCreateView");

        LoadingView loadingView = view.findViewById(R.id.loading_view);

        agreeView = view.findViewById(R.id.iv_agree_login);
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same image-based checkbox as the login dialogs: a ConstantState equal to a fresh
                // ic_checkbox_normal means unchecked, and each tap flips the drawable.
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
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.ll_main_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat();
            }
        });
    }

    private void openLoginDialog() {
        OpenLoginDialog dialog = new OpenLoginDialog(getActivity());
        if (!dialog.isVisible()) {
            dialog.show(getParentFragmentManager(), "openlogin");
        }
    }

    private void shareToWeChat() {
        WXWebpageObject webpage = new WXWebpageObject();
        // The link comes from the arguments restored in onCreate, so a re-created dialog shares
        // the same page.
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "刷视频赚红包，天天可提现！";
        msg.description = "下载就送大红包，提现秒到账！";
        // The thumbnail is decoded from the ic_sign_red resource and converted to bytes by
        // ImageUtils, because WXMediaMessage carries its thumbnail as a byte array.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sign_red);
        msg.thumbData = ImageUtils.bitmap2Bytes(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-stamped transaction string identifies this request, so a response can be matched
        // to it.
        req.transaction = buildTransaction("webshare");
        req.message = msg;
        // WXSceneSession sends to a single chat rather than to the timeline or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        MainApplication.getInstance().getIwxapi().sendReq(req);
        // The flag is written as soon as the request is handed off, before and regardless of any
        // share result; the stored value simply repeats the key.
        SPUtils.getInstance().put("SP_SHARE_WECHAT", "SP_SHARE_WECHAT");
        dismiss();//取消弹窗
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond timestamp; otherwise the type is prefixed, so
        // webshare with a clock of 1234 gives webshare1234.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
