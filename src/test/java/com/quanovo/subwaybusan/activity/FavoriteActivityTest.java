/*
 * Seeds the "dwjhPref1" preferences, starts FavoriteActivity through Robolectric and reads its
 * list. One test saves two stations with 14-digit stamps and expects the later stamp first, each
 * row with its name and line icon. It also expects a tap to start StationActivity with that
 * station's ids. The other test stores entries keyed by line code and expects them rewritten as
 * station-keyed stamps that appear only from the next opening.
 */
package com.quanovo.subwaybusan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovo.subwaybusan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /**
     * Mode 0 is Context.MODE_PRIVATE, the same file that MainActivity writes its dark_mode flag
     * to.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dwjhPref1", 0);
    }

    private static ListView open() {
        return Robolectric.buildActivity(FavoriteActivity.class).setup().get().findViewById(R.id.favorite_list_view);
    }

    @Test
    public void listsSavedStationsNewestFirstAndOpensOne() {
        // commit() writes synchronously, so the activity built next reads these values. "605" has
        // the later stamp and is expected first, and "dark_mode" in the same file must not become
        // a row.
        prefs().edit().putString("125", "20240101120000").putString("605", "20250101120000")
                .putString("dark_mode", "0").commit();
        ListView list = open();

        assertEquals(2, list.getAdapter().getCount());
        String[] names = {"동래", "서면"};
        int[] icons = {R.drawable.ico_k6, R.drawable.ico_01};
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.stationName)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.lineImage)).getDrawable()).getCreatedFromResId());
        }

        // Position 0 is the newest entry, station 605 on line K6.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf((FavoriteActivity) list.getContext()).getNextStartedActivity();
        assertEquals(StationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("605", next.getStringExtra("stationId"));
        assertEquals("K6", next.getStringExtra("subwayId"));
    }

    @Test
    public void rewritesEntriesKeyedByLine() {
        // Both line-keyed entries must be removed. Only the one whose value is a station id
        // ("125") leaves a row, and the "0" value adds none.
        prefs().edit().putString("1", "125").putString("2", "0").commit();
        open();
        assertFalse(prefs().contains("1"));
        assertFalse(prefs().contains("2"));
        // Rewritten entries carry the same 14-digit form as the seeded stamps.
        assertTrue(prefs().getString("125", "").matches("\\d{14}"));
        ListView list = open(); // rewritten entries are listed from the next opening
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("서면", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.stationName)).getText().toString());
    }
}
