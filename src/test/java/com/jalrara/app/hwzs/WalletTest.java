/*
 * Runs the invite, withdraw and WeChat login and share flows end to end under Robolectric, plus
 * API calls made with no screen. With no WeChat app present, answers from WeChat are faked:
 * weChatAnswers builds WXEntryActivity and calls onResp with hand-made responses.
 * recordWeChatRequests swaps the application's IWXAPI for a proxy that records each sendReq before
 * passing it on. Coins are earned straight through RetrofitUtil.getRedPacket, and otherPhone sends
 * signed raw HTTP requests under fresh device ids to act as other users binding an invite code.
 * Amounts use 10000 coins per unit: three type-2 ads of 1000 give 3000 coins, shown as 0.30.
 */
package com.jalrara.app.hwzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrara.app.hwzs.activity.GetGoldCoinActivity;
import com.jalrara.app.hwzs.activity.InviteActivity;
import com.jalrara.app.hwzs.activity.InviteRecordActivity;
import com.jalrara.app.hwzs.activity.TimerLimitActivity;
import com.jalrara.app.hwzs.activity.WebviewActivity;
import com.jalrara.app.hwzs.activity.WithDrawRecordActivity;
import com.jalrara.app.hwzs.activity.WithdrawActivity;
import com.jalrara.app.hwzs.activity.WithdrawSuccessActivity;
import com.jalrara.app.hwzs.dialog.SendRedPacketDialog;
import com.jalrara.app.hwzs.fragment.InviteFragment;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetDeviceIdInfoResponse;
import com.jalrara.app.hwzs.http.response.GetInviteShareResponse;
import com.jalrara.app.hwzs.http.response.GetIsAgreementResponse;
import com.jalrara.app.hwzs.http.response.GetRedPacketResponse;
import com.jalrara.app.hwzs.http.response.GetShareLinkResponse;
import com.jalrara.app.hwzs.http.response.GetSttaticStartResponse;
import com.jalrara.app.hwzs.http.response.GetVideoInfoResponse;
import com.jalrara.app.hwzs.http.response.GetWeChatWithdrawResponse;
import com.jalrara.app.hwzs.http.response.GetWithdrawRecordResponse;
import com.jalrara.app.hwzs.util.CommonUtils;
import com.jalrara.app.hwzs.view.floatingview.weight.FloatingView;
import com.jalrara.app.hwzs.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Jobs 13-15, 23, 24: invite, withdraw, WeChat login and share, API calls. */
public class WalletTest extends AppTestBase {

    /** Withdraw -> WeChat login -> name on the mine tab -> withdraw -> share -> paid. */
    @Test
    public void withdrawAfterWeChatLoginAndShare() throws Exception {
        MainActivity main = start();
        // Recording starts after start(), so sent holds only the requests made by this test's
        // taps.
        List<BaseReq> sent = recordWeChatRequests();
        // Three type-2 ads give 3000 coins, which is 0.30; that is why the screen shows 0.30 and
        // the button asks for more red packets until an option within the balance is picked.
        earn(3);
        main.findViewById(R.id.tv_withdraw_coin_mine).performClick();
        ActivityController<WithdrawActivity> first = openStarted(WithdrawActivity.class);
        WithdrawActivity withdraw = first.get();
        TextView submit = withdraw.findViewById(R.id.tv_withdraw_submit);
        waitFor(() -> "继续领红包".equals(submit.getText().toString()));
        assertTrue(screen(withdraw).contains("0.30元 | 今日剩余1次"));

        // "看广告" plays reward ad 8; then a picked option is within the balance.
        withdraw.findViewById(R.id.tv_withdraw_ad).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SendRedPacketDialog);
        // Ad type 8 adds 300 coins: 3000 + 300 = 3300, stored locally as 0.33.
        assertEquals(8, started(GetGoldCoinActivity.class).getIntExtra("SP_COIN_AD_TYPE", 0));
        waitFor(() -> "0.33".equals(SPUtils.getInstance().getString("SP_TOTAL_PRICE")));
        GridView grid = withdraw.findViewById(R.id.gv_withdraw_coin_num);
        // performItemClick with a freshly made item view selects option 0 the way a user tap
        // would.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("提现到微信", submit.getText().toString());

