/*
 * Draws a pill-shaped progress bar: a 1 dp stroked frame that fills the view, and inside it a
 * solid pill whose length is progress/max of the inset width. Callers pass both values through
 * setProgress, which asks for a redraw. XML attributes can fix the bar's size and the gap between
 * frame and fill.
 */
package com.jalrara.app.hwzs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalrara.app.hwzs.R;

/**
 * A rounded bar: a frame, and inside it (inset by progressbar_ProgressToFrameWidth) a fill of
 * progress / max of its length.
 */
public class StateProgressbar extends View {
    private final int barWidth;
    private final int barHeight;
    private final float gap;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int max = 100;

    public StateProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateProgressbar);
        // The gap defaults to 2 dp, converted to pixels, when the attribute is absent.
        gap = a.getDimension(R.styleable.StateProgressbar_progressbar_ProgressToFrameWidth, 2 * getResources().getDisplayMetrics().density);
        barHeight = a.getDimensionPixelSize(R.styleable.StateProgressbar_progressbar_height, 0);
        barWidth = a.getDimensionPixelSize(R.styleable.StateProgressbar_progressbar_width, 0);
        a.recycle();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.parseColor("#FFE0A0"));
        fillPaint.setColor(Color.parseColor("#FFC107"));
    }

    public void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A positive XML size is offered through resolveSize, so an EXACTLY or AT_MOST spec from
        // the parent still limits it; 0 keeps what super measured.
        int w = barWidth > 0 ? resolveSize(barWidth, widthMeasureSpec) : getMeasuredWidth();
        int h = barHeight > 0 ? resolveSize(barHeight, heightMeasureSpec) : getMeasuredHeight();
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame is inset by half the stroke width, because the stroke is centred on the
        // rectangle's edge and would otherwise be cut off by the view bounds.
        float half = framePaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, framePaint);
        // With no progress there is nothing to fill, and max <= 0 would divide by zero in the
        // width below.
        if (max <= 0 || progress <= 0) {
            return;
        }
        float inner = getWidth() - 2 * gap;
        // Progress is capped at max, so the fill never overruns the frame. Example: width 200 px,
        // gap 4 and progress 30 of 100 give inner = 192 and a right edge of 4 + 192*30/100 = 61.6.
        rect.set(gap, gap, gap + inner * Math.min(progress, max) / max, getHeight() - gap);
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, fillPaint);
    }
}
