/*
 * Robolectric tests of the drama features, run against the stub backend. They cover the library
 * tab's categories, paging and resume bar, search, the detail player with its ad-based unlock and
 * its fallback when an unlock is refused or unpaid, the feed tab's progress reports, and the
 * home-screen shortcut to the red packet. The player is driven by clicking the view tagged
 * djx_watched, which moves to the next episode, and read through the view tagged djx_info. Each
 * test starts on a fresh device from AppTestBase and checks both the screens and the server-side
 * task progress, which it fetches through RetrofitUtil.
 */
package com.jalrara.app.hwzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.jalrara.app.hwzs.activity.GetGoldCoinActivity;
import com.jalrara.app.hwzs.activity.PlayletDetailListActivity;
import com.jalrara.app.hwzs.activity.RedDialogPacketActivity;
import com.jalrara.app.hwzs.activity.SearchListActivity;
import com.jalrara.app.hwzs.adapter.PlayletPagerAdapter;
import com.jalrara.app.hwzs.dialog.SendDJRedPacketDialog;
import com.jalrara.app.hwzs.dialog.SendRedPacketDialog;
import com.jalrara.app.hwzs.fragment.PlayletFragment;
import com.jalrara.app.hwzs.fragment.PlayletScrollFragment;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetRedPacketResponse;
import com.jalrara.app.hwzs.http.response.GetTaskListtResponse;
import com.jalrara.app.hwzs.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** Drama jobs: library tab (9), search (10), detail and unlock (11), feed tab (12), red-packet shortcut (18). */
public class DramaTest extends AppTestBase {

    @Test
    public void libraryTabListsCategoriesPagesAndResumeBar() {
        MainActivity a = start();
        // Play in the feed first, so the library tab offers to resume.
        watched(tab(a, R.id.invite_tab, PlayletScrollFragment.class).getView());
        PlayletFragment library = tab(a, R.id.withdraw_tab, PlayletFragment.class);
        View tab = library.getView();
        // Categories load asynchronously, so the test waits for the pager's adapter before reading
        // the titles.
        waitFor(() -> ((ViewPager) tab.findViewById(R.id.view_pager)).getAdapter() != null);
        assertEquals(Arrays.asList("热点", "都市", "古装", "甜宠", "逆袭"), texts(tab.findViewById(R.id.magic_indicator)));
        ViewPager pager = tab.findViewById(R.id.view_pager);
        // list() waits until page 0 has laid out rows; the first load brings 20.
        RecyclerView hot = list(pager, 0);
        assertEquals(20, hot.getAdapter().getItemCount());
        assertEquals(Arrays.asList("总裁的契约新娘", "30集", "重回都市当神医", "24集"), texts(hot).subList(0, 4));
        // One set of pages (the first two shown), held by the tab itself.
        assertEquals(2, library.getChildFragmentManager().getFragments().size());
        // Waiting for the first cover's image request to complete checks that covers load, not
        // just rows.
        ImageView cover = hot.getChildAt(0).findViewById(R.id.iv_playlet_big_image);
        waitFor(() -> new DrawableImageViewTarget(cover).getRequest().isComplete());
        // A scroll that stops short of the end loads no more.
        hot.smoothScrollBy(0, 100);
        // Advancing the clock lets the smooth scroll finish; a scroll that short must not load
        // another page.
        idleFor(1);
        assertEquals(20, hot.getAdapter().getItemCount());
        // Scrolling to the last of the 20 rows loads more, and the total reaches 24.
        hot.smoothScrollToPosition(19);
        waitFor(() -> hot.getAdapter().getItemCount() == 24);
        // Tapping a title opens that category's page.
        clickText(tab.findViewById(R.id.magic_indicator), "古装");
        // Tapping the third title selects pager page 2.
        assertEquals(2, pager.getCurrentItem());
        RecyclerView ancient = list(pager, 2);
        // Category pages are filtered: this one holds 6 dramas and none from the hot list.
        assertEquals(6, ancient.getAdapter().getItemCount());
        assertTrue(texts(ancient).contains("长安小厨娘"));
        assertFalse(texts(ancient).contains("总裁的契约新娘"));
        // Resume bar: the drama and episode last played; a tap opens it there.
        assertEquals("总裁的契约新娘", ((TextView) tab.findViewById(R.id.tv_playlet_current_name)).getText().toString());
        // The single watch in the feed left the player on episode 2, which the resume bar reports.
        assertEquals("上次观看到2集", ((TextView) tab.findViewById(R.id.tv_playlet_current_index)).getText().toString());
        tab.findViewById(R.id.rl_playlet_current_cover).performClick();
        // The detail intent carries the drama id and episode of the last play.
        Intent detail = started(PlayletDetailListActivity.class);
        assertEquals(1001L, detail.getLongExtra("dramId", 0));
        assertEquals(2, detail.getIntExtra("dramIndex", 0));
    }

