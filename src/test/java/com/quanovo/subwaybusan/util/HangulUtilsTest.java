/*
 * Checks initial-consonant search on station names. A query matches when it appears as a
 * contiguous run in the name's initials. Each query is tested against the string that
 * getHangulInitialSound builds for that query.
 */
package com.quanovo.subwaybusan.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HangulUtilsTest {

    private static boolean finds(String name, String query) {
        return HangulUtils.getHangulInitialSound(name, query).indexOf(query) >= 0;
    }

    @Test
    public void initialsOfConsecutiveSyllablesMatch() {
        // 서면 becomes ㅅㅁ when the query holds only initials.
        assertEquals("ㅅㅁ", HangulUtils.getHangulInitialSound("서면", "ㅅ"));
        assertTrue(finds("서면", "ㅅㅁ"));
        assertTrue(finds("서면", "ㅁ"));
        assertTrue(finds("부산대", "ㅂㅅㄷ"));
        assertTrue(finds("부산대", "ㅅㄷ"));
        // A full syllable in the query still matches, so the conversion depends on the query
        // passed in.
        assertTrue(finds("서면", "서ㅁ"));
        // 부산대 gives ㅂㅅㄷ, and ㅂㄷ skips a syllable, so it is not a contiguous run.
        assertFalse(finds("부산대", "ㅂㄷ"));
        assertFalse(finds("서면", "ㄱ"));
        assertFalse(finds("서면", "ㅁㅅ"));
    }
}
