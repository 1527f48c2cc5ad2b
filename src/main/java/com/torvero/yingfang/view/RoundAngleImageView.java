/*
 * Clips the image to a rounded rectangle whose corners use roundWidth as the x radius and
 * roundHeight as the y radius, both in pixels. Both values come from XML attributes or from the
 * setters, which redraw the view. The clip path is rebuilt on each draw from the view's current
 * size.
 */
package com.torvero.yingfang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.torvero.yingfang.R;

/**
 * Image with rounded corners of roundWidth x roundHeight pixels.
 */
public class RoundAngleImageView extends AppCompatImageView {

    /**
     * This value is used directly as pixels and is not scaled for screen density.
     */
    private static final int DEFAULT_ROUND = 5;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private int mRoundWidth = DEFAULT_ROUND;
    private int mRoundHeight = DEFAULT_ROUND;

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A missing attribute keeps the 5 px default; the code-only constructor reads no
        // attributes and keeps the default too.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
        mRoundWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, DEFAULT_ROUND);
        mRoundHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, DEFAULT_ROUND);
        a.recycle();
    }

    public void setRoundWidth(int roundWidth) {
        mRoundWidth = roundWidth;
        invalidate();
    }

    public void setRoundHeight(int roundHeight) {
        mRoundHeight = roundHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRoundWidth, mRoundHeight, Path.Direction.CW);
        // Save and restore limit the clip to the image drawing; without the restore, the clip
        // would stay on the canvas for whatever draws later. The background is drawn by View
        // before onDraw, so it is not clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
