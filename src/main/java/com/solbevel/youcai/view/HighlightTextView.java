/*
 * Text view that upper-cases whatever text it is given and colors every occurrence of a highlight
 * string. Both the text and the highlight are upper-cased, so matching ignores case, but the text
 * is always shown in capitals. The spans are built inside setText, so the highlight and color take
 * effect only on the next setText call.
 */
package com.solbevel.youcai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.online.youcai.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightTextView extends AppCompatTextView {
    // 在textview中显示的文本
    private String mOriginalText = "";
    // 声明标签文本
    private String highLightText;
    // 标签文本的颜色
    private int mSignTextColor;

    public HighlightTextView(Context context) {
        super(context);
    }


    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeAttrs(attrs);
    }

    private void initializeAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HighlightWordTextView);
        // Reads index 1 of the HighlightWordTextView styleable. If it is absent, the text's
        // default color is used.
        mSignTextColor = a.getColor(1, getTextColors().getDefaultColor());
        a.recycle();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // A null value is stored as empty text. Upper-casing here is what lets matching ignore
        // case.
        mOriginalText = text == null ? "" : text.toString().toUpperCase();
        super.setText(matcherSignText(), type);
    }



    private SpannableString matcherSignText() {

        if (TextUtils.isEmpty(mOriginalText)) {
            return new SpannableString("");
        }
        if (TextUtils.isEmpty(highLightText)) {
            return new SpannableString(mOriginalText);
        }
        SpannableString temp = new SpannableString(mOriginalText);
        // Quoted, so characters such as "." or "*" in the highlight are matched literally.
        Pattern pattern = Pattern.compile(Pattern.quote(highLightText));
        Matcher matcher = pattern.matcher(mOriginalText);
        // Each non-overlapping match gets its own span. For text "ABAB" with highlight "AB",
        // ranges 0–2 and 2–4 are colored.
        while (matcher.find()) {
            temp.setSpan(new ForegroundColorSpan(mSignTextColor), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return temp;
    }


    /**
     * 设置标签文本
     *
     * @param highLightText 标签文本
     */
    public void setHighlightText(String highLightText) {
        // Stored upper-cased to match the stored text. The visible text is not recolored until
        // setText runs again.
        this.highLightText = highLightText.toUpperCase();
    }


    /**
     * 设置标签文本颜色
     *
     * @param color 标签文本颜色int值
     */
    public void setHighlightTextColor(int color) {
        mSignTextColor = color;
    }
}
