/*
 * Covers the first launch: the consent dialog, registration and its stored defaults, the five
 * bottom tabs, the new-user red packet, the popups shown at start, the interstitial ad and a few
 * small dialogs. Most tests change server settings or stored preferences, launch, and then wait
 * until the tab fragments exist. Two private helpers read the fragment manager: tabs keeps only
 * the fragments in the main container, and shownTab picks the one of those that is not hidden,
 * failing if more than one is.
 */
package com.jalrara.app.hwzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.jalrara.app.hwzs.activity.GetGoldCoinActivity;
import com.jalrara.app.hwzs.activity.NewRedPacketActivity;
import com.jalrara.app.hwzs.activity.PlayletAdShowActivity;
import com.jalrara.app.hwzs.activity.PlayletCurrentIndexActivity;
import com.jalrara.app.hwzs.activity.TimerLimitActivity;
import com.jalrara.app.hwzs.activity.WebviewActivity;
import com.jalrara.app.hwzs.dialog.BindWechatDialog;
import com.jalrara.app.hwzs.dialog.OpenLinkDialog;
import com.jalrara.app.hwzs.dialog.OpenNotifyDialog;
import com.jalrara.app.hwzs.fragment.MineFragment;
import com.jalrara.app.hwzs.fragment.MyGoldCoinFragment;
import com.jalrara.app.hwzs.fragment.PlayletFragment;
import com.jalrara.app.hwzs.fragment.PlayletScrollFragment;
import com.jalrara.app.hwzs.fragment.VideoFragment;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetShareLinkResponse;
import com.jalrara.app.hwzs.http.response.GetUserSignListResponse;
import com.jalrara.app.hwzs.util.URLConstan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1, 2, 17, 19 and 22: the start, its tabs and popups, the interstitial and the small dialogs. */
public class StartFlowTest extends AppTestBase {

    @Test
    public void consentRegistersOnceAndDisagreeCloses() {
        // A first launch shows consent; refusing it closes the activity and leaves the addHeader
        // flag unset.
        MainActivity refused = launch().get();
        consentDialog().findViewById(R.id.no).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("addHeader", false));

        // This start goes past consent, and the consent dialog is left closed.
        MainActivity activity = start();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertFalse(consent.isShowing());
        String code = SPUtils.getInstance().getString("SP_INVITE_CODE");
        // The server's share link ends with the locally stored invite code, so both sides hold the
        // same registration.
        assertTrue(this.<GetShareLinkResponse>call(RetrofitUtil::getShareLink).data.url.endsWith("code=" + code));
        // A new user starts with 0 coins and the stored values 20, 5 and 1.
        assertEquals("0", SPUtils.getInstance().getString("SP_TOTAL_COIN"));
        assertEquals(20, SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM"));
        assertEquals(5, SPUtils.getInstance().getInt("SP_FREE_SET"));
        assertEquals(1, SPUtils.getInstance().getInt("SP_WX_BIND"));
        // Five tab buttons, with the video tab shown first.
        assertEquals(5, ((android.widget.RadioGroup) activity.findViewById(R.id.tabs_rg)).getChildCount());
        assertEquals(VideoFragment.class, shownTab(activity).getClass());

        // Relaunching shows no new dialog and keeps the same invite code, so consent and
        // registration happen once.
        MainActivity again = launch().get();
        waitFor(() -> !tabs(again).isEmpty());
        assertEquals(consent, ShadowDialog.getLatestDialog());
        assertEquals(code, SPUtils.getInstance().getString("SP_INVITE_CODE"));
    }

