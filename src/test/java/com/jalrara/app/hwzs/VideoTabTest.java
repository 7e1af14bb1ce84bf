/*
 * Drives the short-video tab of MainActivity under Robolectric by tapping views. It then checks
 * started intents, shown dialogs, label text and the coin total from serverCoins(). idleFor
 * advances time so the 30-second countdowns on the ad float and the red float can run out between
 * taps. Balance labels show coins, then an amount at 10000 coins per unit cut to two decimals, so
 * 300 reads as 0.03 and 1080 as 0.10.
 */
package com.jalrara.app.hwzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.app.hwzs.activity.AdNumUpperLimitActivity;
import com.jalrara.app.hwzs.activity.EveryDaySignActivity;
import com.jalrara.app.hwzs.activity.GetGoldCoinActivity;
import com.jalrara.app.hwzs.activity.PlayletAdShowActivity;
import com.jalrara.app.hwzs.activity.WebviewActivity;
import com.jalrara.app.hwzs.activity.WithdrawActivity;
import com.jalrara.app.hwzs.dialog.SendRedPacketDialog;
import com.jalrara.app.hwzs.fragment.MyGoldCoinFragment;
import com.jalrara.app.hwzs.fragment.VideoFragment;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetRedPacketResponse;
import com.jalrara.app.hwzs.util.URLConstan;
import com.jalrara.app.hwzs.view.floatingview.weight.FloatingView;
import com.jalrara.app.hwzs.view.floatingview.weight.RedFloatingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3-6: the short-video tab, its two floats, the reward dialog and the coin screen. */
public class VideoTabTest extends AppTestBase {

