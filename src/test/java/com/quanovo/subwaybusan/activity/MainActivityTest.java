/*
 * Drives the launcher screen under Robolectric. Its list shows six lines in a fixed order. Tapping
 * a line row starts LineActivity with that line's id, and the row just past the lines starts
 * FavoriteActivity. The menu flips a dark-mode preference and opens the search screen. Each test
 * builds its own activity, so each started intent is read with getNextStartedActivity straight
 * after the click that caused it.
 */
package com.quanovo.subwaybusan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.quanovo.subwaybusan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheSixLinesAndOpensOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        String[] names = {"1호선", "2호선", "3호선", "4호선", "동해선", "부산김해경전철"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], list.getAdapter().getItem(i).toString());
        }

        // Position 4 is 동해선, and the id handed to LineActivity is the string "K6", not a number.
        shadowOf(list).performItemClick(4);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("K6", next.getStringExtra("subwayId"));

        // Position names.length (6) is one past the last line row; the adapter holds an extra row
        // there that opens favorites.
        shadowOf(list).performItemClick(names.length);
        assertEquals(FavoriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensSearchAndFlipsDarkMode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same preferences file and mode the app writes to, so its stored values can be read
        // back here.
        SharedPreferences pref = activity.getSharedPreferences("dwjhPref1", 0);

        // dark_mode is stored as the string "1" or "0" and each click flips it, so two clicks
        // bring it back to "0".
        shadowOf(activity).clickMenuItem(R.id.action_dark);
        assertEquals("1", pref.getString("dark_mode", "0"));
        shadowOf(activity).clickMenuItem(R.id.action_dark);
        assertEquals("0", pref.getString("dark_mode", "0"));

        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
