/*
 * Checks the screens built around a WebView: the railblue link handler, a station page screen with
 * favorite and navigation buttons, and the two article screens. Each is started with the intent
 * its caller would send, then read through the title view and the last URL the WebView loaded, as
 * recorded by Robolectric.
 */
package com.quanovo.subwaybusan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanovo.subwaybusan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void railblueLinkOpensTheTrainPage() {
        // railblueUrl is percent-encoded inside the outer query so that its own "=" and "&" stay
        // in one parameter; getQueryParameter decodes it into the URL checked below.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("subwaybusan://railblue?subwayId=1&trainNo=2001"
                + "&railblueUrl=https://rail.blue/a.aspx?no%3D2001%26c%3DBTC"));
        // The target is resolved through the manifest, then set as the explicit class because
        // buildActivity needs a component.
        String resolved = context.getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(RailblueActivity.class.getName(), resolved);
        Activity activity = Robolectric.buildActivity(RailblueActivity.class,
                view.setClassName(context, resolved)).setup().get();
        // The title shows the line name and a number derived from trainNo, not trainNo as given.
        assertEquals("1호선 #1001", title(activity));
        assertEquals("https://rail.blue/a.aspx?no=2001&c=BTC", url(activity));

        Activity bare = Robolectric.buildActivity(RailblueActivity.class,
                new Intent(Intent.ACTION_VIEW).setClass(context, RailblueActivity.class)).setup().get();
        // With no data URI, nothing is loaded and the last URL is null.
        assertNull(url(bare));
    }

    @Test
    public void railportalShowsTheStationPageAndLinksItsScreens() {
        String page = "http://hc.kric.go.kr/hc/visual/mobilehandicapped/indexMove.do?parmLnCd=K6";
        Intent intent = new Intent(context, RailportalActivity.class).putExtra("railportalUrl", page)
                .putExtra("stationId", "605").putExtra("subwayId", "K6");
        Activity activity = Robolectric.buildActivity(RailportalActivity.class, intent).setup().get();
        // The title is the station name looked up from stationId 605, and the page URL is loaded
        // unchanged.
        assertEquals("동래", title(activity));
        assertEquals(page, url(activity));

        SharedPreferences pref = context.getSharedPreferences("dwjhPref1", 0);
        activity.findViewById(R.id.btnFavorite).performClick();
        // The favorite toggle writes a 14-digit value under the station id and removes the key on
        // the second click.
        assertTrue(pref.getString("605", "").matches("\\d{14}"));
        activity.findViewById(R.id.btnFavorite).performClick();
        assertFalse(pref.contains("605"));

        // Each button passes on both the station and the line id.
        int[] buttons = {R.id.station, R.id.today, R.id.map};
        Class<?>[] screens = {StationActivity.class, TimetableActivity.class, KakaoMapActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("605", next.getStringExtra("stationId"));
            assertEquals("K6", next.getStringExtra("subwayId"));
        }
    }

    @Test
    public void articlePagesNameTheStationOfItsLine() {
        assertPage(NamuActivity.class, "1", "1호선 동래", "https://namu.wiki/w/동래역(도시철도)");
        assertPage(NamuActivity.class, "K6", "동해선 동래", "https://namu.wiki/w/동래역(동해선)");
        assertPage(WikipediaActivity.class, "1", "1호선 동래", "https://ko.wikipedia.org/wiki/동래역_(도시철도)");
        assertPage(WikipediaActivity.class, "K6", "동해선 동래", "https://ko.wikipedia.org/wiki/동래역_(동해선)");
    }

    /** Starts a page screen for 동래 with the extras StationActivity puts. */
    private void assertPage(Class<? extends Activity> screen, String subwayId, String title, String url) {
        // Both name and stationName are set, so either extra can be the one the screen reads.
        Intent intent = new Intent(context, screen).putExtra("name", "동래")
                .putExtra("stationName", "동래").putExtra("subwayId", subwayId);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(title, title(activity));
        assertEquals(url, url(activity));
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String url(Activity activity) {
        // Robolectric records the most recent loadUrl; it is null when nothing was loaded.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
