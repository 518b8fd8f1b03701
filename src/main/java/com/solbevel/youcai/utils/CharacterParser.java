package com.solbevel.youcai.utils;

import java.nio.charset.Charset;

/**
 * Sort letters of Chinese names for the A-Z contact lists.
 * <p>
 * The 3755 common characters of GB2312 (level 1, 区 16 to 55) are ordered by pinyin, so the first
 * letter of a character's pinyin follows from its GB2312 area/position code (区位码) and the codes
 * at which each letter starts. Other characters (level-2 GB2312, not in GB2312) keep themselves.
 */
public class CharacterParser {
    /** 区位码 of the first level-1 character of each initial: 啊 芭 擦 搭 蛾 发 噶 哈 击 喀 垃 妈 拿 哦 啪 期 然 撒 塌 挖 昔 压 匝. */
    private static final int[] LETTER_START_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249};
    /** Initial for each start code above (no pinyin starts with i, u or v). */
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};
    /** One past the last level-1 character (座, 5589). */
    private static final int LEVEL_ONE_END = 5590;

    private static CharacterParser instance;
    private final Charset gb2312;

    private CharacterParser() {
        gb2312 = Charset.forName("GB2312");
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The spelling used for sorting: every common Chinese character becomes the upper-case first
     * letter of its pinyin, Latin letters become upper case, anything else is kept. For example
     * "张三" gives "ZS" and "abc公司" gives "ABCGS". A null text gives "".
     */
    public String getSelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch < 128) {
                builder.append(Character.toUpperCase(ch));
            } else {
                builder.append(getFirstLetter(ch));
            }
        }
        return builder.toString();
    }

    /**
     * The pinyin initial of a level-1 GB2312 character, or the character itself.
     */
    private char getFirstLetter(char ch) {
        byte[] bytes = String.valueOf(ch).getBytes(gb2312);
        if (bytes.length != 2) {
            return ch;
        }
        int area = (bytes[0] & 0xff) - 160;
        int position = (bytes[1] & 0xff) - 160;
        int code = area * 100 + position;
        if (code < LETTER_START_CODES[0] || code >= LEVEL_ONE_END) {
            return ch;
        }
        for (int i = LETTER_START_CODES.length - 1; i >= 0; i--) {
            if (code >= LETTER_START_CODES[i]) {
                return LETTERS[i];
            }
        }
        return ch;
    }
}
