// Stand-in for the MagicIndicator library: a scrolling row of the adapter's titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends HorizontalScrollView {

    private final LinearLayout titles;
    private CommonNavigatorAdapter adapter;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    // Titles are not highlighted while passed over in a scroll, only when their page is selected.
    public void setSkimOver(boolean skimOver) {
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Setting an adapter here builds no titles; they appear only when build runs, whereas the
        // library rebuilds the titles itself once it is laid out.
        this.adapter = adapter;
    }

    // Called by MagicIndicator.setNavigator: titles in a row, the indicator (if any) under them.
    public void build() {
        titles.removeAllViews();
        if (adapter == null) return;
        LinearLayout row = new LinearLayout(getContext());
        titles.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView((View) adapter.getTitleView(getContext(), i), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        IPagerIndicator indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) titles.addView((View) indicator);
    }

    public void onPageSelected(int position) {
        if (titles.getChildCount() == 0) return;
        ViewGroup row = (ViewGroup) titles.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) row.getChildAt(i);
            if (i == position) {
                title.onSelected(i);
                // This scrolls so the selected title's left edge sits at the start of the strip;
                // the library scrolls to centre the title on a pivot, by default its middle.
                smoothScrollTo(row.getChildAt(i).getLeft(), 0);
            } else {
                title.onDeselected(i);
            }
        }
    }
}
