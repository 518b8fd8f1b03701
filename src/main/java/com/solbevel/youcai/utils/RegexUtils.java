/*
 * Validates user-entered strings against fixed regular expressions and pulls the first decimal
 * number out of mixed text; every method is static and stateless, so calls can come in any order.
 */
package com.solbevel.youcai.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    // 判断字符串是否是整数
    public static boolean isNumeric(String str) {
        // An empty string also matches, because the star allows zero digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(str).matches()) {
            return true;
        } else {
            return false;
        }
    }

    //手机号匹配  符合返回true
    public static boolean isPhoneNumber(String str) {
        // TextUtils.isEmpty treats null and "" alike, so both return false here and in the checks
        // below.
        if (!TextUtils.isEmpty(str)) {
            // Requires exactly 11 digits: a 1, then one of 3, 5, 7 or 8, then nine more.
            return str.matches("[1][3578]\\d{9}");
        }
        return false;
    }

    // 香港手机号
    public static boolean isHKPhone(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Exactly 8 digits whose first digit is 3, 5, 6, 8 or 9.
            return str.matches("[35689]\\d{7}");
        }
        return false;
    }

    //邮箱匹配  符合返回true
    public static boolean isEmail(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        }
        return false;
    }

    //密码格式 不能是中文 至少6位
    public static boolean isPasswordFormat(String pwd) {
        if (!TextUtils.isEmpty(pwd)) {
            // Only ASCII letters and digits pass, 6 to 20 of them, so symbols and spaces are
            // rejected as well.
            return pwd.matches("[A-Za-z0-9]{6,20}");
        }
        return false;
    }


    public static float getNumber(String str) {
        // Every character except digits and '.' becomes a comma, and the first non-empty piece is parsed.
        // For example, "12.5元/吨" becomes "12.5,,,", so the result is 12.5f.
        Pattern p = Pattern.compile("[^0-9.]");
        Matcher m = p.matcher(str);
        String s = m.replaceAll(",");
        String[] split = s.split(",");
        float ret = 0f;
        if (split.length > 0) {
            for (String piece : split) {
                // Leading separators leave empty pieces that are skipped, as in "约3" giving ["",
                // "3"]; a piece such as "1.2.3" or "." fails parsing and yields 0f.
                if (piece.length() > 0) {
                    try {
                        ret = Float.valueOf(piece);
                    } catch (NumberFormatException e) {
                        ret = 0f;
                    }
                    break;
                }
            }
        }
        return ret;
    }
}
