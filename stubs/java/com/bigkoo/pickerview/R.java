// Stand-in for Android-PickerView's resource class: the window animation style id the app passes on.
package com.bigkoo.pickerview;

public final class R {
    public static final class style {
        public static int picker_view_slide_anim = 0x7f130451;
    }
}
