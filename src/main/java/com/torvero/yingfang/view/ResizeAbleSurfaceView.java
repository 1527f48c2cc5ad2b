/*
 * Lets a SurfaceView be forced to a given pixel size. After resize, the view measures to that size
 * and fixes the surface buffer size to match; before resize, it measures normally.
 */
package com.torvero.yingfang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ResizeAbleSurfaceView extends SurfaceView {

    private int mWidth = -1 ;
    private int mHeight = -1 ;

    public ResizeAbleSurfaceView(Context context) {
        super(context);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both fields start at -1, so until resize is called, the parent's measure specs decide
        // the size.
        if (-1 != mWidth && -1 != mHeight) {
            setMeasuredDimension(mWidth,mHeight);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void resize(int width, int height) {
        this.mWidth = width ;
        this.mHeight = height;
        getHolder().setFixedSize(mWidth,mHeight);
        // requestLayout makes onMeasure run again so that it picks up the new size.
        requestLayout();
        invalidate();
    }
}
