package com.solbevel.youcai.utils;

import android.graphics.Color;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.solbevel.youcai.base.NewMaterialApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * StringUtil should not be instantiated.
     */
    private StringUtil() {
        // Throws even when reached through reflection, so no instance is ever created.
        throw new AssertionError();
    }

    /**
     * whether the string is blank (whitespaces are filtered)
     *
     * @param str the source string
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * whether the character sequence is empty.
     *
     * @param cs the source character sequence
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isEmpty(CharSequence cs) {
        // The literal text "null" also counts as empty, but only for a String. String.equals
        // rejects other CharSequence types, such as a StringBuilder holding "null".
        return (cs == null || cs.length() == 0 || "null".equals(cs));
    }

    /**
     * the length of character sequence.
     *
     * @param s the source character sequence
     * @return the length of the sequence.
     */
    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    /**
     * Set empty str for null string.
     *
     * @param str the source string
     * @return string
     */
    public static String nullStrToEmpty(Object str) {
        return (str == null ? "" : (str instanceof String ? (String) str : str.toString()));
    }

    /**
     * Capitalize the first letter of the string.
     *
     * @param str the source string
     * @return string
     */
    public static String capitalizeFirstLetter(String str) {
        // Empty strings and "null" come back unchanged.
        if (isEmpty(str)) {
            return str;
        }
        char c = str.charAt(0);
        return (!Character.isLetter(c) || Character.isUpperCase(c)) ? str
                : new StringBuilder(str.length())
                .append(Character.toUpperCase(c)).append(str.substring(1))
                .toString();
    }

    /**
     * Encode the string for UTF-8.
     * <p>
     * Encode default return source string.
     *
     * @param str the source string
     * @return the string of UTF-8 encode
     */
    public static String utf8Encode(String str) {
        // Encodes only when the default-charset byte count differs from the char count, which
        // means non-ASCII text under Android's UTF-8 default. "中" becomes "%E4%B8%AD", while
        // all-ASCII input such as "a b&c" is returned as is.
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        }
        return str;
    }

    /**
     * Encode the string for UTF-8.
     * <p>
     * Encode default return source string.
     *
     * @param str         the source string
     * @param defaultReturn the value to return on failure
     * @return the string of UTF-8 encode
     */
    public static String utf8Encode(String str, String defaultReturn) {
        // Same check as utf8Encode(String). Returns defaultReturn instead of throwing when the
        // encoding is unsupported.
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return defaultReturn;
            }
        }
        return str;
    }

    /**
     * Returns the inner html of an &lt;a&gt; element. Case insensitive.
     * <p>
     * Input is <pre>null</pre>, output is empty string.
     * <pre>
     * StringUtil.getHrefInnerHtml(null)  = ""
     * StringUtil.getHrefInnerHtml("")  = ""
     * StringUtil.getHrefInnerHtml("hello")  = "hello"
     * StringUtil.getHrefInnerHtml("&lt;a href=\"hello\"&gt;world&lt;/a&gt;") = "world"
     * </pre>
     *
     * @param href a html snippet
     * @return the inner html of the &lt;a&gt; element
     */
    public static String getHrefInnerHtml(String href) {
        if (isEmpty(href)) {
            return "";
        }
        // '.' does not match line breaks here, so multi-line input never matches and is returned
        // unchanged. Input without a complete <a>...</a> pair is also returned as is.
        String hrefReg = ".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*";
        Pattern hrefPattern = Pattern.compile(hrefReg, Pattern.CASE_INSENSITIVE);
        Matcher hrefMatcher = hrefPattern.matcher(href);
        return hrefMatcher.matches() ? hrefMatcher.group(1) : href;
    }

    /**
     * <p>
     * Translate a set of character escapes to String.
     * <p>
     * A character escape is a substring that contains characters with special meaning.
     * <pre>
     *       &lt;       <     <               less-than
     *       &gt;       >     >               greater-than
     *       &amp;      &     &               ampersand
     *       &quot;     "     double-quote
     * </pre>
     */
    public static String htmlEscapeCharsToString(String cs) {
        // Each escape is replaced in one pass, with &amp; after &lt; and &gt;, so "&amp;lt;"
        // becomes "&lt;", not "<".
        return isEmpty(cs) ? cs : cs.replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&amp;", "&")
                .replaceAll("&quot;", "\"");
    }

    /**
     * 全角转半角
     * @param input String.
     * @return 半角字符串
     */
    public static String fullWidthToHalfWidth(String input) {
        if (isEmpty(input)) return input;
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 maps to 32, and 65281..65374 map to 33..126 by subtracting 65248; for example,
            // 65281 becomes 33 ('!'). All other chars are kept.
            if (c[i] == 12288) {
                c[i] = (char) 32;

            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);

            }
        }
        return new String(c);
    }
    /**
     * 半角转全角
     * 半角空格为32,全角空格为12288.
     * 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
     * @param input String.
     * @return 全角字符串.
     */
    public static String halfWidthToFullWidth(String input) {
        if (isEmpty(input)) return input;
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;

            } else if (c[i] >= 33 && c[i] <= 126) {
                // 'A' (65) becomes 65313.
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }

    /**
     * 显示关键词
     */
    public static void showKeywords(TextView tv, String txt, String key,String keycolor,String backgroundcolor) {
        // When txt or key is empty or "null", txt is set unstyled and may be null.
        if (!isEmpty(txt) && !isEmpty(key)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(txt);
            // key is compiled as a regex, so metacharacters act as patterns ("." highlights every
            // char) and an invalid key throws PatternSyntaxException. Both colors must be strings
            // that Color.parseColor accepts.
            String regEx = key;
            Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(txt);
            int sstart;
            int eEnd;
            while (m.find()) {
                sstart = m.start(0);
                eEnd = m.end(0);
                //先设置背景色，再设置字体色
                BackgroundColorSpan bspan = new BackgroundColorSpan(Color.parseColor(backgroundcolor));
                builder.setSpan(bspan, sstart, eEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan fspan = new ForegroundColorSpan(Color.parseColor(keycolor));
                builder.setSpan(fspan, sstart, eEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(builder);
        } else {
            tv.setText(txt);
        }
    }

    public static String addPrestrIf(String url) {
        // The "http" prefix check also covers "https"; any other non-empty value gets the server
        // prefix.
        if (!isEmpty(url)&&!url.startsWith("http")) {
            return NewMaterialApplication.getInstance().getServerPre() + url;
        }
        return url;
    }

    public static String formatDateLongToShort(String dateTime){
        // 输入的格式化对象yyyy-MM-dd
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

        // SimpleDateFormat格式化对象,需要注意"MM"的大小写
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Both formats are identical, so this only normalizes. parse ignores text after the date
        // part, so a trailing time is dropped, and lenient parsing rolls out-of-range fields over.
        // Unparseable input is returned unchanged.
        try {
            Date inputDate = inputFormat.parse(dateTime);
            String outputDate = outputFormat.format(inputDate);
            return outputDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * 搜索关键字变颜色
     * @param content 文本内容
     * @param wordPattern 匹配的内容
     * @return SpannableString
     */
    public static SpannableString matchHightLightText(String content, String wordPattern) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        }
        if (TextUtils.isEmpty(wordPattern)) {
            return new SpannableString(content);
        }
        SpannableString spannableString = new SpannableString(content);
        // Unlike showKeywords, this regex match is case-sensitive.
        Pattern pattern = Pattern.compile(wordPattern);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#06BE6A"));
            spannableString.setSpan(colorSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 判断是否为纯数字
     */
    public static boolean isInteger(String orderIdStr) {
        // The digit part may be empty, so "", "+" and "-" return true, while null throws. Any
        // length matches, so true does not mean the value fits an int or long. A whole double
        // as String.valueOf writes it ("2.0") counts too, as the page-count callers need.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*(\\.0)?$");
        return pattern.matcher(orderIdStr).matches();
    }
}