    @Test
    public void searchFindsDramasAndOpensDetail() {
        MainActivity a = start();
        tab(a, R.id.withdraw_tab, PlayletFragment.class).getView().findViewById(R.id.iv_playlet_main_search).performClick();
        // Robolectric only records started activities, so openStarted finds the search intent and
        // runs it.
        SearchListActivity s = openStarted(SearchListActivity.class).get();
        RecyclerView rv = s.findViewById(R.id.rv_playlet_list);
        search(s, "总裁");
        // Rows alternate a title and an episode count, so three dramas match.
        assertEquals(Arrays.asList("总裁的契约新娘", "30集", "霸道总裁爱上我", "40集", "我的女总裁老婆", "35集"), texts(rv));
        search(s, "古装剧");
        // A query that matches nothing empties the list.
        assertEquals(0, rv.getAdapter().getItemCount());
        search(s, "");
        // An empty query lists all 24 dramas again.
        assertEquals(24, rv.getAdapter().getItemCount());
        // The third row's cover opens the detail screen for drama 1003.
        rv.getChildAt(2).findViewById(R.id.iv_playlet_big_image).performClick();
        assertEquals(1003L, started(PlayletDetailListActivity.class).getLongExtra("dramId", 0));
    }

    @Test
    public void detailPlaysReportsAndUnlocksByAd() {
        // Detail starts at episode 1, and the drama id is saved as the last one played.
        PlayletDetailListActivity d = openFirstDrama();
        View root = d.getWindow().getDecorView();
        assertEquals("总裁的契约新娘 第1集", info(root));
        assertEquals(1001L, SPUtils.getInstance().getLong("SP_PLAYLET_ID"));
        // Five watches pass the free episodes 1 to 5.
        for (int i = 0; i < 5; i++) {
            watched(root);
        }
        // Five free episodes watched: each reported, the sixth asks for an unlock.
        waitFor(() -> "5/10".equals(task(2).progress));
        // The sixth episode is locked, so the unlock dialog is the latest one shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SendDJRedPacketDialog);
        // open() clears the double-click guard before tapping the packet's open button.
        open(ShadowDialog.getLatestDialog());
        Intent coins = started(GetGoldCoinActivity.class);
        GetGoldCoinActivity g = Robolectric.buildActivity(GetGoldCoinActivity.class, coins).setup().get();
        // The coin screen shows the 200-coin grant, and its intent carries ad type 11.
        assertTrue(screen(g).contains("+200"));
        assertEquals(11, coins.getIntExtra("SP_COIN_AD_TYPE", 0));
        // The grant also advances task 1 and sets the saved coin total.
        assertEquals("1/5", task(1).progress);
        assertEquals("200", SPUtils.getInstance().getString("SP_TOTAL_COIN"));
        // Unlocked: episodes 6 and 7 play.
        assertEquals("总裁的契约新娘 第6集", info(root));
        assertEquals(6, SPUtils.getInstance().getInt("SP_PLAYLET_INDEX"));
        watched(root);
        assertEquals("总裁的契约新娘 第7集", info(root));
        // No ad to preload for episode 8 (no fill): the dialog's open loads one and the episode unlocks.
        stubSetting("ad_fill", 0);
        watched(root);
        stubSetting("ad_fill", 1);
        open(ShadowDialog.getLatestDialog());
        // The ad loads asynchronously, so the test waits for episode 8 to show.
        waitFor(() -> "总裁的契约新娘 第8集".equals(info(root)));

        // The drama continuation dialog confirms the unlock once its ad has played.
        DJXDramaUnlockInfo[] unlock = {null};
        // The dialog is built directly with ad type 11 and a callback that captures the unlock
        // result for drama 1001.
        new SendRedPacketDialog(d, 11, info -> unlock[0] = info, 1001L).show();
        waitFor(() -> unlock[0] != null);
        assertEquals(1001L, unlock[0].dramaId);
        // cancelUnlock false means the unlock was confirmed, not cancelled.
        assertFalse(unlock[0].cancelUnlock);
    }