    @Test
    public void feedReportsWatchedVideoAndLinksOut() {
        MainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // The feed's views appear only once it has loaded, so the test waits for the tagged view
        // before clicking it.
        waitFor(() -> root.findViewWithTag("dp_watched") != null);
        root.findViewWithTag("dp_watched").performClick();

        activity.findViewById(R.id.tv_withdraw_coin_mine).performClick();
        Intent withdraw = started(WithdrawActivity.class);
        // The withdraw screen gets the invite share link through its intent, and only its
        // share?code= part is fixed enough to check.
        assertTrue(withdraw.getStringExtra("SP_INVITE_SHARE_URL").contains("share?code="));

        activity.findViewById(R.id.iv_get_gold_coin).performClick();
        idle();
        // With default settings the task icon opens no activity: it swaps fragments in place,
        // showing the coin fragment and hiding the video one.
        assertTrue(MyGoldCoinFragment.getInstance().isVisible());
        assertTrue(VideoFragment.getInstance().isHidden());

        // With czzt 2 and a czurl from the operator, the task icon opens that page.
        stubSetting("czzt", 2);
        stubSetting("czurl", URLConstan.BASE_URL + "cz");
        // A fresh MainActivity is launched after stubbing, so the icon is wired with the new
        // settings and takes the web-page branch.
        MainActivity again = launch().get();
        waitFor(() -> again.findViewById(R.id.iv_get_gold_coin) != null);
        again.findViewById(R.id.iv_get_gold_coin).performClick();
        assertEquals(URLConstan.BASE_URL + "cz", started(WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void adFloatGrantsCoinsThenLocks() {
        ActivityController<MainActivity> main = startController();
        MainActivity activity = main.get();
        View ad = floatOf(activity, FloatingView.class);
        // With no ad to serve, the dialog closes and the float can be tapped again.
        stubSetting("ad_fill", 0);
        ad.performClick();
        idle();
        // ad_fill 0 means no ad could be served, so the latest dialog must already be closed after
        // idling.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        stubSetting("ad_fill", 1);
        ad.performClick();
        // With ad_fill 1 the tap shows the reward dialog and opens the coin screen with 300 coins,
        // which the server has already counted.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SendRedPacketDialog);
        Intent coin = started(GetGoldCoinActivity.class);
        assertEquals("300", coin.getStringExtra("coin_num"));
        assertEquals(300, serverCoins());

        TextView down = activity.findViewById(R.id.tv_coin_down);
        // After a grant the float's label becomes a seconds countdown; while it runs a tap opens
        // no new dialog, so the latest dialog stays the same object.
        assertTrue(down.getText().toString(), down.getText().toString().matches("倒计时\\d+秒"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ad.performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // The coin screen sits over the tabs; closing it animates a coin and shows the interstitial.
        main.pause();
        GetGoldCoinActivity screen = Robolectric.buildActivity(GetGoldCoinActivity.class, coin).setup().get();
        assertTrue(screen(screen).contains("+300"));
        ViewGroup rl = VideoFragment.getInstance().getView().findViewById(R.id.rl_fragment_video);
        // Children are counted before the close, so the flying-coin view added to the video
        // fragment's layout shows as exactly one more.
        int children = rl.getChildCount();
        screen.findViewById(R.id.tv_red_packet_coin_close).performClick();
        assertEquals(children + 1, rl.getChildCount());
        started(PlayletAdShowActivity.class);
        main.resume();
        // Resuming refreshes the balance: 300 coins at 10000 per unit gives 0.03.
        assertEquals("300 ≈ 0.03", ((TextView) activity.findViewById(R.id.tv_withdraw_coin_num)).getText().toString());

        // Thirty seconds of idle time run out the countdown and restore the label, so the next tap
        // grants another 300.
        idleFor(30);
        assertEquals("看广告领金币", down.getText().toString());
        ad.performClick();
        assertEquals("300", started(GetGoldCoinActivity.class).getStringExtra("coin_num"));
    }

    @Test
    public void redFloatGrantsEachRoundThenOpensReward() {
        MainActivity activity = start();
        TextView count = activity.findViewById(R.id.tv_coin_task);
        TextView balance = activity.findViewById(R.id.tv_withdraw_coin_num);
        // Each 30-second round adds 20 coins and bumps the counter, and the third round shows the
        // claim label instead of 3/3; round 2, for example, gives 2/3 and 40 ≈ 0.00.
        for (int round = 1; round <= 3; round++) {
            idleFor(30);
            assertEquals(round < 3 ? round + "/3" : "点我领金币", count.getText().toString());
            String expected = (20 * round) + " ≈ 0.00";
            waitFor(() -> balance.getText().toString().equals(expected));
        }
        assertEquals(60, serverCoins());

        // After three rounds a tap on the red float grants 1000 coins with ad type 2 and resets
        // the counter to 0/3, so the server holds 60 + 1000 = 1060.
        floatOf(activity, RedFloatingView.class).performClick();
        Intent coin = started(GetGoldCoinActivity.class);
        assertEquals("1000", coin.getStringExtra("coin_num"));
        assertEquals(2, coin.getIntExtra("SP_COIN_AD_TYPE", 0));
        assertEquals("0/3", count.getText().toString());
        assertEquals(1060, serverCoins());
        idleFor(30);
        assertEquals("1/3", count.getText().toString());
        // One more round adds 20: 1080 coins is 0.108, shown cut down as 0.10.
        waitFor(() -> balance.getText().toString().equals("1080 ≈ 0.10"));
    }

    @Test
    public void coinScreenDoubleRunsSecondAd() {
        MainActivity activity = start();
        floatOf(activity, FloatingView.class).performClick();
        GetGoldCoinActivity first = openStarted(GetGoldCoinActivity.class).get();
        // Receiving on the first coin screen closes it and reopens the coin screen marked as a
        // repeat, which doubles the grant: 300 + 300 = 600 on the server.
        first.findViewById(R.id.iv_red_packet_receive).performClick();
        assertTrue(first.isFinishing());

        Intent again = started(GetGoldCoinActivity.class);
        assertTrue(again.getBooleanExtra("SP_GET_COIN_REPEAT", false));
        assertEquals(600, serverCoins());
        GetGoldCoinActivity second = Robolectric.buildActivity(GetGoldCoinActivity.class, again).setup().get();
        assertEquals("+300", ((TextView) second.findViewById(R.id.tv_get_fold_coin_num)).getText().toString());
        // The repeat screen hides its close button, so the only way out is receiving, which plays
        // the interstitial.
        assertEquals(View.GONE, second.findViewById(R.id.tv_red_packet_coin_close).getVisibility());
        second.findViewById(R.id.iv_red_packet_receive).performClick();
        started(PlayletAdShowActivity.class);
        assertTrue(second.isFinishing());
        // The locally stored total matches the server's 600 after the repeat.
        assertEquals("600", SPUtils.getInstance().getString("SP_TOTAL_COIN"));
    }

    /** The limit screens once today's ads are used up. */
    @Test
    public void adLimitScreens() {
        MainActivity activity = start();
        for (int i = 1; i <= 20; i++) {
            // Twenty type-1 red packets sent straight through the API use up the day's ad
            // allowance without touching any screen.
            this.<GetRedPacketResponse>call(cb -> RetrofitUtil.getRedPacket(1, "s", "t", "", cb));
        }

        // Past the limit: no coin screen, the interstitial instead, and the float's next tap opens
        // the limit screen.
        View ad = floatOf(activity, FloatingView.class);
        ad.performClick();
        started(PlayletAdShowActivity.class);
        // The tap past the limit leaves the stored ad count at 20 rather than raising it.
        assertEquals(20, SPUtils.getInstance().getInt("SP_AD_NUM"));
        // That tap still starts the float's countdown, so it must run out before the next tap
        // reaches the limit screen.
        idleFor(30);
        ad.performClick();
        AdNumUpperLimitActivity screen = openStarted(AdNumUpperLimitActivity.class).get();
        assertTrue(screen(screen).contains("观看次数已经达到上限20次，请明天再来！"));
        screen.findViewById(R.id.tv_submit_yes).performClick();
        assertTrue(screen.isFinishing());

        // On the next launch the sign-in popup's countdown leads there too.
        launch();
        openStarted(EveryDaySignActivity.class);
        idleFor(5);
        // The sign-in popup opens at launch, and after five seconds of its countdown it opens the
        // limit screen with ad_num 20.
        assertEquals(20, started(AdNumUpperLimitActivity.class).getIntExtra("ad_num", 0));
    }
}
