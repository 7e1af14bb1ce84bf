/*
 * Receives callbacks from the WeChat SDK by handing each incoming intent, at creation or when
 * reused, to the app's shared API object, which then calls onReq or onResp here. A successful
 * sign-in response trades its code for the user's nickname and avatar, which are saved in
 * preferences. A successful share whose transaction starts with "webshare" starts the withdrawal
 * in WithdrawActivity. The activity finishes after every request and response, so it never stays
 * on screen.
 */
package com.jalrara.app.hwzs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.app.hwzs.MainApplication;
import com.jalrara.app.hwzs.activity.WithdrawActivity;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetWeChatUserInfoResponse;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's callback entry: sign-in results and share results.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getInstance().getIwxapi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for the reused activity instead of returning the first
        // launch's intent.
        setIntent(intent);
        MainApplication.getInstance().getIwxapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful sign-in carries a usable code; cancelled or denied sign-ins go
        // straight to finish.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RetrofitUtil.getWeChatUserInfo(((SendAuth.Resp) resp).code, new ResponseCallBack<GetWeChatUserInfoResponse>(this) {
                @Override
                public void onResponseSuccessful(GetWeChatUserInfoResponse response) {
                    // The profile is stored only when the server answers successfully; a failure
                    // shows its message and leaves the saved values unchanged.
                    SPUtils.getInstance().put("SP_USER_NAME", response.data.nickname);
                    SPUtils.getInstance().put("SP_USER_AVATOR", response.data.avatar);
                    SPUtils.getInstance().put("SP_WX_BIND", 2);
                }

                @Override
                public void onResponseFailure(int code, String msg) {
                    ToastUtils.showLong(msg);
                }
            });
        } else if (resp instanceof SendMessageToWX.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && resp.transaction != null && resp.transaction.startsWith("webshare")) {
            // Only OpenShareDialog's share (from WithdrawActivity) leads to the withdrawal.
            WithdrawActivity.getInstance().withDraw();
        }
        // Finishes right after sending any request, without waiting for its answer.
        finish();
    }
}
