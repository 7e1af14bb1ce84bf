/*
 * Shows the gold-coin tab: the balance, a seven-day sign-in strip, the daily sign-in button and a
 * task list. initdata does the loading. It first fills the balance from SPUtils, then sends two
 * independent requests, one for sign-in state and one for tasks, whose callbacks fill the views
 * found in onViewCreated. initdata runs from onViewCreated through onHiddenChanged(false), from
 * onResume and whenever the tab is shown again, so the first display fetches twice. The newest
 * instance is kept in a static field, so getInstance can hand it to callers of updateSignStatus,
 * setCoinNum or updateConAm.
 */
package com.jalrara.app.hwzs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.GetGoldCoinActivity;
import com.jalrara.app.hwzs.adapter.CoinTaskAdapter;
import com.jalrara.app.hwzs.dialog.SendRedPacketDialog;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetDeviceIdInfoResponse;
import com.jalrara.app.hwzs.http.response.GetTaskListtResponse;
import com.jalrara.app.hwzs.http.response.GetUserSignInResponse;
import com.jalrara.app.hwzs.http.response.GetUserSignListResponse;
import com.jalrara.app.hwzs.util.CommonUtils;

import java.util.ArrayList;

public class MyGoldCoinFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Shared by every instance and set only in newInstance.
     */
    private static GetDeviceIdInfoResponse getDeviceIdInfoResponse;
    private TextView coinNum;
    /**
     * Holds the latest newInstance result; getInstance returns null before any newInstance call.
     */
    private static MyGoldCoinFragment fragment;
    private TextView signTip, signTipS;
    private TextView firstDay, secondDay, thirdDay, fourthDay, fifthDay, sixthDay, seventhDay, signStatus, coinMsg;
    private RelativeLayout firstRl, secondRl, thirdRl, fourthRl, fifthRl, sixthRl, seventhRl, rl;
    private ImageView coinView;

    public static MyGoldCoinFragment newInstance(GetDeviceIdInfoResponse getDeviceIdInfoResponse) {
        MyGoldCoinFragment.fragment = new MyGoldCoinFragment();
        MyGoldCoinFragment.getDeviceIdInfoResponse = getDeviceIdInfoResponse;
        return MyGoldCoinFragment.fragment;
    }

    public static MyGoldCoinFragment getInstance() {
        return MyGoldCoinFragment.fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_gold_coin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_my_gold_coin_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the withdrawal text and share URL from the stored response to the
                // withdraw screen.
                CommonUtils.gotoWithdrawActivity(getActivity(),getDeviceIdInfoResponse.data.withdrawal_describe, getDeviceIdInfoResponse.data.share_url);
            }
        });
        // rl and coinView are used only by updateConAm, as the container and the animated image.
        rl = view.findViewById(R.id.rl_fragment_video);
        coinView = view.findViewById(R.id.iv_my_gold_coin_tip);

        signStatus = view.findViewById(R.id.tv_every_sign_status);
        coinNum = view.findViewById(R.id.tv_my_gold_coin_num);
        // coinMsg and signTip below look up the same id, tv_sign_day_tip, so they are one view;
        // only signTip is ever written.
        coinMsg = view.findViewById(R.id.tv_sign_day_tip);

        firstDay = view.findViewById(R.id.tv_gold_coin_sign_first);
        secondDay = view.findViewById(R.id.tv_gold_coin_sign_second);
        thirdDay = view.findViewById(R.id.tv_gold_coin_sign_third);
        fourthDay = view.findViewById(R.id.tv_gold_coin_sign_fourth);
        fifthDay = view.findViewById(R.id.tv_gold_coin_sign_fifth);
        sixthDay = view.findViewById(R.id.tv_gold_coin_sign_sixth);
        seventhDay = view.findViewById(R.id.tv_gold_coin_sign_seventh);

        firstRl = view.findViewById(R.id.rl_gold_coin_sign_first);
        secondRl = view.findViewById(R.id.rl_gold_coin_sign_second);
        thirdRl = view.findViewById(R.id.rl_gold_coin_sign_third);
        fourthRl = view.findViewById(R.id.rl_gold_coin_sign_fourth);
        fifthRl = view.findViewById(R.id.rl_gold_coin_sign_fifth);
        sixthRl = view.findViewById(R.id.rl_gold_coin_sign_sixth);
        seventhRl = view.findViewById(R.id.rl_gold_coin_sign_seventh);

        signTip = view.findViewById(R.id.tv_sign_day_tip);
        signTipS = view.findViewById(R.id.tv_sign_day_tip_second);

        recyclerView = view.findViewById(R.id.rv_my_coin_task);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Calling onHiddenChanged(false) makes the first display load data the same way a later
        // show does; onResume then runs initdata again.
        onHiddenChanged(false);
    }

    public void setCoinNum(String num) {
        // The text is set verbatim, so callers do the formatting, for example "120 ≈ 1.20".
        coinNum.setText(num);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initdata();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initdata();
    }

    private void initdata() {
        // The cached SP_TOTAL_COIN and SP_TOTAL_PRICE values show at once, for example "120 ≈
        // 1.20"; the sign-list answer then replaces them with gold_coins and price from the
        // server.
        setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
        RetrofitUtil.getUserSignList(new ResponseCallBack<GetUserSignListResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(GetUserSignListResponse response) {
                // An answer that comes after the tab is gone (its screen recreated) has nothing to show.
                if (getContext() == null) return;
                // The strip is filled only when exactly seven entries arrive, with entry i going
                // to day i+1. Any other count leaves the day texts and backgrounds unchanged, but
                // the balance, tips and button below still update.
                if (response.data.data.size() == 7) {
                    firstDay.setText(String.valueOf(response.data.data.get(0).points));
                    secondDay.setText(String.valueOf(response.data.data.get(1).points));
                    thirdDay.setText(String.valueOf(response.data.data.get(2).points));
                    fourthDay.setText(String.valueOf(response.data.data.get(3).points));
                    fifthDay.setText(String.valueOf(response.data.data.get(4).points));
                    sixthDay.setText(String.valueOf(response.data.data.get(5).points));
                    seventhDay.setText(String.valueOf(response.data.data.get(6).points));

                    // Signed days turn gray, and unsigned days are never reset, so a day grayed by
                    // an earlier load stays gray for the life of this view.
                    if (response.data.data.get(0).is_sign == 1) {
                        firstRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    }
                    if (response.data.data.get(1).is_sign == 1) {
                        secondRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    }
                    if (response.data.data.get(2).is_sign == 1) {
                        thirdRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    }
                    if (response.data.data.get(3).is_sign == 1) {
                        fourthRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    }
                    if (response.data.data.get(4).is_sign == 1) {
                        fifthRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    }
                    if (response.data.data.get(5).is_sign == 1) {
                        sixthRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    }
                    if (response.data.data.get(6).is_sign == 1) {
                        seventhRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    }
                }
                coinNum.setText(response.data.gold_coins + " ≈ " + response.data.price);

                signTip.setText(response.data.message);
                signTipS.setText(response.data.message1);

                // is_day_sign 0 makes the status clickable as "去签到". Any other value shows "已签到"
                // on gray, with no listener (one set by an earlier "去签到" load is dropped).
                if (response.data.is_day_sign == 0) {
                    signStatus.setText("去签到");
                    signStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap does not sign in directly; it opens a SendRedPacketDialog,
                            // and the check reads the same captured response that chose this
                            // branch.
                            if (response.data.is_day_sign == 0) {
                                SendRedPacketDialog myDialog = new SendRedPacketDialog(getActivity(), 6);
                                myDialog.show();

                            } else {
                                ToastUtils.showLong("今日已签到，请明日再来！");
                            }
                        }
                    });
                    signStatus.setBackground(getContext().getDrawable(R.drawable.shape_round_fd3e6a));
                } else {
                    signStatus.setText("已签到");
                    signStatus.setOnClickListener(null);
                    signStatus.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                }
            }

            // Failures are ignored, so the views keep whatever the last successful load or the
            // cache put there.
            @Override
            public void onResponseFailure(int code, String msg) {

            }
        });
        RetrofitUtil.getTaskList(new ResponseCallBack<GetTaskListtResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(GetTaskListtResponse response) {
                // Each successful load copies the tasks into a new list and sets a new adapter,
                // replacing the previous one instead of updating it.
                ArrayList arrayList = new ArrayList<>();
                arrayList.addAll(response.data.data);

                CoinTaskAdapter adapter = new CoinTaskAdapter(getActivity(), arrayList);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onResponseFailure(int code, String msg) {

            }
        });
    }

    /**
     * Sends the given code to the sign-in endpoint. On success it opens GetGoldCoinActivity with
     * the points earned as "coin_num", marks the button as signed, then calls initdata to reload
     * the strip and balance. A failure is ignored and leaves the button as it was.
     */
    public void updateSignStatus(String code) {
        RetrofitUtil.getUserSignIn(code, new ResponseCallBack<GetUserSignInResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(GetUserSignInResponse response) {
                Intent intent = new Intent(getContext(), GetGoldCoinActivity.class);
                intent.putExtra("coin_num", response.data.points);
                startActivity(intent);

                // The button is set to signed right away so it reads correctly before the reload
                // answers; initdata then sets the same text and background and drops the listener
                // when is_day_sign comes back non-zero.
                signStatus.setText("已签到");
                signStatus.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));

                initdata();
            }

            @Override
            public void onResponseFailure(int code, String msg) {

            }
        });
    }

    public void updateConAm() {
        // Needs onViewCreated to have run first, since coinView and rl are assigned there.
        CommonUtils.addAnimation(getContext(), coinView, rl);
    }
}
