/*
 * Draws a pill-shaped bar: a light rounded track over the whole view, with a filled rounded
 * rectangle on top from the left edge whose width is the share of currentCount in maxCount. Each
 * setter stores its value and invalidates the view, so onDraw recomputes the bar from the current
 * pair.
 */
package com.torvero.yingfang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal rounded progress bar showing currentCount of maxCount.
 */
public class ProgressViewTest extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mMaxCount = 100f;
    private float mCurrentCount;

    public ProgressViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(0xFFEEEEEE);
        mProgressPaint.setColor(0xFFE0393E);
    }

    public void setMaxCount(float maxCount) {
        mMaxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(float currentCount) {
        mCurrentCount = currentCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully round ends.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
        // Nothing is filled when max is not positive, which also keeps the division below from
        // dividing by zero, or when there is no progress.
        if (mMaxCount > 0 && mCurrentCount > 0) {
            // Progress is clamped to max. With width 200, current 30 and max 100 the fill ends at
            // 60, and a current of 150 fills all 200.
            mRect.right = getWidth() * Math.min(mCurrentCount, mMaxCount) / mMaxCount;
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
