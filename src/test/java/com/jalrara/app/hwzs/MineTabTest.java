/*
 * Checks the mine tab, the upgrade screen and the in-app web page by clicking their views and
 * reading the intents they start. The first test fetches the user's info from the server,
 * relaunches, and compares the tab against it. The second changes server settings between
 * launches, moving the upgrade offer from optional to forced to absent. The third follows the
 * about row to the web page. Two small helpers open the upgrade offer and read a TextView's text.
 */
package com.jalrara.app.hwzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.jalrara.app.hwzs.activity.InviteActivity;
import com.jalrara.app.hwzs.activity.UpgradeDialogActivity;
import com.jalrara.app.hwzs.activity.WebviewActivity;
import com.jalrara.app.hwzs.activity.WithdrawActivity;
import com.jalrara.app.hwzs.fragment.MineFragment;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetWeChatUserInfoResponse;
import com.jalrara.app.hwzs.util.URLConstan;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.Predicate;

/** Jobs 16, 20 and 21: the mine tab, the upgrade screen and the web page. */
public class MineTabTest extends AppTestBase {
    /**
     * Matches any view intent; the upgrade button is expected to start one carrying the download
     * link.
     */
    private static final Predicate<Intent> DOWNLOAD = i -> Intent.ACTION_VIEW.equals(i.getAction());

    @Test
    public void mineTabShowsAccountAndOpensItsPages() {
        start();
        // Reads the user info the server holds, so the tab can be checked against the server's own
        // name and avatar.
        GetWeChatUserInfoResponse.AccessTokenInfo user = this.<GetWeChatUserInfoResponse>call(cb -> RetrofitUtil.getWeChatUserInfo("mine-tab", cb)).data;
        String name = user.nickname;

        // A returning user: the start answer carries the WeChat name and avatar.
        MainActivity activity = launch().get();
        // Waits until fragments exist so the mine tab can be selected.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        View mine = tab(activity, R.id.mine_tab, MineFragment.class).requireView();
        String code = SPUtils.getInstance().getString("SP_INVITE_CODE");
        assertTrue(name.startsWith("微信用户"));
        assertEquals(name, text(mine, R.id.tv_mine_nickname));
        ImageView photo = mine.findViewById(R.id.iv_mine_photo);
        // The Glide request on the photo view must name the avatar as its model; the wait below
        // then lets the load finish.
        assertTrue(new DrawableImageViewTarget(photo).getRequest().toString().contains("model=" + user.avatar));
        waitFor(() -> new DrawableImageViewTarget(photo).getRequest().isComplete());
        // With no coins, the two figures show 0 and 0.00.
        assertEquals("0", text(mine, R.id.tv_mine_detail_trend));
        assertEquals("0.00", text(mine, R.id.tv_mine_detail_fans));
        // The version row shows the app's version name after a V.
        assertEquals("V" + AppUtils.getAppVersionName(), text(mine, R.id.tv_mine_update_version));
        assertEquals("邀请码:" + code, text(mine, R.id.tv_mine_invite_code));

        // The copy button puts the invite code on the clipboard and shows a toast.
        mine.findViewById(R.id.tv_mine_invite_code_clip).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制到剪贴板！", toastText());

        // The withdraw screen gets a share link ending with the user's invite code, plus a
        // description that states the coin rate.
        mine.findViewById(R.id.ll_mine_to_withdraw).performClick();
        Intent withdraw = started(WithdrawActivity.class);
        assertTrue(withdraw.getStringExtra("SP_INVITE_SHARE_URL").endsWith("code=" + code));
        assertTrue(withdraw.getStringExtra("SP_WITHDRAW_DESCRIBE").contains("金币=1元"));
        mine.findViewById(R.id.rl_mine_invite).performClick();
        started(InviteActivity.class);

        // The server's version is not newer here, so the update row only shows a toast.
        mine.findViewById(R.id.rl_mine_update).performClick();
        assertEquals("已经是最新版本！", toastText());

        // The agreement and privacy rows open the web screen with pages that name this package.
        mine.findViewById(R.id.rl_mine_protocol).performClick();
        assertTrue(started(WebviewActivity.class).getStringExtra("url").contains("/user_privacy.php?package=" + activity.getPackageName()));
        mine.findViewById(R.id.rl_mine_policy).performClick();
        assertTrue(started(WebviewActivity.class).getStringExtra("url").contains("/privacy.php?package=" + activity.getPackageName()));
    }

