/*
 * Checks station search. SearchActivity lists 158 station rows with line icons, and text typed in
 * the toolbar SearchView filters them asynchronously through the adapter. A query matches either
 * part of a name or a run of initial consonants. type() sets a query, waits for the adapter to
 * report a change, then builds each row view to read its name. Picking a row opens StationActivity
 * with station and line ids, and the home button finishes the screen.
 */
package com.quanovo.subwaybusan.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.quanovo.subwaybusan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** Types the query, waits for the filter to post its result and returns the names listed. */
    private static List<String> type(SearchView searchView, ListView list, String query) throws InterruptedException {
        // A one-element array, because the anonymous observer can only change captured state
        // through an effectively final reference.
        boolean[] published = {false};
        // Registered before setQuery so the change published by the filter cannot be missed.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                published[0] = true;
            }
        });
        searchView.setQuery(query, false);
        // Waits at most 250 × 20 ms, about five seconds. Idling the main looper delivers the
        // filter's posted result. If time runs out, the list is read as it stands.
        for (int i = 0; i < 250 && !published[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row each time, so no recycled text
            // carries over.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView)).getText().toString());
        }
        return names;
    }

    private static int icon(ListView list, int i) {
        return shadowOf(((ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void filtersByNamePartAndInitialsAndOpensAStation() throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Runs any work posted during setup before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.tb_toolbarsearch);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.menu_toolbarsearch).getActionView();
        ListView list = activity.findViewById(R.id.search_list_view);
        // A station on two lines is counted twice; 서면 shows up twice below.
        assertEquals(158, list.getAdapter().getCount());
        assertEquals(R.drawable.ico_01, icon(list, 0));

        List<String> found = type(searchView, list, "서");
        assertEquals(8, found.size());
        for (String name : found) assertTrue(name, name.contains("서"));
        // "ㅅㅁ" matches the initials of 서면 (once per line) and the consecutive 산물 inside 반여농산물시장,
        // so initials may match anywhere in a name.
        assertEquals(Arrays.asList("서면", "서면", "반여농산물시장"), type(searchView, list, "ㅅㅁ"));
        // Row 1 is the line-2 서면: it carries the line-2 icon and opens as station 219 with
        // subwayId "2".
        assertEquals(R.drawable.ico_02, icon(list, 1));
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("219", next.getStringExtra("stationId"));
        assertEquals("2", next.getStringExtra("subwayId"));

        // A single initial also matches, here the ㅁ of 면.
        assertTrue(type(searchView, list, "ㅁ").contains("서면"));
        // An empty query brings back all 158 rows.
        assertEquals(158, type(searchView, list, "").size());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