        // Not bound: login dialog; unchecked box: second dialog; no WeChat app: toast. Each dialog
        // outlives a recreation of the screen.
        submit.performClick();
        idle();
        // The dialog is looked up by tag on the recreated instance, so it must have been restored
        // with the screen; clicking its login row leads on to the second dialog.
        dialogView(first.recreate().get(), "openlogin").findViewById(R.id.ll_main_login).performClick();
        idle();
        dialogView(first.recreate().get(), "opensecondlogin").findViewById(R.id.ll_main_login).performClick();
        // Without a WeChat app the second dialog's login only shows a toast, so the login is then
        // finished by feeding an auth answer directly.
        waitFor(() -> "您还未安装微信客户端！".equals(toastText()));
        weChatAnswers(auth(BaseResp.ErrCode.ERR_OK, "wx-code-1"));
        // SP_WX_BIND moves from 1, the unbound value weChatAnswersThatDoNothing asserts, to 2 once
        // the auth code is accepted.
        waitFor(() -> SPUtils.getInstance().getInt("SP_WX_BIND") == 2);
        String name = SPUtils.getInstance().getString("SP_USER_NAME");
        assertTrue(name, name.startsWith("微信用户"));
        first.get().findViewById(R.id.rl_top_bar_back).performClick();
        assertTrue(first.get().isFinishing());

        main.findViewById(R.id.mine_tab).performClick();
        idle();
        assertEquals(name, ((TextView) main.findViewById(R.id.tv_mine_nickname)).getText().toString());
        // 1.00 taken today (13 more ads, 16300 coins): the grid preselects 0.30 and the submit takes it.
        earn(13);
        // Withdrawing 1.00 through the API takes 10000 coins: 3300 + 13000 - 10000 = 6300 left, so
        // the 0.30 option is within the balance.
        assertEquals(1, withdraw(2, "1.00").data.status);
        main.findViewById(R.id.ll_mine_to_withdraw).performClick();
        ActivityController<WithdrawActivity> again = openStarted(WithdrawActivity.class);
        TextView submit2 = again.get().findViewById(R.id.tv_withdraw_submit);
        waitFor(() -> "提现到微信".equals(submit2.getText().toString()));
        GridView grid2 = again.get().findViewById(R.id.gv_withdraw_coin_num);
        TextView picked = grid2.getAdapter().getView(0, null, grid2).findViewById(R.id.tv_coin_num);
        TextView other = grid2.getAdapter().getView(2, null, grid2).findViewById(R.id.tv_coin_num);
        // The selected option must differ from an unselected one in text colour as well as in its
        // selected state.
        assertTrue(picked.isSelected() && picked.getCurrentTextColor() != other.getCurrentTextColor());
        // The transaction from shareFrom, echoed back as WeChat's share answer, triggers the
        // withdraw: 6300 - 3000 = 3300 remains.
        weChatAnswers(shared(shareFrom(again, true, sent)));
        WithdrawSuccessActivity success = openStarted(WithdrawSuccessActivity.class).get();
        assertTrue(screen(success).contains(name + " | 0.30元"));
        waitFor(() -> "3300".equals(SPUtils.getInstance().getString("SP_TOTAL_COIN")));

        // 0.30 again before the screen refreshes: the server refuses it: its message, no success screen, coins kept.
        startedOrNull(intent -> false);
        weChatAnswers(shared(shareFrom(again, false, sent)));
        waitFor(() -> "该档位今日提现次数已用完".equals(toastText()));
        assertNull(startedOrNull(opens(WithdrawSuccessActivity.class)));
        assertEquals("3300", SPUtils.getInstance().getString("SP_TOTAL_COIN"));
        // Pausing and resuming refreshes the screen, which now shows 3300 ≈ 0.33.
        again.pause().resume();
        assertTrue(screen(again.get()).contains("3300 ≈ 0.33"));
        // Now 5.00 is preselected, beyond the balance: the button asks for more red packets.
        waitFor(() -> "继续领红包".equals(((TextView) again.get().findViewById(R.id.tv_withdraw_submit)).getText().toString()));

