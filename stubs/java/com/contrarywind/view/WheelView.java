// Stand-in for Android-PickerView's WheelView: draws the current item with its neighbours; a drag moves
// by the rows dragged, a tap moves to the tapped row, and either tells the OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * The wheel does not follow the finger or fling as the library's does. It jumps on release, either
 * by the rows dragged or, for a tap within touch slop, to the row tapped relative to the centre,
 * then clamps and notifies the listener. In cyclic mode indexAt wraps; for example, index -1 of 10
 * items becomes (-1 % 10 + 10) % 10 = 9.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mItemHeight;
    private final int mTouchSlop;
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic;
    private int mCurrentItem;
    private float mDownY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = mPaint.getTextSize() * 2.2f;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        setCurrentItem(mCurrentItem);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = mAdapter == null ? currentItem : Math.max(0, Math.min(currentItem, mAdapter.getItemsCount() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int indexAt(int index) {
        int count = count();
        return mCyclic ? (index % count + count) % count : index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        mPaint.setColor(0xFFD5D5D5);
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
        int count = count();
        for (int row = -VISIBLE_ITEMS / 2; row <= VISIBLE_ITEMS / 2 && count > 0; row++) {
            int index = indexAt(mCurrentItem + row);
            if (index < 0 || index >= count) {
                continue;
            }
            Object item = mAdapter.getItem(index);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            mPaint.setColor(row == 0 ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(text, getWidth() / 2f, centerY + row * mItemHeight - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && count() > 0) {
            float dy = event.getY() - mDownY;
            int rows = Math.abs(dy) < mTouchSlop
                    ? Math.round((event.getY() - getHeight() / 2f) / mItemHeight)
                    : -Math.round(dy / mItemHeight);
            int index = indexAt(mCurrentItem + rows);
            index = Math.max(0, Math.min(index, count() - 1));
            if (index != mCurrentItem) {
                mCurrentItem = index;
                invalidate();
                if (mListener != null) {
                    mListener.onItemSelected(index);
                }
            }
        }
        return true;
    }
}
