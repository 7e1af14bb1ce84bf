// Stand-in for the MagicIndicator library: a title drawn in the clip colour while its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {

    private int textColor;
    private int clipColor;
    private boolean chosen;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        super.setTextColor(chosen ? clipColor : textColor);
    }

    public void setClipColor(int color) {
        clipColor = color;
        super.setTextColor(chosen ? clipColor : textColor);
    }

    @Override
    public void onSelected(int index) {
        chosen = true;
        // The colour switches all at once; the library's title draws its text clipped between both
        // colours, in step with the scroll.
        super.setTextColor(clipColor);
    }

    @Override
    public void onDeselected(int index) {
        chosen = false;
        super.setTextColor(textColor);
    }
}
