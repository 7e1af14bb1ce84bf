/*
 * Builds the short-drama home screen: a top tab strip and a ViewPager whose pages come from the
 * category list the drama SDK returns, plus a coin total, a search button, a withdraw button and a
 * bottom panel for resuming the last watched drama. onViewCreated asks the SDK for categories. The
 * callback gives the CommonNavigator an adapter, and the first title view that adapter builds also
 * creates the pager pages and their adapter. The resume panel and the coin text are filled from
 * SPUtils keys that PlayletScrollFragment writes while videos play. The device info used by the
 * withdraw button sits in a static field that every instance shares.
 */
package com.jalrara.app.hwzs.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.activity.PlayletDetailListActivity;
import com.jalrara.app.hwzs.activity.SearchListActivity;
import com.jalrara.app.hwzs.adapter.PlayletPagerAdapter;
import com.jalrara.app.hwzs.http.response.GetDeviceIdInfoResponse;
import com.jalrara.app.hwzs.util.CommonUtils;
import com.jalrara.app.hwzs.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class PlayletFragment extends Fragment {

    /**
     * Static, so a value set through any instance is seen by all of them; the withdraw click reads
     * its data fields, so a value must be set before that click.
     */
    private static GetDeviceIdInfoResponse getDeviceIdInfoResponse;

    private MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    private ViewPager mViewPager;
    private RelativeLayout botttomContainer;

    private TextView coinNum;

    /**
     * Sets no device info, so setDeviceIdInfoResponse has to run before the withdraw button is
     * tapped.
     */
    public static PlayletFragment newInstance() {
        return new PlayletFragment();
    }

    public void setDeviceIdInfoResponse(GetDeviceIdInfoResponse getDeviceIdInfoResponse) {
        PlayletFragment.getDeviceIdInfoResponse = getDeviceIdInfoResponse;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_playlet, container, false);

        botttomContainer = v.findViewById(R.id.rl_playlet_current_cover);
        // The panel shows only for a saved episode index above 0. With no saved index (read as -1)
        // or with 0 it is hidden, and its views and listeners are never set up.
        if (SPUtils.getInstance().getInt("SP_PLAYLET_INDEX", -1) > 0) {
            showBottomDialog(v);
        } else {
            botttomContainer.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coinNum = view.findViewById(R.id.tv_withdraw_coin_num);
        // Coin and price strings are joined with " ≈ ", so 1200 and 1.2 give "1200 ≈ 1.2";
        // onResume repeats this so amounts saved elsewhere appear on return.
        setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
        mViewPager = view.findViewById(R.id.view_pager);

        ImageView ivSearch = view.findViewById(R.id.iv_playlet_main_search);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchListActivity.class);
                getContext().startActivity(intent);
            }
        });

        mMagicIndicator = view.findViewById(R.id.magic_indicator);
        mMagicIndicator.setBackgroundColor(Color.parseColor("#fd3e6a"));
        mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setSkimOver(true);

        view.findViewById(R.id.tv_withdraw_coin_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the withdrawal text and share link taken from the device info held in the
                // static field.
                CommonUtils.gotoWithdrawActivity(getActivity(), getDeviceIdInfoResponse.data.withdrawal_describe, getDeviceIdInfoResponse.data.share_url);
            }
        });

        // Binds the indicator to the pager before any adapter exists; titles and pages arrive
        // later, in the SDK callback.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Without a started SDK, or when the request fails (onError does nothing), no categories
        // come in and both the tab strip and the pager stay empty.
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().requestDramaCategoryList(new IDJXService.IDJXCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> categoryList, DJXOthers djxOthers) {
                    if (categoryList != null) {
                        // 第一页为推荐热点，其余为各分类
                        categoryList.add(0, "热点");
                        // The list is changed in place, so every index from here on is shifted by
                        // one: the SDK's [A, B] becomes [added title, A, B], getCount gives 3, and
                        // page i for i ≥ 1 shows SDK category i − 1.
                        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {

                            @Override
                            public int getCount() {
                                return categoryList.size();
                            }

                            @Override
                            public IPagerTitleView getTitleView(Context context, int index) {
                                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                                clipPagerTitleView.setText(categoryList.get(index));
                                clipPagerTitleView.setTextColor(Color.parseColor("#f2c4c4"));
                                clipPagerTitleView.setClipColor(Color.WHITE);
                                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping a title moves the pager to the same index, since
                                        // titles and pages follow one list order.
                                        mViewPager.setCurrentItem(index);
                                    }
                                });

                                // The pages are built with the first title only; later title views
                                // keep them, their page listener and the page shown.
                                if (mViewPager.getAdapter() != null) {
                                    return clipPagerTitleView;
                                }
                                // Page 0 is the recommended feed and takes no category; each later
                                // page gets the category at its own index, so the page list and
                                // the title list line up index for index.
                                List<Fragment> fragmentList = new ArrayList<>();
                                LogUtils.e("666" + categoryList.size());
                                fragmentList.add(new PlayletHotFragment());
                                for (int i = 1; i < categoryList.size(); i++) {
                                    PlayletListFragment playletListFragment = new PlayletListFragment();
                                    playletListFragment.setCategory(categoryList.get(i));
                                    LogUtils.e("666" + categoryList.get(i));
                                    fragmentList.add(playletListFragment);
                                }

                                // Pages are child fragments of this fragment and are managed by
                                // its child fragment manager.
                                PlayletPagerAdapter playletPagerAdapter = new PlayletPagerAdapter(getChildFragmentManager(), fragmentList, categoryList);
                                mViewPager.setAdapter(playletPagerAdapter);
                                // Forwards each pager event to the indicator so the titles follow
                                // swipes.
                                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        mMagicIndicator.onPageSelected(position);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                        mMagicIndicator.onPageScrollStateChanged(state);
                                    }
                                });

                                // Starts on the recommended page at index 0.
                                mViewPager.setCurrentItem(0);

                                return clipPagerTitleView;
                            }

                            @Override
                            public IPagerIndicator getIndicator(Context context) {
                                // No indicator is drawn, so the selected tab shows only through
                                // ClipPagerTitleView clipping its text from the pale colour to
                                // white as a page scrolls in.
                                return null;
                            }
                        });

                        // Setting the navigator makes it ask the adapter for title views, and that
                        // in turn builds the pages.
                        mMagicIndicator.setNavigator(mCommonNavigator);
                    }
                }

                @Override
                public void onError(DJXError djxError) {

                }
            });
        }
    }

    public void setAdNum(int adNum) {

    }

    /**
     * coinNum is assigned only in onViewCreated, so this must not be called before the view
     * exists.
     */
    public void setCoinNum(String coin) {
        coinNum.setText(coin);
    }

    /**
     * Fills the resume panel from the drama id, episode index, name and cover that
     * PlayletScrollFragment saves when a video starts playing.
     */
    private void showBottomDialog(View v) {
        // Id and index are read once here and captured by the panel's click listener, so later
        // plays change its target only when the view is built again.
        long dramId = SPUtils.getInstance().getLong("SP_PLAYLET_ID");
        int dramIndex = SPUtils.getInstance().getInt("SP_PLAYLET_INDEX");

        ImageView ivCover = v.findViewById(R.id.iv_playlet_current_cover);
        GlideUtil.loadRoundImage(getContext(), SPUtils.getInstance().getString("SP_PLAYLET_COVER"), ivCover, 20);

        TextView tvName = v.findViewById(R.id.tv_playlet_current_name);
        tvName.setText(SPUtils.getInstance().getString("SP_PLAYLET_NAME"));

        TextView tvIndex = v.findViewById(R.id.tv_playlet_current_index);
        tvIndex.setText("上次观看到" + SPUtils.getInstance().getInt("SP_PLAYLET_INDEX") + "集");

        ImageView ivPlay = v.findViewById(R.id.iv_playlet_continue_play);
        // The play icon takes its own tap, so it only hides the panel and does not also open the
        // detail screen.
        ivPlay.setOnClickListener(v1 -> {
            botttomContainer.setVisibility(View.GONE);
        });

        // Same view as botttomContainer, found by the same id; a tap anywhere else on it opens the
        // detail list at the saved drama and episode.
        RelativeLayout relativeLayout = v.findViewById(R.id.rl_playlet_current_cover);
        relativeLayout.setOnClickListener(v1 -> {
            Intent intent = new Intent(getContext(), PlayletDetailListActivity.class);
            intent.putExtra("dramId", dramId);
            intent.putExtra("dramIndex", dramIndex);

            startActivity(intent);
        });
    }

    /**
     * Refreshes the coin text each time the fragment comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
    }
}
