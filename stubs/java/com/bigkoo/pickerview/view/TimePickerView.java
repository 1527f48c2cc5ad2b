// Stand-in for Android-PickerView: year, month, day, hour, minute and second wheels (those switched on
// by type) kept inside the date range; confirm hands the picked date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Keeps the picked year to second in mValue. Each turn of a wheel sets one field, and refresh
 * clamps every field. A field is held to startDate or endDate only while all the fields above it
 * sit at that edge.
 */
public class TimePickerView extends BasePickerView {
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private final OnTimeSelectListener mSelectListener;
    private final WheelView[] mWheels = new WheelView[6];
    private final int[] mMin = new int[6];
    private final int[] mStart;
    private final int[] mEnd;
    private final int[] mValue;

    public TimePickerView(Context context, OnTimeSelectListener selectListener, final OnTimeSelectChangeListener changeListener,
                          boolean[] type, boolean isDialog, View.OnClickListener cancelListener, Calendar startDate, Calendar endDate, String title) {
        super(context, title, isDialog, true, cancelListener);
        mSelectListener = selectListener;
        Calendar start = startDate != null ? startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        Calendar end = endDate != null ? endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        Calendar now = Calendar.getInstance();
        mStart = fields(start);
        mEnd = fields(end);
        mValue = fields(now.before(start) ? start : now.after(end) ? end : now);
        for (int i = 0; i < 6; i++) {
            final int field = i;
            mWheels[i] = new WheelView(context, null);
            mWheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            mWheels[i].setOnItemSelectedListener(index -> {
                mValue[field] = mMin[field] + index;
                refresh();
                if (changeListener != null) {
                    changeListener.onTimeSelectChanged(getDate());
                }
            });
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lo = atStart ? mStart[i] : i == 1 || i == 2 ? 1 : 0;
            int hi = atEnd ? mEnd[i] : i == 1 ? 12 : i == 2 ? new GregorianCalendar(mValue[0], mValue[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59;
            hi = Math.max(lo, hi);
            mValue[i] = Math.max(lo, Math.min(hi, mValue[i]));
            atStart &= mValue[i] == mStart[i];
            atEnd &= mValue[i] == mEnd[i];
            mMin[i] = lo;
            List<String> items = new ArrayList<>();
            for (int v = lo; v <= hi; v++) {
                items.add(v + UNITS[i]);
            }
            mWheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            mWheels[i].setCurrentItem(mValue[i] - lo);
        }
    }

    private Date getDate() {
        return new GregorianCalendar(mValue[0], mValue[1] - 1, mValue[2], mValue[3], mValue[4], mValue[5]).getTime();
    }

    @Override
    protected void onSubmit() {
        // Passes null as the view, where the library passes the clicked confirm button.
        mSelectListener.onTimeSelect(getDate(), null);
    }
}
