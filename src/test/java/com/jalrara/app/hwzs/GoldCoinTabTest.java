/*
 * Drives the daily sign-in popup and the gold-coin tab under Robolectric, then checks both the
 * screens and the coin totals that the server and local preferences report afterwards. Each test
 * starts the app through the base class, clicks views and waits for text to appear. The private
 * status helper finds a task row in the list by its text, so a test can tap that row's status
 * label. Coin expectations build on each other inside a test: sign-in grants 200 and then 100, so
 * later totals count from 300.
 */
package com.jalrara.app.hwzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.app.hwzs.activity.EveryDaySignActivity;
import com.jalrara.app.hwzs.activity.GetGoldCoinActivity;
import com.jalrara.app.hwzs.activity.InviteActivity;
import com.jalrara.app.hwzs.activity.TimerLimitActivity;
import com.jalrara.app.hwzs.dialog.SendRedPacketDialog;
import com.jalrara.app.hwzs.fragment.PlayletFragment;
import com.jalrara.app.hwzs.fragment.PlayletScrollFragment;
import com.jalrara.app.hwzs.view.floatingview.weight.FloatingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7-8: the daily sign-in popup and the gold-coin tab with its task rows. */
public class GoldCoinTabTest extends AppTestBase {
    /**
     * Reward for each of the seven days, in the ' | '-joined form that on-screen text is compared
     * in; both sign-in tests expect this text before any tap.
     */
    private static final String WEEK = "100 | 200 | 300 | 400 | 500 | 600 | 1000";

