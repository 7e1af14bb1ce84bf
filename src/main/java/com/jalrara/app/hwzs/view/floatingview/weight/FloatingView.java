/*
 * Adds a draggable view on top of the current activity's content frame and remembers where it was
 * left. showFloat places it at the saved window position, or on first use at the right edge at a
 * fraction defaultY down the content, and then saves that spot. onTouchEvent moves the view by
 * changing its FrameLayout margins once a gesture passes the touch slop, turns a press without a
 * drag into a click, and saves the position on release or cancel. Positions are stored in window
 * coordinates and turned back into margins by subtracting the content frame's window origin.
 */
package com.jalrara.app.hwzs.view.floatingview.weight;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.jalrara.app.hwzs.R;
import com.jalrara.app.hwzs.view.floatingview.utils.CacheUtil;

/**
 * A view floating over the current activity's content. It can be dragged; a tap (no drag) is a
 * click. Its window position is saved with CacheUtil under keyX / keyY.
 */
public class FloatingView extends FrameLayout {
    /**
     * These preference keys hold the saved window x and y; subclasses pass their own keys so each
     * float keeps a separate position.
     */
    private final String keyX;
    private final String keyY;
    /**
     * This is the fraction of the content height used as the top margin when nothing is saved; for
     * example, 0.55 of 1600 px puts the top at 880.
     */
    private final float defaultY;
    private final int touchSlop;
    /**
     * The raw screen point at touch-down and the margins at that moment; each move is applied as
     * an offset from them.
     */
    private float downX;
    private float downY;
    private int startLeft;
    private int startTop;
    private boolean dragging;

    public FloatingView(Context context) {
        this(context, R.layout.floating_view, "floatViewParamsX", "floatViewParamsY", 0.55f);
    }

    protected FloatingView(Context context, int layout, String keyX, String keyY, float defaultY) {
        super(context);
        // The layout is inflated straight into this frame, so its root becomes this view's child.
        inflate(context, layout, this);
        this.keyX = keyX;
        this.keyY = keyY;
        this.defaultY = defaultY;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void showFloat() {
        // A view that already has a parent is left alone; adding it a second time would make
        // addView throw.
        if (getParent() != null) {
            return;
        }
        // The activity this view was built with comes first, then the top activity; with neither,
        // nothing is shown.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] origin = new int[2];
        // The content frame's window origin is needed to turn saved window coordinates into
        // margins.
        content.getLocationInWindow(origin);
        int x = CacheUtil.getInt(keyX, -1);
        int y = CacheUtil.getInt(keyY, -1);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        // A missing key reads as -1, so any negative value counts as no saved position.
        if (x < 0 || y < 0) {
            // The view is not attached yet, so it is measured without limits to learn the width it
            // needs for right-edge placement.
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // Before its first layout the content frame can report 0, so the app's screen size
            // stands in.
            int width = content.getWidth() > 0 ? content.getWidth() : ScreenUtils.getAppScreenWidth();
            int height = content.getHeight() > 0 ? content.getHeight() : ScreenUtils.getAppScreenHeight();
            lp.leftMargin = Math.max(0, width - getMeasuredWidth());
            lp.topMargin = (int) (height * defaultY);
        } else {
            // The saved point minus the origin, floored at 0, so a point above or left of the
            // content still lands inside it.
            lp.leftMargin = Math.max(0, x - origin[0]);
            lp.topMargin = Math.max(0, y - origin[1]);
        }
        content.addView(this, lp);
        // Saving straight away also records the default placement, so later shows reuse it.
        savePosition();
    }

    public void dismissFloatView() {
        // Detaches the view from whatever parent holds it; a second call does nothing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging needs FrameLayout margins and a parent view to clamp against; without both,
        // default handling applies.
        if (!(getLayoutParams() instanceof LayoutParams) || !(getParent() instanceof View)) {
            return super.onTouchEvent(event);
        }
        LayoutParams lp = (LayoutParams) getLayoutParams();
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view moves under the finger, which would
                // skew view-relative ones.
                downX = event.getRawX();
                downY = event.getRawY();
                startLeft = lp.leftMargin;
                startTop = lp.topMargin;
                dragging = false;
                // Consuming DOWN is what makes the rest of the gesture reach this method.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The gesture stays a possible tap until the finger is farther than the slop from
                // the down point; with a slop of 8 px, a move of 3,4 (distance 5) starts no drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Each new margin is the start margin plus the finger's offset, held between 0
                    // and the room the parent leaves.
                    lp.leftMargin = clamp(startLeft + (int) dx, parent.getWidth() - getWidth());
                    lp.topMargin = clamp(startTop + (int) dy, parent.getHeight() - getHeight());
                    setLayoutParams(lp);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A drag is saved, while a press that never passed the slop is reported as a
                // click, so click listeners fire only for taps.
                if (dragging) {
                    savePosition();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel saves a drag but never produces a click.
                if (dragging) {
                    savePosition();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Limits value to 0..max, and a negative max (view larger than parent) counts as 0; for
     * example, clamp(500, 300) = 300 and clamp(-20, -50) = 0.
     */
    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    /** Saves the view's top-left in window coordinates (the parent's origin plus the margins). */
    private void savePosition() {
        // Needs an attached view with FrameLayout params; both callers reach it only after addView
        // or after the touch handler's type checks.
        int[] origin = new int[2];
        ((View) getParent()).getLocationInWindow(origin);
        LayoutParams lp = (LayoutParams) getLayoutParams();
        CacheUtil.putInt(keyX, origin[0] + lp.leftMargin);
        CacheUtil.putInt(keyY, origin[1] + lp.topMargin);
    }
}
