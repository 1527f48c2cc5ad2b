/*
 * An InputFilter that strips surrogate code units, other-symbol characters, zero-width joiners and
 * variation selector 16 from each inserted span.
 */
package com.torvero.yingfang.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji (and other pictographs) from typed or pasted text.
 */
public class EmojiExcludeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            // Every surrogate is dropped, so any supplementary-plane character is removed, not
            // just emoji. 0x200D and 0xFE0F are the joiner and the selector that bind emoji
            // sequences.
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || c == 0x200D || c == 0xFE0F) {
                dropped = true;
            } else {
                kept.append(c);
            }
        }
        // Returning null tells the framework to keep the input unchanged. The returned
        // StringBuilder carries no spans from the source.
        return dropped ? kept : null;
    }
}