    @Test
    public void signPopupSignsInAfterCountdown() {
        start();
        ActivityController<EveryDaySignActivity> controller = openStarted(EveryDaySignActivity.class);
        EveryDaySignActivity popup = controller.get();
        waitFor(() -> screen(popup).contains(WEEK));
        // Advances the clock five seconds, because the popup signs in only after its countdown;
        // without this wait the assertions below would fail.
        idleFor(5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SendRedPacketDialog);
        // Sign-in starts two grant screens, the first carrying 200 coins and the next 100, which
        // together make the server total of 300 checked below.
        Intent reward = started(GetGoldCoinActivity.class);
        assertEquals("200", reward.getStringExtra("coin_num"));
        assertEquals("100", started(GetGoldCoinActivity.class).getStringExtra("coin_num"));
        assertTrue(popup.isFinishing());
        // The server now records today as signed.
        assertEquals(1, signList().is_day_sign);
        assertEquals(300, serverCoins());

        // "Double" once the popup is gone: a second grant, no second sign-in.
        controller.pause().stop().destroy();
        // Rebuilds the grant screen from the intent that carried 200 and taps receive, which asks
        // for the same grant again.
        Robolectric.buildActivity(GetGoldCoinActivity.class, reward).setup().get().findViewById(R.id.iv_red_packet_receive).performClick();
        // The repeat grant is flagged and adds another 200: 300 + 200 = 500.
        assertTrue(started(GetGoldCoinActivity.class).getBooleanExtra("SP_GET_COIN_REPEAT", false));
        assertEquals(500, serverCoins());

        // Opened again, the popup marks the signed day.
        EveryDaySignActivity next = Robolectric.buildActivity(EveryDaySignActivity.class).setup().get();
        // A fresh popup marks the signed first day with a gradient background, while the unsigned
        // second day keeps a plain colour.
        waitFor(() -> next.findViewById(R.id.ll_sign_day_first).getBackground() instanceof GradientDrawable);
        assertTrue(next.findViewById(R.id.ll_sign_day_second).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void goldTabSignsInAndClaimsTask() {
        MainActivity main = start();
        // Opens the gold tab; the expected text shows 0 coins, a zero-day streak and day one's
        // reward of 100.
        main.findViewById(R.id.none_tab).performClick();
        waitFor(() -> drawn(main).contains("0 ≈ 0.00 | 去提现 | 已连续签到0天 | 今日签到可得100金币 | " + WEEK + " | 去签到"));
        TextView sign = main.findViewById(R.id.tv_every_sign_status);
        sign.performClick();
        // Same pair of grants as from the popup: 200, then 100.
        assertEquals("200", started(GetGoldCoinActivity.class).getStringExtra("coin_num"));
        assertEquals("100", started(GetGoldCoinActivity.class).getStringExtra("coin_num"));
        // After sign-in, 300 coins show as 0.03, the streak is one day and tomorrow's reward is
        // the second day's 200.
        waitFor(() -> main.findViewById(R.id.rl_gold_coin_sign_first).getBackground() instanceof GradientDrawable
                && drawn(main).contains("300 ≈ 0.03 | 去提现 | 已连续签到1天 | 明日签到可得200金币"));
        assertEquals("已签到", sign.getText().toString());
        // Signed today: another tap starts no second sign-in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A second tap on the signed label must leave the latest dialog unchanged.
        sign.performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Four more ads from the row finish the ad task (sign-in was the first).
        TextView ads = status(main, "看广告赚金币", "每日观看5次激励视频  1/5");
        assertEquals("去完成", ads.getText().toString());
        // Each tap must start a grant screen of ad type 10.
        for (int i = 0; i < 4; i++) {
            ads.performClick();
            assertEquals(10, started(GetGoldCoinActivity.class).getIntExtra("SP_COIN_AD_TYPE", 0));
        }
        // The test leaves the tab and comes back before it expects 5/5 in the row.
        main.findViewById(R.id.video_tab).performClick();
        main.findViewById(R.id.none_tab).performClick();
        TextView claim = status(main, "看广告赚金币", "每日观看5次激励视频  5/5");
        assertEquals("领取", claim.getText().toString());
        // Claiming the finished task starts a type 11 grant of 500 coins, and the label moves to
        // its done text.
        claim.performClick();
        Intent claimed = started(GetGoldCoinActivity.class);
        assertEquals(11, claimed.getIntExtra("SP_COIN_AD_TYPE", 0));
        assertEquals("500", claimed.getStringExtra("coin_num"));
        assertEquals("明日再来", claim.getText().toString());
        // Of the 2000 total, 300 came from sign-in and 500 from the claim, so the four ads gave
        // 1200 between them; the local preference holds the same total as text.
        assertEquals(2000, serverCoins());
        assertEquals("2000", SPUtils.getInstance().getString("SP_TOTAL_COIN"));
    }

    @Test
    public void taskRowsGoWhereTheySay() {
        MainActivity main = start();
        RadioGroup tabs = main.findViewById(R.id.tabs_rg);
        // Tapping the floating ad starts a grant and begins the float's countdown, which the
        // ad-row tap below depends on.
        floatOf(main, FloatingView.class).performClick();
        started(GetGoldCoinActivity.class);
        main.findViewById(R.id.none_tab).performClick();
        // While the ad float counts down, the ad task only tells how long to wait.
        status(main, "看广告赚金币", "1/5").performClick();
        // The message must name a whole number of seconds left; that count is not fixed, so a
        // regex is used.
        assertTrue(started(TimerLimitActivity.class).getStringExtra("content").matches("还剩\\d+秒可观看"));
        // The invite row opens the invite screen.
        status(main, "邀请好友", "每日邀请1位好友").performClick();
        started(InviteActivity.class);
        // The drama row leaves the gold tab: it checks the withdraw_tab radio and shows
        // PlayletFragment.
        status(main, "看短剧赚金币", "0/10").performClick();
        idle();
        assertEquals(R.id.withdraw_tab, tabs.getCheckedRadioButtonId());
        assertTrue(shown(main, PlayletFragment.class));
        // Returns to the gold tab so the next row can be found.
        main.findViewById(R.id.none_tab).performClick();
        // The scrolling-drama row checks invite_tab and shows PlayletScrollFragment.
        status(main, "刷短剧赚金币", "0/20").performClick();
        idle();
        assertEquals(R.id.invite_tab, tabs.getCheckedRadioButtonId());
        assertTrue(shown(main, PlayletScrollFragment.class));
    }

    /** The status label of the task row with that name, once the row shows the given text. */
    private TextView status(MainActivity main, String name, String detail) {
        // A one-slot array, since the lambda cannot assign a local; it stays null unless a row
        // matched.
        TextView[] found = new TextView[1];
        waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.rv_my_coin_task);
            // Rows are checked in adapter order; the null checks keep the loop from failing before
            // the list or its adapter exists.
            for (int p = 0; list != null && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
                // Scrolls the row into view and lets 20 ms pass so it is laid out; a row with no
                // holder yields empty text and cannot match.
                list.scrollToPosition(p);
                idleFor(0.02);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
                String text = row == null ? "" : String.join(" | ", texts(row.itemView));
                // Both name and detail must match, so the detail also tells states of the same row
                // apart, such as 1/5 and 5/5.
                if (text.contains(name) && text.contains(detail)) {
                    found[0] = row.itemView.findViewById(R.id.tv_gold_coin_status);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Reports whether the first fragment of exactly that class is visible; a subclass does not
     * match, and if there is no such fragment the result is false.
     */
    private static boolean shown(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f.isVisible();
            }
        }
        return false;
    }
}