    @Test
    public void newerVersionOffersUpgradeAndForcedUpgradeHasNoWayOut() {
        // One above the installed version code, so the server's version counts as newer.
        String newer = String.valueOf(AppUtils.getAppVersionCode() + 1);
        stubSetting("app_version", newer);
        Intent offer = updateOffer(start());
        assertEquals(newer, offer.getStringExtra("update_version_code"));
        // The default of -1 tells a missing extra apart from 0, which marks the offer as optional.
        assertEquals(0, offer.getIntExtra("update_is_force", -1));

        UpgradeDialogActivity upgrade = Robolectric.buildActivity(UpgradeDialogActivity.class, offer).setup().get();
        assertEquals("版本号：" + newer, text(upgrade.getWindow().getDecorView(), R.id.tv_title));
        // Yes starts the download view intent; no then closes the screen.
        upgrade.findViewById(R.id.tv_update_yes).performClick();
        Intent view = started(DOWNLOAD);
        assertEquals(URLConstan.BASE_URL + "download/hwzs.apk", view.getDataString());
        upgrade.findViewById(R.id.tv_update_no).performClick();
        assertTrue(upgrade.isFinishing());

        // With update_status 1 the next offer is forced: the no button is gone, and back press
        // does not close the screen.
        stubSetting("update_status", 1);
        MainActivity again = launch().get();
        waitFor(() -> again.getSupportFragmentManager().getFragments().size() > 0);
        Intent force = updateOffer(again);
        assertEquals(1, force.getIntExtra("update_is_force", -1));
        UpgradeDialogActivity forced = Robolectric.buildActivity(UpgradeDialogActivity.class, force).setup().get();
        assertEquals(View.GONE, forced.findViewById(R.id.tv_update_no).getVisibility());
        forced.onBackPressed();
        assertFalse(forced.isFinishing());
        forced.findViewById(R.id.tv_update_yes).performClick();
        // The forced offer downloads the same file as the optional one.
        assertEquals(view.getDataString(), started(DOWNLOAD).getDataString());

        // A version that is no plain number offers no upgrade and throws nothing.
        stubSetting("app_version", "1.2.0");
        // Relaunched so the new setting is read; the row tap must still produce only the toast.
        MainActivity third = launch().get();
        waitFor(() -> third.getSupportFragmentManager().getFragments().size() > 0);
        tab(third, R.id.mine_tab, MineFragment.class).requireView().findViewById(R.id.rl_mine_update).performClick();
        assertEquals("已经是最新版本！", toastText());
    }

    @Test
    public void webPageLoadsItsUrlAndBackCloses() {
        MainActivity activity = start();
        tab(activity, R.id.mine_tab, MineFragment.class).requireView().findViewById(R.id.rl_mine_about).performClick();
        Intent intent = started(WebviewActivity.class);
        String url = intent.getStringExtra("url");

        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        // The WebView is taken as the first child of the container, not looked up by an id.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webview_container)).getChildAt(0);
        // Robolectric's shadow records the last loaded URL, which must be the one from the intent.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Toolbar toolbar = page.findViewById(R.id.webview_toolbar);
        // The toolbar's navigation button is an ImageButton; clicking each such child must finish
        // the page.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(page.isFinishing());
    }

    /**
     * Opens the mine tab, taps the update row and returns the upgrade intent it starts.
     */
    private Intent updateOffer(MainActivity activity) {
        tab(activity, R.id.mine_tab, MineFragment.class).requireView().findViewById(R.id.rl_mine_update).performClick();
        return started(UpgradeDialogActivity.class);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
