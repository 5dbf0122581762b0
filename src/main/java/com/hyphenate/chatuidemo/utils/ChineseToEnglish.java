package com.hyphenate.chatuidemo.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母
 * <p>
 * The contact lists sort and index their rows by the first letter of a name's pinyin. The common
 * Chinese characters (GB2312 level 1) are ordered by pinyin in GB2312, so a character's letter is
 * found from where its GB2312 code falls among the first codes of each letter.
 */
public class ChineseToEnglish {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /** First GB2312 code (as getCnAscii gives it) of the characters under each letter below. */
    private static final int[] LETTER_START = {
            -20319, -20283, -19775, -19218, -18710, -18526, -18239, -17922, -17417, -16474,
            -16212, -15640, -15165, -14922, -14914, -14630, -14149, -14090, -13318, -12838,
            -12556, -11847, -11055, -10246};
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k',
            'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w',
            'x', 'y', 'z'};

    /**
     * The first letter of each character's pinyin, lower case; characters without one (letters,
     * digits, signs, rare characters) are kept as they are. For example "张三a" gives "zsa". A
     * null or empty text gives "#", so the callers' substring(0, 1) always has a character.
     */
    public static String getFirstSpell(String chinese) {
        if (chinese == null || chinese.length() == 0) {
            return "#";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            char letter = letterOf(getCnAscii(c));
            sb.append(letter != 0 ? letter : c);
        }
        return sb.toString();
    }

    /**
     * The character's code: its own value for a one-byte (ASCII) character, the signed two-byte
     * GB2312 code (high * 256 + low - 65536, so negative) for a Chinese one, and 0 for a character
     * GB2312 does not have.
     */
    public static int getCnAscii(char cn) {
        if (cn < 0x80) {
            return cn;
        }
        byte[] bytes = String.valueOf(cn).getBytes(GB2312);
        if (bytes.length == 1) {
            // Not encodable: the encoder gives '?'.
            return 0;
        }
        int high = bytes[0] & 0xff;
        int low = bytes[1] & 0xff;
        return high * 256 + low - 65536;
    }

    /** The pinyin letter of a getCnAscii code, or 0 outside the pinyin-ordered characters. */
    private static char letterOf(int ascii) {
        if (ascii < LETTER_START[0] || ascii >= LETTER_START[LETTER_START.length - 1]) {
            return 0;
        }
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (ascii >= LETTER_START[i]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
