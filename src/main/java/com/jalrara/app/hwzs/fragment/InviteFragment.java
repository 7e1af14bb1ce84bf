/*
 * Shows the invitation code, rule text and invite income, and offers copying, record screens,
 * WeChat sharing and a rules popup. Profile data arrives through newInstance into a static field
 * that the view setup reads later. If that data is null, the code and rule text stay unset and
 * sharing does nothing. Income, an amount and a count, is fetched in onViewCreated and again in
 * each onResume, so returning from a record screen refreshes it.
 */
package com.jalrara.app.hwzs.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.app.hwzs.MainApplication;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.InviteRecordActivity;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetDeviceIdInfoResponse;
import com.jalrara.app.hwzs.http.response.GetInviteIncomeResponse;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class InviteFragment extends Fragment {
    /**
     * This static field is shared by every instance, and each newInstance call overwrites it for
     * all of them.
     */
    private static GetDeviceIdInfoResponse getDeviceIdInfoResponse;

    private TextView inviteCoin;

    private TextView inviteNum;

    public static InviteFragment newInstance(GetDeviceIdInfoResponse response) {
        InviteFragment fragment = new InviteFragment();
        // Stored before the fragment is attached, so onViewCreated can read it.
        getDeviceIdInfoResponse = response;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View inviteCodeClip = view.findViewById(R.id.tv_invite_code_clip);
        TextView inviteCode = view.findViewById(R.id.tv_invite_code);
        if (getDeviceIdInfoResponse != null) {
            // The shown code comes from the response, while the copy button reads SP_INVITE_CODE
            // from preferences instead.
            inviteCode.setText("我的邀请码:" + getDeviceIdInfoResponse.data.invitation_code);
        }
        inviteCodeClip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The bare code is copied, without the "我的邀请码:" prefix that is shown.
                ClipData clipData = ClipData.newPlainText("label", SPUtils.getInstance().getString("SP_INVITE_CODE"));
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showLong("邀请码已复制到剪贴板！");
            }
        });

        final TextView inviteRule = view.findViewById(R.id.tv_invite_record_rule);
        if (getDeviceIdInfoResponse != null) {
            inviteRule.setText(getDeviceIdInfoResponse.data.invite_describe);
        }

        inviteCoin = view.findViewById(R.id.tv_invite_record_left);
        inviteNum = view.findViewById(R.id.tv_invite_record_right);
        // 查看个人邀请金币记录
        inviteCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), InviteRecordActivity.class);
                intent.putExtra("invite_type", 1);
                startActivity(intent);
            }
        });

        // 查看个人邀请记录
        inviteNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), InviteRecordActivity.class);
                intent.putExtra("invite_type", 2);
                startActivity(intent);
            }
        });
        // 微信提交分享邀请信息
        View submit = view.findViewById(R.id.iv_invite_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without profile data there is no share URL, so the tap does nothing.
                if (getDeviceIdInfoResponse == null) return;
                WXWebpageObject webPage = new WXWebpageObject();
                webPage.webpageUrl = getDeviceIdInfoResponse.data.share_url;
                WXMediaMessage msg = new WXMediaMessage(webPage);
                msg.title = "刷视频赚红包，天天可提现！";
                msg.description = "下载就送大红包，提现秒到账！";
                // The thumbnail is decoded from a drawable and converted to bytes on every tap.
                msg.thumbData = ImageUtils.bitmap2Bytes(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sign_red));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Produces "share" followed by the current millisecond time, so each request gets
                // a new transaction id.
                req.transaction = buildTransaction("share");
                req.message = msg;
                // WXSceneSession targets a chat conversation rather than the moments feed.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                MainApplication.getInstance().getIwxapi().sendReq(req);
                // The flag is written right after sendReq hands the request to WeChat; its result
                // is not checked.
                SPUtils.getInstance().put("SP_SHARE_WECHAT", "SP_SHARE_WECHAT");
            }
        });

        // 邀请规则弹框
        view.findViewById(R.id.tv_invite_rule_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_content, null);
                TextView contentView = rootView.findViewById(R.id.tv_dialog_content);
                // The rule text is fixed in code, unlike tv_invite_record_rule, which shows
                // invite_describe from the server.
                contentView.setText("邀请规则\n" +
                        "1，只有新注册的好友才算邀请成功，之前注册过的用户不计数。\n" +
                        "2，好友每次提现，都能获得奖励，最高可以达到100元。\n" +
                        "3，同一个手机只计算第一次邀请人。\n" +
                        "4，我方保留对本活动的解释权，如有违规作弊行为永久封禁账号。");
                final Dialog dialog = builder.create();
                dialog.show();
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//透明
                dialog.getWindow().setContentView(rootView);//自定义布局应该在这里添加，要在dialog.show()的后面
                new Handler().postDelayed(new Runnable() {//使用postDelayed()延时发送Runable，但是这个Runable还是在主线程中的
                    @Override
                    public void run() {//这个runable会在2秒后执行
                        // The popup closes itself 2000 ms after it is shown, whether or not the
                        // user has read it.
                        dialog.dismiss();
                    }
                }, 2000);
            }
        });

        // This first fetch fills the income views once the view exists. On first display, onResume
        // fetches again.
        RetrofitUtil.getInviteIncome(new ResponseCallBack<GetInviteIncomeResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(GetInviteIncomeResponse response) {
                // For example, a price of 12.5 and a num of 3 display as "12.5元" and "3个".
                inviteCoin.setText(response.data.price+"元");
                inviteNum.setText(response.data.num+"个");
            }

            // On failure, the views keep their previous text.
            @Override
            public void onResponseFailure(int code, String message) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeating the fetch on resume updates the figures after returning from
        // InviteRecordActivity or the WeChat share.
        RetrofitUtil.getInviteIncome(new ResponseCallBack<GetInviteIncomeResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(GetInviteIncomeResponse response) {
                inviteCoin.setText(response.data.price+"元");
                inviteNum.setText(response.data.num+"个");
            }

            @Override
            public void onResponseFailure(int code, String message) {

            }
        });
    }

    /**
     * A null type yields only the millisecond time; otherwise the type is prefixed, as in "share"
     * plus the millis.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