    @Test
    public void tabsShowTheirFragmentAndHideTheOthers() {
        // With notifications off the start shows the notification sheet, which the recreate step
        // below runs under.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ActivityController<MainActivity> controller = startController();
        MainActivity activity = controller.get();
        // Parallel arrays: clicking the id at index i must show the fragment type at the same
        // index.
        int[] ids = {R.id.withdraw_tab, R.id.none_tab, R.id.invite_tab, R.id.mine_tab, R.id.video_tab};
        Class<?>[] types = {PlayletFragment.class, MyGoldCoinFragment.class, PlayletScrollFragment.class,
                MineFragment.class, VideoFragment.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            idle();
            assertEquals(types[i], shownTab(activity).getClass());
        }
        // Selecting the middle tab from code shows the gold fragment, just as a click does.
        activity.clickMiddleRadio(R.id.none_tab);
        idle();
        assertEquals(MyGoldCoinFragment.class, shownTab(activity).getClass());
        // Still five: tab switches hide and show the existing fragments rather than adding new
        // ones.
        assertEquals(5, tabs(activity).size());

        // Recreated (rotation) with the notification sheet up: one tab again, nothing thrown.
        MainActivity again = controller.recreate().get();
        // Waits until the recreated activity holds a video fragment again; shownTab then also
        // checks that only one tab is visible.
        waitFor(() -> tabs(again).stream().anyMatch(f -> f instanceof VideoFragment));
        assertEquals(VideoFragment.class, shownTab(again).getClass());
    }

    @Test
    public void newRedPacketCountsDownToRewardDialog() {
        start();
        NewRedPacketActivity red = openStarted(NewRedPacketActivity.class).get();
        TextView down = red.findViewById(R.id.tv_red_packet_receive);
        // The first frame shows four seconds left.
        idle();
        assertEquals("倒计时04秒", down.getText().toString());
        // Each second lowers the count by one, from 03 down to 00; the screen stays open until one
        // more second passes, five in all.
        for (int i = 3; i >= 0; i--) {
            idleFor(1);
            assertEquals("倒计时0" + i + "秒", down.getText().toString());
        }
        assertFalse(red.isFinishing());
        idleFor(1);
        assertTrue(red.isFinishing());

        Intent coin = started(GetGoldCoinActivity.class);
        // The reward is a type 2 grant of a positive number of coins.
        assertEquals(2, coin.getIntExtra("SP_COIN_AD_TYPE", 0));
        String granted = coin.getStringExtra("coin_num");
        assertTrue(Integer.parseInt(granted) > 0);
        // A new user starts from zero, so the server's coin total and the local total both equal
        // the grant.
        assertEquals(granted, this.<GetUserSignListResponse>call(RetrofitUtil::getUserSignList).data.gold_coins);
        assertEquals(granted, SPUtils.getInstance().getString("SP_TOTAL_COIN"));

        // Taken once: the next start offers no new-user red packet.
        MainActivity again = launch().get();
        waitFor(() -> !tabs(again).isEmpty());
        assertNull(startedOrNull(opens(NewRedPacketActivity.class)));
    }

    @Test
    public void startPopupsOfferNotificationsLastDramaAndPictureLink() {
        // Notifications off, so the start offers to open notification settings.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // A saved episode and title make the start show the last-watched popup.
        SPUtils.getInstance().put("SP_PLAYLET_INDEX", 3);
        SPUtils.getInstance().put("SP_PLAYLET_NAME", "逆袭人生");
        String link = URLConstan.BASE_URL + "activity/1";
        // Server settings that turn on the start picture and give its image and link.
        stubSetting("is_picture", 1);
        stubSetting("picture", URLConstan.BASE_URL + "picture/1.png");
        stubSetting("picture_link", link);
        MainActivity main = start();

        // The popup shows the title and episode 3, and its button closes it.
        PlayletCurrentIndexActivity last = openStarted(PlayletCurrentIndexActivity.class).get();
        assertTrue(texts(last.getWindow().getDecorView()).containsAll(List.of("逆袭人生", "上次观看到3集")));
        last.findViewById(R.id.tv_playlet_current_index).performClick();
        assertTrue(last.isFinishing());

        // The notification offer is a dialog fragment under the tag open_notify; its button opens
        // this app's notification settings page.
        OpenNotifyDialog notify = (OpenNotifyDialog) main.getSupportFragmentManager().findFragmentByTag("open_notify");
        assertNotNull(notify);
        notify.requireView().findViewById(R.id.tv_open_notify).performClick();
        Intent settings = started(i -> "android.settings.APP_NOTIFICATION_SETTINGS".equals(i.getAction()));
        assertEquals(main.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // With is_picture 1 the start shows the picture; a tap opens its link.
        Dialog picture = null;
        // Keeps the last OpenLinkDialog among the shown dialogs; if none was shown, picture stays
        // null and the next line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            picture = d instanceof OpenLinkDialog ? d : picture;
        }
        ImageView image = picture.findViewById(R.id.iv_picture_link);
        // Waits for Glide to finish loading the image before tapping it.
        waitFor(() -> new DrawableImageViewTarget(image).getRequest().isComplete());
        image.performClick();
        assertEquals(link, started(WebviewActivity.class).getStringExtra("url"));
        // The tap opens the link in the web screen and closes the dialog.
        assertFalse(picture.isShowing());
    }