    @Test
    public void detailGoesBackAnEpisodeWhenUnlockIsRefusedOrUnpaid() {
        PlayletDetailListActivity d = openFirstDrama();
        View root = d.getWindow().getDecorView();
        for (int i = 0; i < 5; i++) {
            watched(root);
        }
        // "receive" declines the ad.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_red_packet_receive).performClick();
        idle();
        // Declining puts the player back on episode 5, the last free one.
        assertEquals("总裁的契约新娘 第5集", info(root));
        // At the day's ad limit the server grants nothing: no coin screen, back to episode 5.
        for (int i = 0; i < 20; i++) {
            // Calls the server directly, twenty times, to spend the limit without the UI.
            this.<GetRedPacketResponse>call(cb -> RetrofitUtil.getRedPacket(1, "s", "t", "", cb));
        }
        watched(root);
        // While its dialog waits, the locked episode 6 is marked in the info text.
        assertTrue(info(root).endsWith("第6集 (未解锁)"));
        open(ShadowDialog.getLatestDialog());
        // Waiting on the saved total ensures the answer to the open has been handled before the
        // checks below.
        waitFor(() -> "6000".equals(SPUtils.getInstance().getString("SP_TOTAL_COIN")));
        // No activity at all was started, so an empty grant opens no coin screen.
        assertNull(startedOrNull(intent -> true));
        // The player falls back to the last unlocked episode.
        assertEquals("总裁的契约新娘 第5集", info(root));
    }

    @Test
    public void feedPlaysReportsAndOpensLastDrama() {
        MainActivity a = start();
        View feed = tab(a, R.id.invite_tab, PlayletScrollFragment.class).getView();
        // The feed starts on the first drama's episode 1.
        assertEquals("总裁的契约新娘 第1集", info(feed));
        watched(feed);
        // One watch moves the feed to episode 2 and saves the drama and episode that the library's
        // resume bar reads.
        assertEquals("总裁的契约新娘 第2集", info(feed));
        assertEquals(1001L, SPUtils.getInstance().getLong("SP_PLAYLET_ID"));
        assertEquals(2, SPUtils.getInstance().getInt("SP_PLAYLET_INDEX"));
        // A single report counts toward both task 2 (of 10) and task 8 (of 20).
        waitFor(() -> "1/10".equals(task(2).progress));
        assertEquals("1/20", task(8).progress);
        // The play-all button opens the saved drama in the detail screen.
        feed.findViewById(R.id.tv_playlet_all_play).performClick();
        Intent detail = started(PlayletDetailListActivity.class);
        assertEquals(1001L, detail.getLongExtra("dramId", 0));
    }

