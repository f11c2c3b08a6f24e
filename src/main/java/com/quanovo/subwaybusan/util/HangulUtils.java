package com.quanovo.subwaybusan.util;

/**
 * Initial consonants (초성) of Hangul text, for searching station names by them.
 */
public class HangulUtils {

    private static final char[] INITIALS = {'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
            'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};

    /**
     * Returns name with each complete syllable replaced by its initial consonant, e.g. "서면" gives
     * "ㅅㅁ". Where the query holds a syllable at the same place, that syllable is kept, so a query
     * mixing syllables and consonants ("서ㅁ") matches too. Other characters are kept as they are.
     */
    public static String getHangulInitialSound(String name, String query) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c >= 0xAC00 && c <= 0xD7A3 && query.indexOf(c) < 0) {
                sb.append(INITIALS[(c - 0xAC00) / (21 * 28)]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
