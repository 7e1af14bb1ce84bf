/*
 * Drives the start of the main screen: it asks the server whether consent must be shown, gets
 * consent if needed, starts the content SDKs, registers the device, then builds the tab fragments
 * and opens start-up popups. Each server answer arrives through a ResponseCallBack, so each step
 * runs in the success callback of the step before it. A failed device lookup ends the chain with a
 * toast and leaves no tabs. Tab switches go from the RadioGroup listener into showTab, which
 * ignores them until initTabs has filled fragments.
 */
package com.jalrara.app.hwzs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.app.hwzs.activity.EveryDaySignActivity;
import com.jalrara.app.hwzs.activity.NewRedPacketActivity;
import com.jalrara.app.hwzs.activity.PlayletAdShowActivity;
import com.jalrara.app.hwzs.activity.PlayletCurrentIndexActivity;
import com.jalrara.app.hwzs.activity.RedDialogPacketActivity;
import com.jalrara.app.hwzs.activity.WebviewActivity;
import com.jalrara.app.hwzs.dialog.CommonDialog;
import com.jalrara.app.hwzs.dialog.OpenLinkDialog;
import com.jalrara.app.hwzs.dialog.OpenNotifyDialog;
import com.jalrara.app.hwzs.fragment.MineFragment;
import com.jalrara.app.hwzs.fragment.MyGoldCoinFragment;
import com.jalrara.app.hwzs.fragment.PlayletFragment;
import com.jalrara.app.hwzs.fragment.PlayletScrollFragment;
import com.jalrara.app.hwzs.fragment.VideoFragment;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetDeviceIdInfoResponse;
import com.jalrara.app.hwzs.http.response.GetIsAgreementResponse;
import com.jalrara.app.hwzs.util.CommonUtils;
import com.jalrara.app.hwzs.util.DPHolder;
import com.jalrara.app.hwzs.widget.TextClickableSpan;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

