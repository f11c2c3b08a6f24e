/*
 * Opens KakaoMapActivity for two stations and checks the title text, the title colour and the map
 * camera against known coordinates at zoom 16. For the first station it taps the title-bar buttons
 * in turn, expecting a saved favourite and StationActivity, RailportalActivity and
 * TimetableActivity intents that carry the same station and line. The second station is saved as a
 * favourite beforehand, and a tap must remove it. A final activity with no extras must leave the
 * camera unset.
 */
package com.quanovo.subwaybusan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.MapView;
import com.quanovo.subwaybusan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KakaoMapActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void centresOnTheStationAndLinksItsScreens() {
        SharedPreferences pref = context.getSharedPreferences("dwjhPref1", 0);
        // Station 605 starts saved so that its favourite tap below removes it, while 125 starts
        // absent so its tap adds it.
        pref.edit().putString("605", "20240301120000").commit();

        KakaoMapActivity seomyeon = open("125", "1", 35.1578, 129.0599, R.color.line_1, "서면");
        seomyeon.findViewById(R.id.btnFavorite).performClick();
        assertTrue(pref.getString("125", "").matches("\\d{14}"));
        seomyeon.findViewById(R.id.station).performClick();
        assertNext(seomyeon, StationActivity.class);
        seomyeon.findViewById(R.id.transfer).performClick();
        assertTrue(assertNext(seomyeon, RailportalActivity.class).getStringExtra("railportalUrl")
                .endsWith("parmRailOprIsttCd=S5&parmLnCd=1&parmPrprStinCd=125"));
        seomyeon.findViewById(R.id.today).performClick();
        assertNext(seomyeon, TimetableActivity.class);

        KakaoMapActivity dongnae = open("605", "K6", 35.2055, 129.0878, R.color.line_k6, "동래");
        dongnae.findViewById(R.id.btnFavorite).performClick();
        assertFalse(pref.contains("605"));

        // Without a station the map is never asked for.
        KakaoMapActivity none = Robolectric.buildActivity(KakaoMapActivity.class,
                new Intent(context, KakaoMapActivity.class)).setup().get();
        ((MapView) none.findViewById(R.id.map_view)).getMapAsync(map -> assertNull(map.getCameraPosition()));
    }

    private KakaoMapActivity open(String stationId, String subwayId, double lat, double lon, int color, String name) {
        Intent intent = new Intent(context, KakaoMapActivity.class)
                .putExtra("stationId", stationId).putExtra("subwayId", subwayId);
        KakaoMapActivity activity = Robolectric.buildActivity(KakaoMapActivity.class, intent).setup().get();
        assertEquals(name, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The cast requires the title bar's background to be a plain ColorDrawable set from the
        // line colour.
        assertEquals(context.getColor(color),
                ((ColorDrawable) activity.findViewById(R.id.layTitle).getBackground()).getColor());
        // A one-slot array lets the lambda hand the camera out. Reading it right after getMapAsync
        // relies on the callback having already run.
        CameraPosition[] camera = new CameraPosition[1];
        ((MapView) activity.findViewById(R.id.map_view)).getMapAsync(map -> camera[0] = map.getCameraPosition());
        assertEquals(lat, camera[0].target.latitude, 0.001);   // ~100 m; a datum slip moves it ~300 m
        assertEquals(lon, camera[0].target.longitude, 0.001);
        // Delta 0: the zoom must be exactly 16.
        assertEquals(16, camera[0].zoom, 0);
        return activity;
    }

    /**
     * Every screen opened from the first station must carry stationId "125" and subwayId "1". The
     * intent is returned so callers can check further extras.
     */
    private static Intent assertNext(KakaoMapActivity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals("125", next.getStringExtra("stationId"));
        assertEquals("1", next.getStringExtra("subwayId"));
        return next;
    }
}