    @Test
    public void shortcutOpensRedPacketThatGrantsAndCloses() throws Exception {
        // Used while the app is not running: the shortcut's intent goes through the start first.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        // The target class and extras are read from the desk_menu XML, so the test launches what
        // the shortcut declares.
        XmlResourceParser p = app.getResources().getXml(R.xml.desk_menu);
        String android = "http://schemas.android.com/apk/res/android";
        Intent shortcut = new Intent();
        // Each intent tag sets the class and each extra tag adds a boolean, both read in the
        // android namespace.
        while (p.next() != XmlPullParser.END_DOCUMENT) {
            if (p.getEventType() == XmlPullParser.START_TAG && p.getName().equals("intent")) {
                shortcut.setClassName(app, p.getAttributeValue(android, "targetClass"));
            } else if (p.getEventType() == XmlPullParser.START_TAG && p.getName().equals("extra")) {
                shortcut.putExtra(p.getAttributeValue(android, "name"), Boolean.parseBoolean(p.getAttributeValue(android, "value")));
            }
        }
        // Starts the shortcut's target with its extras, as the launcher would.
        Activity main = Robolectric.buildActivity(Class.forName(shortcut.getComponent().getClassName()).asSubclass(Activity.class), shortcut).setup().get();
        // On a fresh device the consent dialog must be accepted before the start flow continues.
        consentDialog().findViewById(R.id.yes).performClick();
        Activity r = openStarted(RedDialogPacketActivity.class).get();
        r.findViewById(R.id.iv_chat_message_packet_open).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SendRedPacketDialog);
        Intent coins = started(GetGoldCoinActivity.class);
        // This packet grants 300 coins under ad type 3.
        assertEquals(3, coins.getIntExtra("SP_COIN_AD_TYPE", 0));
        assertEquals("300", coins.getStringExtra("coin_num"));
        // The red-packet screen finishes itself once the coin screen has been started.
        assertTrue(r.isFinishing());
        assertEquals("1/5", task(1).progress);

        // "Double": the second grant leaves the main screen open.
        Robolectric.buildActivity(GetGoldCoinActivity.class, coins).setup().get().findViewById(R.id.iv_red_packet_receive).performClick();
        // The double button asks for a repeat grant, marked by SP_GET_COIN_REPEAT in the new
        // intent.
        assertTrue(started(GetGoldCoinActivity.class).getBooleanExtra("SP_GET_COIN_REPEAT", false));
        assertFalse(main.isFinishing());
    }

    /**
     * Starts the app, opens the library tab and taps the first hot drama's cover, then returns the
     * running detail activity.
     */
    private PlayletDetailListActivity openFirstDrama() {
        MainActivity a = start();
        ViewPager pager = tab(a, R.id.withdraw_tab, PlayletFragment.class).getView().findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        list(pager, 0).getChildAt(0).findViewById(R.id.iv_playlet_big_image).performClick();
        return openStarted(PlayletDetailListActivity.class).get();
    }

    private RecyclerView list(ViewPager pager, int page) {
        // The page fragment comes from the adapter, and the wait below holds until its list has
        // rows, so callers can read its children.
        Fragment f = ((PlayletPagerAdapter) pager.getAdapter()).getItem(page);
        waitFor(() -> f.getView() != null && ((RecyclerView) f.getView().findViewById(R.id.rv_playlet_list)).getChildCount() > 0);
        return f.getView().findViewById(R.id.rv_playlet_list);
    }

    /**
     * Types the query, presses search and runs the looper so the filtered list is applied.
     */
    private void search(SearchListActivity s, String query) {
        ((EditText) s.findViewById(R.id.top_search_edit)).setText(query);
        s.findViewById(R.id.top_search_search).performClick();
        idle();
    }

    private void watched(View player) {
        // Clicks the view tagged djx_watched under the given root, then runs the pending work.
        player.findViewWithTag("djx_watched").performClick();
        idle();
    }

    private static String info(View player) {
        // The text of the view tagged djx_info is the title and episode that the tests compare.
        return ((TextView) player.findViewWithTag("djx_info")).getText().toString();
    }

    // The red packet's open button passes only one click in 3 s, counted across tests.
    private void open(android.app.Dialog dialog) {
        // Setting the static last-click time to 0 makes the guard treat the previous click as long
        // past.
        try {
            Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        dialog.findViewById(R.id.iv_red_packet_open).performClick();
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Clicks the first view whose text contains the string; if none does, get(0) throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private GetTaskListtResponse.TaskInfo task(int type) {
        // Fetches the task list from the server on every call and returns the task of that type,
        // failing if it is absent.
        for (GetTaskListtResponse.TaskInfo t : this.<GetTaskListtResponse>call(RetrofitUtil::getTaskList).data.data) {
            if (t.task_type == type) return t;
        }
        throw new AssertionError("no task " + type);
    }
}