        // The record list shows what the server holds.
        GetWithdrawRecordResponse records = call(RetrofitUtil::getWithdrawRecord);
        // Two records exist, the 1.00 made by API and the 0.30 made by share; the refused second
        // 0.30 adds none, and the list shows the 0.30 first.
        assertEquals(2, records.data.list.size());
        again.get().findViewById(R.id.tv_withdraw_coin_record).performClick();
        RecyclerView rv = openStarted(WithDrawRecordActivity.class).get().findViewById(R.id.rv_withdraw_record);
        waitFor(() -> rv.getAdapter() != null);
        // A RecyclerView creates no row views until it is measured and laid out, so texts() would
        // have nothing to read without this.
        layout(rv);
        assertEquals("提现金额0.30元 | " + records.data.list.get(0).created_time + " | 已到账 | 提现金额1.00元 | "
                + records.data.list.get(1).created_time + " | 已到账", String.join(" | ", texts(rv)));
    }

    /** Short balance closes the screen; while the ad timer runs, "看广告" opens the timer screen. */
    @Test
    public void shortBalanceAndAdTimer() {
        MainActivity main = start();
        floatOf(main, FloatingView.class).performClick();
        // The float's grant of 300 coins leaves the balance below every withdraw option.
        waitFor(() -> "300".equals(SPUtils.getInstance().getString("SP_TOTAL_COIN")));
        main.findViewById(R.id.tv_withdraw_coin_mine).performClick();
        WithdrawActivity withdraw = openStarted(WithdrawActivity.class).get();
        // The float's countdown is still running after that grant, so the ad button opens the
        // timer screen instead of an ad.
        withdraw.findViewById(R.id.tv_withdraw_ad).performClick();
        TimerLimitActivity timer = openStarted(TimerLimitActivity.class).get();
        assertTrue(screen(timer), screen(timer).matches(".*还剩\\d+秒可观看.*"));

        TextView submit = withdraw.findViewById(R.id.tv_withdraw_submit);
        waitFor(() -> "继续领红包".equals(submit.getText().toString()));
        submit.performClick();
        waitFor(() -> "余额不足，请先看广告赚金币!".equals(toastText()));
        // With the balance short, the submit shows the toast and closes the withdraw screen.
        assertTrue(withdraw.isFinishing());
    }

    /** WeChat answers that must not log in or withdraw. */
    @Test
    public void weChatAnswersThatDoNothing() {
        start();
        // A cancelled answer and an OK answer with an empty code both leave the user unbound, and
        // only the empty code shows a toast.
        weChatAnswers(auth(BaseResp.ErrCode.ERR_USER_CANCEL, "c"));
        weChatAnswers(auth(BaseResp.ErrCode.ERR_OK, ""));
        waitFor(() -> "code不能为空".equals(toastText()));
        assertEquals(1, SPUtils.getInstance().getInt("SP_WX_BIND"));
        // Still unbound, a withdraw through the API answers status 999 instead of the 1 seen after
        // login.
        assertEquals(999, withdraw(1, "0.30").data.status);

        // An invite share's answer (transaction "img...") starts no withdraw.
        startedOrNull(intent -> false); // drops what started so far
        weChatAnswers(shared("img1"));
        assertNull(startedOrNull(intent -> true));
    }

    @Test
    public void invitePageSharesAndPagesRecords() throws Exception {
        MainActivity main = start();
        List<BaseReq> sent = recordWeChatRequests();
        String code = SPUtils.getInstance().getString("SP_INVITE_CODE");
        // Twelve other phones bind this device's code; at 0.30 each the page shows 12 invites
        // worth 3.60.
        for (int i = 0; i < 12; i++) {
            otherPhone(UUID.randomUUID().toString(), "api/index/bind?code=" + code);
        }
        main.findViewById(R.id.mine_tab).performClick();
        idle();
        main.findViewById(R.id.rl_mine_invite).performClick();
        InviteActivity invite = openStarted(InviteActivity.class).get();
        waitFor(() -> screen(invite).contains("3.60元 | 12个"));
        assertTrue(screen(invite).contains("我的邀请码:" + code));

        invite.findViewById(R.id.tv_invite_code_clip).performClick();
        ClipboardManager clipboard = invite.getSystemService(ClipboardManager.class);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        invite.findViewById(R.id.iv_invite_submit).performClick();
        SendMessageToWX.Req share = (SendMessageToWX.Req) sent.get(0);
        // The invite screen shares to a WeChat chat (WXSceneSession) with an "img" transaction and
        // the stored share URL.
        assertTrue(share.transaction.startsWith("img"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, share.scene);
        assertEquals(SPUtils.getInstance().getString("SP_SHARE_URL"), ((WXWebpageObject) share.message.mediaObject).webpageUrl);

        invite.findViewById(R.id.tv_invite_rule_title).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(screen(rules).startsWith("邀请规则\n1，只有新注册的好友才算邀请成功"));
        // The rules dialog closes by itself within two seconds of idle time.
        idleFor(2);
        assertFalse(rules.isShowing());

        // Income records (type 1): a page of 10, then the last row appends the other 2.
        invite.findViewById(R.id.tv_invite_record_left).performClick();
        InviteRecordActivity income = openStarted(InviteRecordActivity.class).get();
        RecyclerView list = income.findViewById(R.id.rv_invite_record);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());
        layout(list);
        assertEquals("邀请收益", ((TextView) income.findViewById(R.id.top_bar_title)).getText().toString());
        String rows = String.join(" | ", texts(list));
        assertTrue(rows, rows.startsWith("暂无昵称 | ") && rows.endsWith(" | +0.30"));
        // Laying out showed the last row, which asks for the next page, so the other two rows
        // arrive and the count reaches 12.
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        invite.findViewById(R.id.tv_invite_record_right).performClick();
        InviteRecordActivity count = openStarted(InviteRecordActivity.class).get();
        RecyclerView people = count.findViewById(R.id.rv_invite_record);
        waitFor(() -> people.getAdapter() != null);
        layout(people);
        assertEquals("邀请人数", ((TextView) count.findViewById(R.id.top_bar_title)).getText().toString());
        // The count records (type 2) show +1 for each invitee.
        assertTrue(String.join(" | ", texts(people)).endsWith(" | +1"));
        waitFor(() -> people.getAdapter().getItemCount() == 12);
    }

    @Test
    public void inviteFragmentShowsTheSamePage() throws Exception {
        MainActivity main = start();
        List<BaseReq> sent = recordWeChatRequests();
        GetDeviceIdInfoResponse info = call(cb -> RetrofitUtil.getIsDeviceIdExists(main, cb));
        // A single bind gives one invite worth 0.30, which the fragment's page shows.
        otherPhone(UUID.randomUUID().toString(), "api/index/bind?code=" + info.data.invitation_code);
        InviteFragment fragment = InviteFragment.newInstance(info);
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        View page = fragment.getView();
        waitFor(() -> String.join(" | ", texts(page)).contains("0.30元 | 1个"));
        assertTrue(texts(page).contains("我的邀请码:" + info.data.invitation_code));
        page.findViewById(R.id.tv_invite_code_clip).performClick();
        assertEquals(info.data.invitation_code, main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(texts(page).contains(info.data.invite_describe));

        page.findViewById(R.id.iv_invite_submit).performClick();
        SendMessageToWX.Req share = (SendMessageToWX.Req) sent.get(0);
        // Unlike the invite screen's "img" transactions, the fragment's share uses a "share"
        // transaction with the share_url from the device-info answer.
        assertTrue(share.transaction.startsWith("share"));
        assertEquals(info.data.share_url, ((WXWebpageObject) share.message.mediaObject).webpageUrl);
        page.findViewById(R.id.tv_invite_record_right).performClick();
        assertEquals(2, started(InviteRecordActivity.class).getIntExtra("invite_type", 0));

        // Made with no start answer: its share button sends nothing and throws nothing.
        InviteFragment bare = InviteFragment.newInstance(null);
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, bare).commitNow();
        bare.requireView().findViewById(R.id.iv_invite_submit).performClick();
        // Only the first fragment's share was recorded, so sent keeps a size of 1.
        assertEquals(1, sent.size());
    }

    /** Job 23: calls with no screen; getInviteShare binds another user's code once. */
    @Test
    public void callsWithoutAScreen() throws Exception {
        start();
        // getVideoList(1, 1) returns a video, while getVideoList(6, 1) fails with HTTP 404, left
        // in failCode.
        assertNotNull(this.<GetVideoInfoResponse>call(cb -> RetrofitUtil.getVideoList(1, 1, cb)).data.video);
        assertNull(this.<GetVideoInfoResponse>callOrNull(cb -> RetrofitUtil.getVideoList(6, 1, cb)));
        assertEquals(404, failCode);
        GetShareLinkResponse share = call(RetrofitUtil::getShareLink);
        assertEquals(SPUtils.getInstance().getString("SP_SHARE_URL"), share.data.url);
        this.<GetSttaticStartResponse>call(RetrofitUtil::getStaticStart);

        String phone = UUID.randomUUID().toString();
        // The other phone is first initialised so its own invitation code can be read from the
        // answer.
        String other = otherPhone(phone, "api/index/initialization").getAsJsonObject("data").get("invitation_code").getAsString();
        // Binding is refused for an unknown code, for this device's own code and for a second
        // bind; only the first bind of the other phone's code succeeds, which raises that phone's
        // invite count to 1.
        assertNull(bind("H999999"));
        assertEquals("邀请码不存在", failMsg);
        assertNull(bind(SPUtils.getInstance().getString("SP_INVITE_CODE")));
        assertEquals("不能绑定自己的邀请码", failMsg);
        assertNotNull(bind(other));
        assertNull(bind(other));
        assertEquals("已绑定过邀请码", failMsg);
        assertEquals(1, otherPhone(phone, "api/index/getInviteIncome").getAsJsonObject("data").get("num").getAsInt());
    }

    /** Unsigned before consent, signed after. */
    @Test
    public void signedHeadersOnceConsentIsGiven() {
        launch();
        Dialog consent = consentDialog();
        // Before consent the app's calls go out unsigned, and the server answers 401.
        assertNull(this.<GetSttaticStartResponse>callOrNull(RetrofitUtil::getStaticStart));
        assertEquals(401, failCode);
        consent.findViewById(R.id.yes).performClick();
        this.<GetSttaticStartResponse>call(RetrofitUtil::getStaticStart);

        // The creator service never signs: only the agreement call, which needs no sign, gets through.
        assertNull(this.<GetSttaticStartResponse>callOrNull(cb -> RetrofitUtil.getRetrofitServiceCreator().getStaticStart().enqueue(cb)));
        assertEquals(401, failCode);
        GetIsAgreementResponse agreement = call(cb -> RetrofitUtil.getRetrofitServiceCreator().getIsShowAgreement("jalrara").enqueue(cb));
        assertEquals(1, agreement.data.is_agreement);
    }

    /**
     * Returns null when the server refuses, and callers then read the reason from failMsg.
     */
    private GetInviteShareResponse bind(String code) {
        return callOrNull(cb -> RetrofitUtil.getInviteShare(code, cb));
    }

    /** Red-packet ads (type 2) of 1000 coins each. */
    private void earn(int ads) {
        // Each call grants 1000 coins, so earn(3) adds 3000 and earn(13) adds 13000.
        for (int i = 0; i < ads; i++) {
            this.<GetRedPacketResponse>call(cb -> RetrofitUtil.getRedPacket(2, "s", "t", "", cb));
        }
    }

    /**
     * Withdraws through the API alone, with no screen and no share; the tests pair id 2 with 1.00
     * and id 1 with 0.30.
     */
    private GetWeChatWithdrawResponse withdraw(int id, String money) {
        return call(cb -> RetrofitUtil.getWechatWithDraw(id, money, cb));
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // An empty code with ERR_OK is the case the app refuses with its empty-code toast.
        resp.code = code;
        return resp;
    }

    private static SendMessageToWX.Resp shared(String transaction) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // Always ERR_OK: the transaction alone decides the outcome, since "webshare" transactions
        // lead to a withdraw and "img" ones do not.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = transaction;
        return resp;
    }

    /** WeChat calls the app back through its entry screen, which then closes. */
    private static void weChatAnswers(BaseResp resp) {
        // A fresh entry screen is built for each answer because it finishes after handling one.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    /** Another phone running the app: a signed request under its own device id. */
    private static JsonObject otherPhone(String deviceId, String path) throws Exception {
        // A fixed 16-character single id is used, and it appears at both ends of the signed
        // string.
        String single = "1234567890123456";
        String time = String.valueOf(System.currentTimeMillis());
        // The server address comes from the hwzs.base.url system property, with the API path
        // appended.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hwzs.base.url") + path).openConnection();
        c.setRequestProperty("singleId", single);
        c.setRequestProperty("deviceId", deviceId);
        c.setRequestProperty("timestamp", time);
        c.setRequestProperty("channel", "jalrara");
        // The sign is the MD5 hex of the header values and CommonUtils.SIGN_KEY joined in a fixed
        // order, so it must be rebuilt from exactly the values sent in the headers.
        c.setRequestProperty("sign", EncryptUtils.encryptMD5ToString(
                "22" + single + deviceId + time + "jalrara" + CommonUtils.SIGN_KEY + single));
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any answer code other than 200 fails the test, with the whole JSON as the message.
            assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
            return answer;
        }
    }

    /** Submit on the withdraw screen, then share in the dialog (shown again after a recreation when asked); returns the share's transaction. */
    private String shareFrom(ActivityController<WithdrawActivity> withdraw, boolean recreate, List<BaseReq> sent) {
        withdraw.get().findViewById(R.id.tv_withdraw_submit).performClick();
        // Idling lets the share dialog fragment be committed before the screen is recreated.
        idle();
        if (recreate) {
            TextView submit = withdraw.recreate().get().findViewById(R.id.tv_withdraw_submit);
            // After recreation the screen reloads; waiting for the label keeps the dialog lookup
            // from running before the screen has settled.
            waitFor(() -> "提现到微信".equals(submit.getText().toString()));
        }
        dialogView(withdraw.get(), "openShare").findViewById(R.id.ll_main_login).performClick();
        // The last recorded request is the share sent by the click just above.
        SendMessageToWX.Req share = (SendMessageToWX.Req) sent.get(sent.size() - 1);
        assertEquals(withdraw.get().getIntent().getStringExtra("SP_INVITE_SHARE_URL"), ((WXWebpageObject) share.message.mediaObject).webpageUrl);
        assertTrue(share.transaction.startsWith("webshare"));
        return share.transaction;
    }

    private View dialogView(FragmentActivity host, String tag) {
        // Idling commits pending fragment transactions so that the lookup by tag finds the dialog.
        idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, dialog != null && dialog.getDialog().isShowing());
        View view = dialog.getDialog().getWindow().getDecorView();
        // Each of these dialogs links the privacy page last.
        TextView policy = view.findViewById(R.id.tv_open_login_policy);
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        // Clicking the last link opens WebviewActivity, and its URL is checked here, so every
        // caller also checks the privacy link.
        links[links.length - 1].onClick(policy);
        String url = started(WebviewActivity.class).getStringExtra("url");
        assertTrue(url, url.endsWith("/agreement/privacy.php?package=" + host.getPackageName()));
        return view;
    }

    private static void layout(View view) {
        // Exact 1080 by 1920 specs give the view a fixed size to lay out its children in.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Records what the app hands to WeChat (the real SDK still answers: no WeChat app here). */
    private static List<BaseReq> recordWeChatRequests() throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        // The private iwxapi field is reached through reflection, since the test replaces the
        // object the application holds.
        Field field = MainApplication.class.getDeclaredField("iwxapi");
        field.setAccessible(true);
        IWXAPI real = (IWXAPI) field.get(MainApplication.getInstance());
        // The proxy records only sendReq arguments, then forwards every method, sendReq included,
        // to the real object, so the app still gets the SDK's own return values.
        field.set(MainApplication.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.invoke(real, args);
                }));
        return sent;
    }
}
