/*
 * Shows the invite page using the invite code, rule text and share URL saved in preferences. From
 * it the user can copy the code, open either invite record list, share a web-page link through the
 * WeChat SDK, or view a rule dialog that closes itself. A request for invite income fills the two
 * record labels with the amount and the count once it succeeds. Those labels also act as the
 * buttons for the record lists, which differ only in the invite_type extra.
 */
package com.jalrara.app.hwzs.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.app.hwzs.MainApplication;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetInviteIncomeResponse;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class InviteActivity extends AppCompatActivity {

    /**
     * Shows the invite income amount, filled in by the income request, and opens the record list
     * with type 1.
     */
    private TextView inviteCoin;
    /**
     * Shows the number of people invited and opens the record list with type 2.
     */
    private TextView inviteNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three values are read once here, so preference changes made while this screen is
        // open are not picked up.
        final String invite_code = SPUtils.getInstance().getString("SP_INVITE_CODE");
        String invite_describe = SPUtils.getInstance().getString("SP_INVITE_DESCRIBE");
        final String invitation_share_url = SPUtils.getInstance().getString("SP_INVITE_SHARE_URL");
        setContentView(R.layout.fragment_invite);

        findViewById(R.id.rl_top_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final View tv_invite_code_clip = findViewById(R.id.tv_invite_code_clip);
        final TextView tv_invite_code = findViewById(R.id.tv_invite_code);
        tv_invite_code.setText("我的邀请码:" + invite_code);
        tv_invite_code_clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The bare code is copied, without the "我的邀请码:" prefix that is shown.
                ClipData mClipData = ClipData.newPlainText("label", invite_code);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showLong("邀请码已复制到剪贴板！");
            }
        });

        TextView tv_invite_record_rule = findViewById(R.id.tv_invite_record_rule);
        tv_invite_record_rule.setText(invite_describe);
        inviteCoin = findViewById(R.id.tv_invite_record_left);
        inviteNum = findViewById(R.id.tv_invite_record_right);
        inviteCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent recordIntent = new Intent(InviteActivity.this, InviteRecordActivity.class);
                recordIntent.putExtra("invite_type", 1);
                startActivity(recordIntent);
            }
        });
        inviteNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent recordIntent = new Intent(InviteActivity.this, InviteRecordActivity.class);
                recordIntent.putExtra("invite_type", 2);
                startActivity(recordIntent);
            }
        });
        findViewById(R.id.iv_invite_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXWebpageObject webpage = new WXWebpageObject();
                // The saved share URL is what the shared card links to; the title and description
                // are fixed.
                webpage.webpageUrl = invitation_share_url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "刷视频赚红包，天天可提现！";
                msg.description = "下载就送大红包，提现秒到账！";

                // The thumbnail is decoded from a drawable and converted to bytes for thumbData.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sign_red);
                msg.thumbData = ImageUtils.bitmap2Bytes(bitmap);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Each request gets a distinct transaction tag made of "img" and the current
                // millisecond count.
                req.transaction = buildTransaction("img");
                req.message = msg;
                // WXSceneSession sends the card to a chat session rather than another scene.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                MainApplication.getInstance().getIwxapi().sendReq(req);
                // The flag is written right after sendReq returns, before any result of the share
                // is known; its value simply repeats the key.
                SPUtils.getInstance().put("SP_SHARE_WECHAT", "SP_SHARE_WECHAT");
            }
        });

        findViewById(R.id.tv_invite_rule_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(InviteActivity.this);
                // 获取对话框的布局文件
                View dialogView = LayoutInflater.from(InviteActivity.this).inflate(R.layout.item_dialog_content, null);
                // 获取对话框的文本视图
                TextView textView = dialogView.findViewById(R.id.tv_dialog_content);
                // 邀请规则的文本
                String inviteRewardContent = "邀请规则" +
                        "\n1，只有新注册的好友才算邀请成功，之前注册过的用户不计数。" +
                        "\n2，好友每次提现，都能获得奖励，最高可以达到100元。" +
                        "\n3，同一个手机只计算第一次邀请人。" +
                        "\n4，我方保留对本活动的解释权，如有违规作弊行为永久封禁账号。";
                // 在文本视图上填充文本内容
                textView.setText(inviteRewardContent);
                final Dialog dialog = alertDialogBuilder.create();
                // show() comes first because the dialog builds its own layout while showing;
                // setting the content view afterwards replaces that layout with the inflated view.
                dialog.show();
                // 设置对话框布局为自定义的布局文件
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setContentView(dialogView);
                //两秒钟自动消失
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }, 2000L);
            }
        });

        // If the request fails, both labels keep their laid-out text.
        RetrofitUtil.getInviteIncome(new ResponseCallBack<GetInviteIncomeResponse>(this) {
            @Override
            public void onResponseSuccessful(GetInviteIncomeResponse response) {
                inviteCoin.setText(response.data.price + "元");
                inviteNum.setText(response.data.num + "个");
            }

            @Override
            public void onResponseFailure(int code, String msg) {

            }
        });
    }

    // 这是构建Transaction字段的方法
    private String buildTransaction(final String type) {
        // A null type yields the bare millisecond count; otherwise the type is put in front of it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
