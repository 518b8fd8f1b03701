package com.solbevel.youcai.view.emojitextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Styles weibo-like text for display: @mentions, #topics# and web links are colored. Emoji are
 * plain Unicode characters and need no handling.
 */
public class WeiBoContentTextUtil {
    /** "@name", up to a space, colon or another @. */
    private static final Pattern AT = Pattern.compile("@[^\\s:：@,，。]+");
    /** "#topic#". */
    private static final Pattern TOPIC = Pattern.compile("#[^#\\n]+#");
    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    private static final int HIGHLIGHT = Color.parseColor("#507DAF");

    /**
     * The text with its mentions, topics and links colored; null gives "".
     */
    public static CharSequence getWeiBoContent(String source, Context context, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(source == null ? "" : source);
        highlight(builder, AT);
        highlight(builder, TOPIC);
        highlight(builder, URL);
        return builder;
    }

    /**
     * Like getWeiBoContent, with text longer than limit characters cut to limit and ended with
     * "...".
     */
    public static CharSequence getWeiBoContentLimit(String source, Context context, TextView textView, int limit) {
        String text = source == null ? "" : source;
        if (limit > 0 && text.length() > limit) {
            text = text.substring(0, limit) + "...";
        }
        return getWeiBoContent(text, context, textView);
    }

    private static void highlight(SpannableStringBuilder builder, Pattern pattern) {
        if (TextUtils.isEmpty(builder)) return;
        Matcher matcher = pattern.matcher(builder);
        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
