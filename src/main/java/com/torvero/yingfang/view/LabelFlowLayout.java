/*
 * Lays out text labels in wrapping rows and tracks which labels the user has toggled on.
 * setLabelView builds one LabelView per string, gives every label the same margin params derived
 * from the spacing, and registers this layout as each label's click listener. A click on a label
 * flips its entry in the selection map and adds it to, or removes it from, the selected lists.
 * Separately, the label's own callback forwards its text to the addViewListener. onMeasure and
 * onLayout each walk the children in order and start a new row when the next child's
 * margin-inclusive width no longer fits.
 */
package com.torvero.yingfang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.torvero.yingfang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelFlowLayout extends ViewGroup implements View.OnClickListener {

    /**
     * Rows of children, rebuilt on every onLayout pass; the row at index i pairs with the height
     * at index i of mLineHeight.
     */
    private ArrayList<ArrayList<View>> mAllChildViews = new ArrayList();
    private ArrayList<View> BackViews = new ArrayList<>();
    private ArrayList<String> Backitem = new ArrayList<>();
    /**
     * Selection state keyed by label text, so labels with the same text share one entry;
     * setLabelView sets each entry to false.
     */
    private Map<String, Boolean> MapBack = new HashMap<>();
    private LabelFlowLayout.addViewListener OnaddListener;
    public List<String> listChild;
    private Context context;
    int mHSpace = 12;
    int mVSpace = 16;
    private ArrayList<Integer> mLineHeight = new ArrayList();
    public int viewHeight = 0;
    public int childHeight;
    private MarginLayoutParams lp;
    private boolean isCheck;

    public LabelFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Indexes 0 and 1 of the styled array are read below as horizontal and vertical spacing,
        // with defaults of 6dp and 8dp (12px and 16px at density 2.0).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XCFlowLayout, defStyle, 0);
        this.mHSpace = a.getDimensionPixelSize(0, this.dpToPx(6));
        this.mVSpace = a.getDimensionPixelSize(1, this.dpToPx(8));
        a.recycle();
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelFlowLayout(Context context) {
        this(context, (AttributeSet)null);
    }

    public void setHSpace(int hSpace) {
        this.mHSpace = hSpace;
    }

    public void setVSpace(int vSpace) {
        this.mVSpace = vSpace;
    }

    public void setAddView(LabelFlowLayout.addViewListener addListener) {
        this.OnaddListener = addListener;
    }

    public void setLabelView(List<String> listDetails, Context context) {
        this.listChild = listDetails;
        this.context = context;
        // Every label shares this one params object, so each label gets half the spacing on each
        // side and two neighbours end up a full mHSpace apart. The spacing is read at this point,
        // so setHSpace and setVSpace only affect labels added after they are called.
        this.lp = new MarginLayoutParams(-2, -2);
        this.lp.leftMargin = this.mHSpace / 2;
        this.lp.rightMargin = this.mHSpace / 2;
        this.lp.topMargin = this.mVSpace / 2;
        this.lp.bottomMargin = this.mVSpace / 2;

        for(int i = 0; i < listDetails.size(); ++i) {
            LabelView labelView = new LabelView(context, listDetails.get(i), new LabelView.OnLabelClickCallback() {
                @Override
                public void onItemClickCallBack(LabelView labelView, String str) {
                    if (LabelFlowLayout.this.OnaddListener != null) {
                        LabelFlowLayout.this.OnaddListener.OnSelect(str);
                    }
                }
            });
            labelView.setTag(listDetails.get(i));
            labelView.setLayoutParams(this.lp);
            this.addView(labelView);
            labelView.setOnClickListener(this);
            // setBackground toggles this entry, so each label's tag text is put here before any
            // click can reach it.
            this.MapBack.put(labelView.getTag().toString(), false);
        }
        this.m = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    InputMethodManager m;

    /**
     * A click on a label itself toggles its selection through setBackground, using the tag set in
     * setLabelView as the key.
     */
    public void onClick(View view) {
        if (view.getTag() != null) {
            this.setBackground(view, view.getTag().toString());
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeigh = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int childLeft = 0;
        int childTop = 0;
        int width = 0;
        int height = 0;
        int itemCount = this.getChildCount();

        // Builds the rows as it goes: childLeft is the running width of the current row and
        // childTop is its tallest child, both including margins.
        for(int i = 0; i < itemCount; ++i) {
            View v = this.getChildAt(i);
            this.measureChild(v, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams)v.getLayoutParams();
            int childWidth = v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The comparison is strict, so a child that would end exactly at the width wraps. With
            // width 300 and three 120px children, the rows are 120+120=240, then 120.
            if (childLeft + childWidth < measureWidth) {
                childLeft += childWidth;
                childTop = Math.max(childTop, childHeight);
            } else {
                // Closing a row records its width and adds its height; the child that wrapped then
                // starts the next row.
                width = Math.max(width, childLeft);
                childLeft = childWidth;
                height += childTop;
                childTop = childHeight;
            }
        }

        // 1073741824 is MeasureSpec.EXACTLY
        width = modeWidth == 1073741824 ? measureWidth : Math.max(width, childLeft);
        // In any mode other than EXACTLY, the height is the sum of the closed rows plus the last
        // row's height plus 10px, because the loop never adds the last row.
        height = modeHeight == 1073741824 ? measureHeigh : height + childTop + 10;
        this.setMeasuredDimension(width, height);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row lists are rebuilt from scratch on each pass, so they never carry children from
        // an earlier layout.
        this.mAllChildViews.clear();
        this.mLineHeight.clear();
        int width = this.getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        ArrayList<View> lineViews = new ArrayList();
        int itemCount = this.getChildCount();

        for(int i = 0; i < itemCount; ++i) {
            View child = this.getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            // Wraps before placing a child that would overflow. If the very first child is wider
            // than the layout, an empty row of height 0 is recorded first.
            if (childW + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                this.mLineHeight.add(lineHeight);
                this.mAllChildViews.add(lineViews);
                lineWidth = 0;
                lineHeight = childH + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList();
            }

            lineWidth += childW + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childH + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }

        // The loop never closes the last row, so it is added here.
        this.mLineHeight.add(lineHeight);
        this.mAllChildViews.add(lineViews);
        int left = 0;
        int top = 0;
        int lineNums = this.mAllChildViews.size();

        for(int i = 0; i < lineNums; ++i) {
            lineViews = (ArrayList)this.mAllChildViews.get(i);
            lineHeight = (Integer)this.mLineHeight.get(i);

            for(int j = 0; j < lineViews.size(); ++j) {
                View child = (View)lineViews.get(j);
                // Children whose visibility is 8 are not positioned and do not advance left, but
                // they still count toward their row's height.
                if (child.getVisibility() != 8) {
                    MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
                    // Each child sits inside its margins, and left advances by the full
                    // margin-inclusive width, so the next child starts after this child's right
                    // margin.
                    int lc = left + lp.leftMargin;
                    int tc = top + lp.topMargin;
                    int rc = lc + child.getMeasuredWidth();
                    int bc = tc + child.getMeasuredHeight();
                    child.layout(lc, tc, rc, bc);
                    left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
            }

            left = 0;
            // Rows stack by their stored heights, which include the vertical margins.
            top += lineHeight;
        }

    }

    /**
     * Returns MarginLayoutParams so that children declared in XML can be cast to that type in
     * onMeasure and onLayout.
     */
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(this.getContext(), attrs);
    }

    private void setBackground(View parent, String text) {
        // Toggles the label: an unselected one is appended to the selected views and texts and
        // marked true, and a selected one is removed from both lists and marked false.
        if (!(Boolean)this.MapBack.get(text)) {
            this.BackViews.add(parent);
            this.Backitem.add(text);
            this.MapBack.put(text, true);
        } else {
            this.BackViews.remove(parent);
            this.Backitem.remove(text);
            this.MapBack.put(text, false);
        }

    }

    /**
     * Rounds to the nearest pixel; for example, 6dp at density 1.5 gives 9.
     */
    private int dpToPx(int dp) {
        float density = this.getResources().getDisplayMetrics().density;
        return Math.round((float)dp * density);
    }

    public interface addViewListener {
        void OnSelect(String string);
    }
}
