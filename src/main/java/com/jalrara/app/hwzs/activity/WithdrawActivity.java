/*
 * Lets the user turn a coin balance into a WeChat cash withdrawal by choosing an amount from a
 * grid. The balance text comes from SPUtils keys, and each onResume fetches the withdrawal tiers
 * into list, rebuilds the grid adapter and sets the submit button's text and tag. Grid clicks and
 * the preselected entry both decide between a "wechat" tag and a "packet" tag, and the submit
 * click acts on that tag. withDraw posts the entry at index[0], and on status 1 it opens
 * WithdrawSuccessActivity and saves the returned balance. A static instance lets other classes
 * reach the latest created activity.
 */
package com.jalrara.app.hwzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.adapter.CashGridAdapter;
import com.jalrara.app.hwzs.dialog.OpenLoginDialog;
import com.jalrara.app.hwzs.dialog.OpenShareDialog;
import com.jalrara.app.hwzs.dialog.SendRedPacketDialog;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetWeChatWithdrawResponse;
import com.jalrara.app.hwzs.http.response.GetWithdrawConfigResponse;
import com.jalrara.app.hwzs.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawActivity extends AppCompatActivity {
    private TextView coinNum;
    private GridView gridView;
    private ImageView coinView;
    private RelativeLayout rl;
    /**
     * Assigned in onCreate and never cleared, so it points at the most recently created
     * WithdrawActivity.
     */
    private static WithdrawActivity instance;
    /**
     * Raw list of maps with keys "id", "money" and "num", one per withdrawal tier; onResume
     * replaces it on each load.
     */
    private List list = new ArrayList();
    private CashGridAdapter adapter;
    /**
     * Grid position of the chosen tier, written by the grid click and by onResume and read by
     * withDraw.
     */
    private final int[] index = {0};
    private String withdraw_describe;
    private TextView tipView;
    private String money;
    private String shareUrl;

    public static WithdrawActivity getInstance(){
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Intent intent = getIntent();
        withdraw_describe = intent.getStringExtra("SP_WITHDRAW_DESCRIBE");
        shareUrl = getIntent().getStringExtra("SP_INVITE_SHARE_URL");
        setContentView(R.layout.fragment_cash);
        coinNum = findViewById(R.id.tv_withdraw_cash_num);
        rl = findViewById(R.id.rl_fragment_video);
        coinView = findViewById(R.id.iv_withdraw_coin_tip);
        findViewById(R.id.rl_top_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String cash_money = SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE");
        setCoinNum(cash_money);
        TextView record = findViewById(R.id.tv_withdraw_coin_record);
        record.setOnClickListener(v -> {
            Intent i = new Intent(WithdrawActivity.this, WithDrawRecordActivity.class);
            startActivity(i);
        });

        TextView tip = findViewById(R.id.tv_withdraw_describe);
        tip.setText(withdraw_describe);

        tipView = findViewById(R.id.tv_withdraw_submit);
        tipView.setOnClickListener(v -> {
            // The tag stays null until a tier config has loaded or an entry was clicked, so early
            // clicks do nothing.
            if (tipView.getTag() == null) return;
            if (tipView.getTag().toString().equals("wechat")) {
                //微信提现
                int wxBind = SPUtils.getInstance().getInt("SP_WX_BIND", 1);
                // SP_WX_BIND falls back to 1 when unset, so only a stored value of 2 opens the
                // share dialog and every other value opens login.
                if (wxBind == 2) {
                    //打开分享
                    openShareDialog();
                } else {
                    //login
                    openLoginDialog();
                }
            } else {
                // The "packet" tag means the balance is below the chosen amount, so the user is
                // told to earn more and the screen closes.
                ToastUtils.showLong("余额不足，请先看广告赚金币!");
                finish();
            }

        });

        TextView viewAd = findViewById(R.id.tv_withdraw_ad);
        viewAd.setOnClickListener(v -> {
            // A stored "second" of 0 means the ad may be watched now, while any other value,
            // including the default 1 when unset, shows the countdown screen.
            int second = SPUtils.getInstance().getInt("second", 1);
            if (second == 0) {
                SendRedPacketDialog sendRedPacketDialog;
                // The cap is reached once the ad count equals the limit, e.g. 10 of 10 opens the
                // limit screen and 9 of 10 opens the red packet dialog.
                if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
                    Intent limitIntent = new Intent(WithdrawActivity.this, AdNumUpperLimitActivity.class);
                    limitIntent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
                    startActivity(limitIntent);
                } else {
                    sendRedPacketDialog = new SendRedPacketDialog(WithdrawActivity.this, 8);
                    sendRedPacketDialog.show();
                }
            } else {
                Intent timerLimit = new Intent(WithdrawActivity.this, TimerLimitActivity.class);
                timerLimit.putExtra("content", "还剩" + second + "秒可观看");
                startActivity(timerLimit);
            }
        });

        gridView = findViewById(R.id.gv_withdraw_coin_num);
        gridView.setNumColumns(3);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map item = (Map) list.get(position);
                // Tiers whose "num" is 0 cannot be picked, so the selection, button and index[0]
                // stay as they were.
                if (Integer.parseInt(item.get("num").toString()) == 0) {
                    return;
                }
                adapter.setSelected(position);
                if (!view.isSelected()) {
                    String price = SPUtils.getInstance().getString("SP_TOTAL_PRICE");
                    // Example: SP_TOTAL_PRICE "5.00" and tier money "3" give 5.0 >= 3.0, so the
                    // button becomes "wechat"; with money "10" it becomes "packet". parseFloat
                    // throws NumberFormatException if either string isn't numeric.
                    if (Float.parseFloat(price) >= Float.parseFloat(((Map) list.get(position)).get("money").toString())) {
                        tipView.setText("提现到微信");
                        tipView.setTag("wechat");
                    } else {
                        tipView.setText("继续领红包");
                        tipView.setTag("packet");
                    }
                }
                // Stored so that withDraw later posts this same tier.
                index[0] = position;
            }

        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a balance saved by a withdrawal shows up when the user
        // returns from the success screen.
        String cash_money = SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE");
        setCoinNum(cash_money);
        RetrofitUtil.getWithdrawConfig(new ResponseCallBack<GetWithdrawConfigResponse>(WithdrawActivity.this) {
            @Override
            public void onResponseSuccessful(GetWithdrawConfigResponse data) {
                // A fresh list and a fresh adapter are built together, so grid positions always
                // match list indexes.
                list = new ArrayList();
                for (int i = 0; i < data.data.list.size(); i++) {
                    money = data.data.list.get(0).money;
                    Map map = new HashMap();
                    map.put("id", data.data.list.get(i).id);
                    map.put("money", data.data.list.get(i).money);
                    map.put("num", data.data.list.get(i).num);
                    list.add(map);
                }
                LogUtils.e(list.size());
                adapter = new CashGridAdapter(WithdrawActivity.this, R.layout.item_cash_grid, list);
                // index[0] starts at the entry that the grid preselects.
                index[0] = adapter.getSelected();
                gridView.setAdapter(adapter);
                // The initial button state is judged against the preselected entry, index[0].
                if (!list.isEmpty()) {
                    String price = SPUtils.getInstance().getString("SP_TOTAL_PRICE");
                    if ((Float.parseFloat(price)) >= Float.parseFloat(((Map) list.get(index[0])).get("money").toString())) {
                        tipView.setText("提现到微信");
                        tipView.setTag("wechat");
                    } else {
                        tipView.setText("继续领红包");
                        tipView.setTag("packet");
                    }
                }
            }
            @Override
            public void onResponseFailure(int code, String msg) {
            }
        });

    }


    private void openShareDialog() {
        OpenShareDialog shareDialog = new OpenShareDialog(this, shareUrl);
        if (!shareDialog.isVisible()) {
            shareDialog.show(getSupportFragmentManager(), "openShare");
        }
    }

    public void setCoinNum(String num){
        coinNum.setText(num);
    }

    public void updateConAm() {
        CommonUtils.addAnimation(this, coinView, rl);
    }

    /**
     * Needs a non-empty list, because get(index[0]) throws IndexOutOfBoundsException otherwise.
     */
    public void withDraw(){
        Map map = (Map) list.get(index[0]);
        // The id is turned into a string and back to an int, so the server's "id" value must be an
        // integer.
        getWechatWithdraw( Integer.parseInt(String.valueOf(map.get("id"))), String.valueOf(map.get("money")));
        // Cleared right after the asynchronous request is started, which is before any server
        // reply arrives.
        SPUtils.getInstance().put("SP_SHARE_WECHAT", "");
    }

    /**
     * The success screen opens once the server has paid the requested amount.
     */
    private void getWechatWithdraw(int gold_coins_withdraw_id, String money) {
        RetrofitUtil.getWechatWithDraw(gold_coins_withdraw_id, money, new ResponseCallBack<GetWeChatWithdrawResponse>(WithdrawActivity.this) {
            @Override
            public void onResponseSuccessful(GetWeChatWithdrawResponse data) {
                // Only status 1 opens the success screen, stores the returned balance and sets
                // SP_IS_WITHDRAW. Status 999 asks for login, and any other status shows the server
                // message.
                if (data.data.status == 1) {
                    Intent success = new Intent(WithdrawActivity.this, WithdrawSuccessActivity.class);
                    // The requested amount, not the server's reply, is what the success screen
                    // displays.
                    success.putExtra("wallet_add", money);
                    startActivity(success);
                    SPUtils.getInstance().put("SP_TOTAL_COIN", data.data.gold_coins);
                    SPUtils.getInstance().put("SP_TOTAL_PRICE", data.data.price);
                    SPUtils.getInstance().put("SP_IS_WITHDRAW", 1);
                } else if (data.data.status == 2) {
                    ToastUtils.showLong(data.msg);
                } else if (data.data.status == 999) {
                    openLoginDialog();
                } else {
                    ToastUtils.showLong(data.msg);
                }
            }

            @Override
            public void onResponseFailure(int code, String msg) {
                // Every transport or server failure shows its message, and code 999 also opens the
                // login dialog.
                ToastUtils.showLong(msg);
                if (code == 999) {
                    openLoginDialog();
                }
            }
        });
    }

    private void openLoginDialog() {
        // A new dialog is created on each call and shown under the tag "openlogin".
        OpenLoginDialog loginDialog = new OpenLoginDialog(this);
        if (!loginDialog.isVisible()) {
            loginDialog.show(getSupportFragmentManager(), "openlogin");
        }
    }

}
