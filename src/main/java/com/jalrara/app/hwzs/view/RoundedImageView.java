/*
 * Clips the image to a rounded rectangle that covers the whole view. The radius comes from the
 * cornerRadius XML attribute, and its default of 0 leaves the corners square.
 */
package com.jalrara.app.hwzs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalrara.app.hwzs.R;

/**
 * An ImageView clipped to a rounded rectangle of radius cornerRadius.
 */
public class RoundedImageView extends ImageView {
    private final float cornerRadius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_cornerRadius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current width and height on every draw, so a resize takes
        // effect without a size-change hook.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // The save/restore pair keeps the clip from reaching whatever draws on this canvas after
        // the view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