/**
 * Five tabs over one container. Start: agreement check, consent, device registration, tabs, popups.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set to the most recently created instance in onCreate and not reset anywhere in this class.
     */
    private static MainActivity instance;

    /**
     * Position i here pairs with fragments[i] and added[i], so all three must stay in the order
     * initTabs builds the fragments.
     */
    private final int[] tabIds = {R.id.video_tab, R.id.withdraw_tab, R.id.none_tab, R.id.invite_tab, R.id.mine_tab};
    private Fragment[] fragments;
    /**
     * added[i] records whether fragments[i] is already in the container, so showTab adds each
     * fragment at most once and afterwards only shows or hides it.
     */
    private final boolean[] added = new boolean[tabIds.length];
    /**
     * The fragment now shown; null before the first showTab, when there is nothing to hide.
     */
    private Fragment current;
    private RadioGroup tabsRg;
    /**
     * True when the system recreated the screen with saved state; the device answer then builds
     * the tabs again but skips showPopups.
     */
    private boolean recreated;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated screen runs the start again: restored tab fragments would stand beside the
        // new ones. The popups showed the first time.
        super.onCreate(null);
        recreated = savedInstanceState != null;
        instance = this;
        setContentView(R.layout.activity_main);
        tabsRg = findViewById(R.id.tabs_rg);
        // The listener exists before any tab does; checks made before initTabs are dropped by the
        // null check in showTab.
        tabsRg.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));

        // The app's channel goes to the server, whose answer decides whether consent is asked and
        // whether interstitial may open its ad screen.
        RetrofitUtil.getIsShowAgreement(ChannelReaderUtil.getChannel(this), new ResponseCallBack<GetIsAgreementResponse>(this) {
            @Override
            public void onResponseSuccessful(GetIsAgreementResponse response) {
                // Kept for interstitial, which opens the ad screen only when this value is 1.
                SPUtils.getInstance().put("table_plaque", response.data.table_plaque);
                checkAgreement(response.data.is_agreement);
            }

            @Override
            public void onResponseFailure(int code, String msg) {
                // Unknown answer: ask for consent unless it was already given.
                checkAgreement(1);
            }
        });
    }

    public String getKey() {
        return CommonUtils.SIGN_KEY;
    }

    /**
     * Lets other screens switch tabs; tabsRg.check fires the listener, so showTab does the actual
     * switch.
     */
    public void clickMiddleRadio(int id) {
        tabsRg.check(id);
    }

    public void interstitial() {
        if (SPUtils.getInstance().getInt("table_plaque", 0) == 1) {
            startActivity(new Intent(this, PlayletAdShowActivity.class));
        }
    }

    /**
     * Only isAgreement 1 with no stored consent shows the dialog. Example: the server sends 0 on a
     * fresh install, so addHeader becomes true and startApp runs without asking.
     */
    private void checkAgreement(int isAgreement) {
        // "addHeader" doubles as the consent flag: signed headers go out only after consent.
        if (isAgreement == 1 && !SPUtils.getInstance().getBoolean("addHeader", false)) {
            showAgreementDialog();
        } else {
            SPUtils.getInstance().put("addHeader", true);
            startApp();
        }
    }

    private void showAgreementDialog() {
        String user = "《用户协议》";
        String privacy = "《隐私政策》";
        // Each link text occurs once in the message, so the indexOf in addLink finds where its
        // span starts.
        SpannableString message = new SpannableString("欢迎使用" + getString(R.string.app_name) + "！请您仔细阅读" + user + "和" + privacy
                + "，了解我们如何收集和使用您的信息。点击“同意”即表示您已阅读并同意上述协议。");
        addLink(message, user, "https://agreements.example/agreement/user_privacy.php?package=");
        addLink(message, privacy, "https://agreements.example/agreement/privacy.php?package=");

        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("用户协议和隐私政策");
        dialog.setMessage(message);
        // Consent is stored before startApp, so the next start skips the dialog even if this
        // start's device lookup fails.
        dialog.setYesOnclickListener("同意", () -> {
            dialog.dismiss();
            SPUtils.getInstance().put("addHeader", true);
            startApp();
        });
        // Refusing closes the screen without storing anything, so the next start asks again.
        dialog.setNoOnclickListener("不同意", () -> {
            dialog.dismiss();
            finish();
        });
        // Back and outside touches are blocked, leaving the two buttons as the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Makes the first occurrence of text clickable; the click opens WebviewActivity at url with
     * the app's package name appended to the query.
     */
    private void addLink(SpannableString message, String text, String url) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", url + AppUtils.getAppPackageName());
        int start = message.toString().indexOf(text);
        message.setSpan(new TextClickableSpan(this, text, Color.BLUE, intent), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The content SDKs start before the device lookup; only a successful lookup builds the tabs,
     * so after a failure the user sees the toast and an empty container.
     */
    private void startApp() {
        DPHolder.startSdk(this);
        RetrofitUtil.getIsDeviceIdExists(this, new ResponseCallBack<GetDeviceIdInfoResponse>(this) {
            @Override
            public void onResponseSuccessful(GetDeviceIdInfoResponse response) {
                saveDeviceInfo(response.data);
                initTabs(response);
                if (!recreated) {
                    showPopups(response.data);
                }
            }

            @Override
            public void onResponseFailure(int code, String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * Copies the device answer into SPUtils under fixed keys; InviteActivity, for example, reads
     * the SP_INVITE_* keys, and share_url is stored under two keys.
     */
    private void saveDeviceInfo(GetDeviceIdInfoResponse.DeviceIdInfo data) {
        SPUtils sp = SPUtils.getInstance();
        sp.put("SP_TOTAL_COIN", data.gold_coins);
        sp.put("SP_TOTAL_PRICE", data.price);
        sp.put("SP_AD_LIMIT_NUM", data.advertisement_num);
        sp.put("SP_AD_NUM", data.number_advertisements);
        sp.put("SP_FREE_SET", data.free_episodes);
        sp.put("SP_LOCK_SET", data.unlock_episodes);
        sp.put("circle_seconds", data.circle_seconds);
        sp.put("receive_seconds", data.receive_seconds);
        sp.put("SP_WX_BIND", data.is_wx_bind);
        sp.put("SP_INVITE_CODE", data.invitation_code);
        sp.put("SP_INVITE_DESCRIBE", data.invite_describe);
        sp.put("SP_INVITE_SHARE_URL", data.share_url);
        sp.put("SP_SHARE_URL", data.share_url);
        sp.put("SP_USER_NAME", data.nickname);
        sp.put("SP_USER_AVATOR", data.head);
    }

    /**
     * All five fragments are built at once from the same response, index for index with tabIds;
     * checking the video tab fires the listener, which adds the first fragment.
     */
    private void initTabs(GetDeviceIdInfoResponse response) {
        PlayletFragment playletFragment = PlayletFragment.newInstance();
        playletFragment.setDeviceIdInfoResponse(response);
        fragments = new Fragment[]{VideoFragment.newInstance(response), playletFragment,
                MyGoldCoinFragment.newInstance(response), PlayletScrollFragment.newInstance(response),
                MineFragment.newInstance(response)};
        tabsRg.check(R.id.video_tab);
    }

    /**
     * Each fragment is added on its first selection and from then on only shown or hidden.
     */
    private void showTab(int id) {
        // Tab checks before initTabs have nothing to show and are ignored.
        if (fragments == null) return;
        int index = -1;
        for (int i = 0; i < tabIds.length; i++) {
            // Maps the radio id to its tab position; an id not in tabIds leaves index at -1.
            if (tabIds[i] == id) index = i;
        }
        // Reselecting the shown tab, or an unknown id, changes nothing.
        if (index < 0 || fragments[index] == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (added[index]) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fragment_container, fragments[index]);
            added[index] = true;
        }
        // commit applies the change later, but current is updated at once, so a quick second
        // switch still hides the right fragment.
        transaction.commit();
        current = fragments[index];
    }

    /**
     * Each flag is tested on its own, so one start can open several screens and dialogs;
     * activities started later sit above the earlier ones.
     */
    private void showPopups(GetDeviceIdInfoResponse.DeviceIdInfo data) {
        if (data.is_sign == 0) {
            startActivity(new Intent(this, EveryDaySignActivity.class));
        }
        if (data.sy_red == 1) {
            startActivity(new Intent(this, NewRedPacketActivity.class));
        }
        if (data.is_picture == 1) {
            new OpenLinkDialog(this, data.picture, data.picture_link, data.picture_id).show();
        }
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            new OpenNotifyDialog(this).show(getSupportFragmentManager(), "open_notify");
        }
        // Only a stored index above 0 opens this screen; the default -1 and the value 0 do not.
        if (SPUtils.getInstance().getInt("SP_PLAYLET_INDEX", -1) > 0) {
            startActivity(new Intent(this, PlayletCurrentIndexActivity.class));
        }
        // The red-packet shortcut opens the app through its start, then the red packet.
        if (getIntent().getBooleanExtra("red_packet", false)) {
            startActivity(new Intent(this, RedDialogPacketActivity.class));
        }
    }
}
