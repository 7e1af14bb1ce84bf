package com.jalrara.app.hwzs.view.floatingview.weight;

import android.content.Context;

import com.jalrara.app.hwzs.R;

/**
 * The red countdown float (cv_coin_task, tv_coin_task, ll_coin_task). Its position is kept under
 * floatBallParamsX / floatBallParamsY, which VideoFragment reads as the coin's start.
 */
public class RedFloatingView extends FloatingView {

    public RedFloatingView(Context context) {
        super(context, R.layout.floating_red_view, "floatBallParamsX", "floatBallParamsY", 0.35f);
    }
}