    @Test
    public void interstitialCountsDownAndCloses() {
        // Consent turned off by the operator: the app starts without asking.
        stubSetting("is_agreement", 0);
        MainActivity main = launch().get();
        waitFor(() -> !tabs(main).isEmpty());
        // No dialog at all has been shown.
        assertNull(ShadowDialog.getLatestDialog());
        // Triggers the interstitial directly.
        main.interstitial();
        PlayletAdShowActivity ad = openStarted(PlayletAdShowActivity.class).get();
        idle();
        // The same five-second countdown as the red packet: still open after four seconds, closed
        // after the fifth.
        assertEquals("倒计时04秒", ((TextView) ad.findViewById(R.id.tv_red_packet_receive)).getText().toString());
        idleFor(4);
        assertFalse(ad.isFinishing());
        idleFor(1);
        assertTrue(ad.isFinishing());

        // With table_plaque 0, the interstitial call starts no ad screen.
        stubSetting("table_plaque", 0);
        MainActivity again = launch().get();
        waitFor(() -> !tabs(again).isEmpty());
        again.interstitial();
        assertNull(startedOrNull(opens(PlayletAdShowActivity.class)));
    }

    @Test
    public void consentLinksAndSmallDialogs() {
        MainActivity main = launch().get();
        Dialog consent = consentDialog();
        // The title holds just the one text.
        assertEquals(List.of("用户协议和隐私政策"), texts(consent.findViewById(R.id.title)));
        assertEquals("同意", ((TextView) consent.findViewById(R.id.yes)).getText().toString());
        assertEquals("不同意", ((TextView) consent.findViewById(R.id.no)).getText().toString());
        TextView message = consent.findViewById(R.id.message);
        // The message must carry exactly two links: the first opens the user agreement page, the
        // second the privacy page.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(message);
        assertTrue(started(WebviewActivity.class).getStringExtra("url").contains("user_privacy.php?package=" + main.getPackageName()));
        links[1].onClick(message);
        assertTrue(started(WebviewActivity.class).getStringExtra("url").contains("/privacy.php?package="));
        // Following the links leaves consent open.
        assertTrue(consent.isShowing());

        // The timer screen shows the content text it is given and closes on its button.
        TimerLimitActivity timer = Robolectric.buildActivity(TimerLimitActivity.class,
                new Intent(main, TimerLimitActivity.class).putExtra("content", "还剩30秒可观看")).setup().get();
        assertTrue(screen(timer).contains("还剩30秒可观看"));
        timer.findViewById(R.id.tv_submit_yes).performClick();
        assertTrue(timer.isFinishing());

        // Once shown, the bind dialog must contain a progress view.
        BindWechatDialog bind = new BindWechatDialog(main);
        bind.show();
        assertNotNull(bind.findViewById(R.id.state_progress));
    }

    /**
     * Only fragments placed in the main container count as tabs, so dialog fragments such as the
     * notification offer are left out.
     */
    private static List<Fragment> tabs(MainActivity activity) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container) {
                out.add(f);
            }
        }
        return out;
    }

    /** The one tab fragment not hidden. */
    private static Fragment shownTab(MainActivity activity) {
        // Null if every tab is hidden; assertNull fails the test as soon as a second visible tab
        // is found.
        Fragment shown = null;
        for (Fragment f : tabs(activity)) {
            if (!f.isHidden()) {
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }
}
