/*
 * Returns a copy of the string whose whole length carries one underline span; the inclusive flags
 * also extend it over text later inserted at either end.
 */
package com.solbevel.youcai.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

public class SpanUtils {

    /**
     * 获取带下划线的文本
     */
    public static SpannableString getUnderlineSpan(String str){
        SpannableString spanString = new SpannableString(str);
        UnderlineSpan span = new UnderlineSpan();
        spanString.setSpan(span, 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }
}
