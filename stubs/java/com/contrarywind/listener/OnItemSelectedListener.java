// Stand-in for Android-PickerView (WheelView): called when the user turns a wheel to another item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
