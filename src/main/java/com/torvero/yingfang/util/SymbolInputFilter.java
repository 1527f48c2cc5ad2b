/*
 * Input filter that rejects a whole inserted chunk, by returning an empty string, as soon as any
 * character is neither a letter nor an ideograph. Returning null keeps the input as typed, so
 * digits, spaces and punctuation are refused.
 */
package com.torvero.yingfang.util;

import android.text.InputFilter;
import android.text.Spanned;

public class SymbolInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        for (;start<end;start++) {
            int type = Character.getType(source.charAt(start));
            if (Character.isLetter(source.charAt(start)) || Character.isIdeographic(source.charAt(start))) {

            } else {
                return "";
            }
        }
        return null;
    }

}
