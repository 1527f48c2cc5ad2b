// Stand-in for Android-PickerView: up to three linked option wheels (each level's list follows the
// choice above it); confirm hands the picked positions to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Turning a wheel stores its index in mSelected and zeroes the lower levels when restoreItem is
 * set. refresh then rebuilds each level's list from the picks above it and clamps each pick into
 * range.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private final WheelView[] mWheels = new WheelView[3];
    private final int[] mSelected;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, boolean isDialog, boolean outSideCancelable,
                             boolean[] cyclic, int[] selectOptions, final boolean restoreItem) {
        super(context, title, isDialog, outSideCancelable, null);
        mListener = listener;
        mSelected = selectOptions.clone();
        for (int i = 0; i < 3; i++) {
            final int level = i;
            mWheels[i] = new WheelView(context, null);
            mWheels[i].setCyclic(cyclic[i]);
            mWheels[i].setOnItemSelectedListener(index -> {
                mSelected[level] = index;
                for (int j = level + 1; j < 3 && restoreItem; j++) {
                    mSelected[j] = 0;
                }
                refresh();
            });
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        refresh();
    }

    private void refresh() {
        List<?> items = mOptions1;
        for (int i = 0; i < 3; i++) {
            mWheels[i].setVisibility(items == null ? View.GONE : View.VISIBLE);
            if (items == null) {
                continue;
            }
            mSelected[i] = Math.max(0, Math.min(mSelected[i], items.size() - 1));
            mWheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            mWheels[i].setCurrentItem(mSelected[i]);
            if (items.isEmpty()) {
                items = null;
            } else if (i == 0) {
                items = mOptions2 == null ? null : mOptions2.get(mSelected[0]);
            } else {
                items = mOptions3 == null ? null : mOptions3.get(mSelected[0]).get(mSelected[1]);
            }
        }
    }

    @Override
    protected void onSubmit() {
        // Passes null as the view, where the library passes the clicked confirm button.
        mListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], null);
    }
}
