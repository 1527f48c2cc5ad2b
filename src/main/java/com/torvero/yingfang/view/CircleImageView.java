/*
 * Draws the image clipped to a circle centred in the padded content area. onDraw works out the
 * centre and radius, paints the optional fill, clips the canvas to the inner circle around the
 * superclass drawing, then strokes the border. Attributes are read once in the constructor, so
 * border width, overlay and colours stay fixed for the view's life.
 */
package com.torvero.yingfang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.torvero.yingfang.R;

/**
 * Image cut to the largest centred circle, with an optional fill behind it and border around it.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final int mBorderWidth;
    private final boolean mBorderOverlay;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every attribute has a default, so a view without them draws no fill and no border.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK));
        mFillPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT));
        a.recycle();
        // A stroke is centred on its path, which is why onDraw places the border at the outer
        // radius minus half the width.
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius is half of the shorter content side: a 100 x 80 view with no padding gives
        // 40.
        float outer = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // With overlay, the image fills the whole circle and the border paints over its edge.
        // Otherwise the image shrinks by the border width, for example 40 - 4 = 36.
        float inner = mBorderOverlay ? outer : outer - mBorderWidth;
        if (mFillPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawCircle(cx, cy, inner, mFillPaint);
        }
        // The path is reused across draws and reset so that circles from earlier sizes do not
        // build up.
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, inner, Path.Direction.CW);
        // save and restore confine the clip to the image, so the border drawn afterwards is not
        // cut.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            // Centring the stroke at outer - width/2 makes it span exactly from outer - width to
            // outer. With outer 40 and width 4 the radius is 38, covering 36 to 40.
            canvas.drawCircle(cx, cy, outer - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
