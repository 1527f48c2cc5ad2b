/*
 * Adds spacing between RecyclerView grid cells, using a column count (2 by default) to drop the
 * outer side padding of the first and last columns.
 */
package com.torvero.yingfang.view;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceV;
    private int spaceH;

    private int mHcount = 2;

    public SpaceItemDecoration(int spaceH) {
        this.spaceH = spaceH;
    }

    public SpaceItemDecoration(int hCount, int spaceH) {
        this.spaceH = spaceH;
        this.mHcount = hCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spaceH / 2;
        outRect.right = spaceH / 2;
        outRect.top = spaceH;
        Log.d("getChildLayoutPosition", parent.getChildLayoutPosition(view) + "");
        // The column is the layout position modulo mHcount. With 2 columns and spaceH 20, position
        // 0 gets left 0 and right 10, position 1 gets left 10 and right 0, and each gets top 20.
        if (parent.getChildLayoutPosition(view) % mHcount == 0) {
            outRect.left = 0;
        }
        // With one column, both checks match, so both sides are 0.
        if (parent.getChildLayoutPosition(view) % mHcount == mHcount - 1) {
            outRect.right = 0;
        }
    }
}
