/*
 * Checks route results. RouteActivity is started with a start and an end station number, fetches a
 * route from a local DirectionsServer stub that reads the app's busan.db, and fills a RecyclerView
 * with cards. The stub is started once for the class in the first @Before, and its address goes
 * into the directions.baseUrl property before any route is asked for; stopServer shuts it down
 * after the last test. route() starts the activity, polls the main looper until the adapter
 * appears, lays the list out and hands back the card views. Card 0 is the summary, then ride cards
 * alternate with walk cards.
 */
package com.quanovo.subwaybusan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.db.DataBaseHelper;
import com.quanovo.subwaybusan.stub.DirectionsServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.quanovo.subwaybusan.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {

    /**
     * Static so that it outlives the per-test instances JUnit creates; the guard in startServer
     * reads it.
     */
    private static DirectionsServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private RouteActivity activity;

    @Before
    public void startServer() throws Exception {
        if (server != null) return;   // one local server for the class, set before RetrofitGsonClient loads
        // The helper is opened and closed before the stub starts, because the stub reads busan.db
        // by path from the app's databases directory.
        new DataBaseHelper(context).close();
        // Port 0 lets the system pick a free port, and server.port() reports the one taken.
        server = DirectionsServer.start(0, context.getApplicationInfo().dataDir + "/databases/busan.db");
        // The trailing slash matters because Retrofit rejects a base URL that does not end in "/".
        System.setProperty("directions.baseUrl", "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void showsRidesOnOneAndOnTwoLines() throws Exception {
        View[] cards = route(10125, "서면", R.drawable.ico_01, 10134, "부산대", R.drawable.ico_01);
        assertEquals("요금(카드) 1,550원|18분", texts(cards[0], card_route_result_summary_fare, card_route_result_summary_time));
        assertEquals(View.GONE, cards[0].findViewById(card_route_result_summary_transfer_count).getVisibility());
        assertRide(cards[1], "서면|부산대|9개 역 (18분)|부전역 방면", R.color.line_1);

        cards = route(10227, "사상", R.drawable.ico_02, 10134, "부산대", R.drawable.ico_01);
        assertEquals(4, cards.length);
        assertEquals("요금(카드) 1,750원|38분|환승 1회", texts(cards[0], card_route_result_summary_fare,
                card_route_result_summary_time, card_route_result_summary_transfer_count));
        assertRide(cards[1], "사상|서면|8개 역 (16분)|감전역 방면", R.color.line_2);
        // A walk card shows its walking time in the via-station name field.
        assertEquals("4분", texts(cards[2], card_route_result_via_station_name));

        // Tapping the start name on the last ride opens the timetable for the line-1 서면, passed as
        // the string "125".
        cards[3].findViewById(card_route_result_start_station_name).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimetableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("125", next.getStringExtra("stationId"));

        // 동래's three lines are one interchange: line 4 to 동해선 is one walk, not two.
        cards = route(10309, "미남", R.drawable.ico_03, 10203, "해운대", R.drawable.ico_02);
        // Six cards: the summary, three rides and two walks, with the walks at positions 2 and 4.
        assertEquals(6, cards.length);
        assertEquals("요금(카드) 1,550원|24분|환승 2회", texts(cards[0], card_route_result_summary_fare,
                card_route_result_summary_time, card_route_result_summary_transfer_count));
        assertRide(cards[1], "미남|동래|1개 역 (2분)|동래역 방면", R.color.line_4);
        assertEquals("4분", texts(cards[2], card_route_result_via_station_name));
        assertRide(cards[3], "동래|벡스코|5개 역 (10분)|안락역 방면", R.color.line_k6);
    }

    /** The route's cards once the answer arrived. */
    private View[] route(int start, String from, int fromIcon, int goal, String to, int toIcon)
            throws InterruptedException {
        Intent intent = new Intent(context, RouteActivity.class)
                .putExtra("startStation", start).putExtra("endStation", goal);
        activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals(from + "|" + to, texts(screen, startStationName, endStationName));
        assertEquals(fromIcon, icon(screen, startStationImg));
        assertEquals(toIcon, icon(screen, endStationImg));

        RecyclerView list = activity.findViewById(main_listview);
        // Polls for up to ten seconds. Each pass runs the work posted to the main looper and then
        // sleeps 50 ms, so the reply coming in on another thread has time to arrive. The adapter
        // is only read once it has been set.
        for (long end = System.currentTimeMillis() + 10_000; list.getAdapter() == null
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no route arrived", list.getAdapter());
        list.measure(0, 0);   // unspecified: every card is laid out
        // Laying out into a 1080x1920 frame creates view holders, since
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        list.layout(0, 0, 1080, 1920);
        View[] cards = new View[list.getAdapter().getItemCount()];
        for (int i = 0; i < cards.length; i++) cards[i] = list.findViewHolderForAdapterPosition(i).itemView;
        return cards;
    }

    /**
     * The board and arrive times change with the clock, so only their HH:MM|HH:MM shape is
     * checked. The line colour is read from the ColorDrawable background of the start-line view.
     */
    private void assertRide(View card, String stations, int color) {
        assertEquals(stations, texts(card, card_route_result_start_station_name, card_route_result_end_station_name,
                card_route_result_start_via_station_count_and_time, card_route_result_start_next_station));
        assertTrue(texts(card, card_route_result_start_station_time, card_route_result_end_station_time)
                .matches("\\d\\d:\\d\\d\\|\\d\\d:\\d\\d"));
        assertEquals(context.getColor(color),
                ((ColorDrawable) card.findViewById(card_route_result_start_station_line).getBackground()).getColor());
    }

    /**
     * Joins the texts of the given views with "|". A separator is only added once out already has
     * text, so an empty first text also drops the separator after it.
     */
    private static String texts(View root, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) out.append(out.length() > 0 ? "|" : "").append(((TextView) root.findViewById(id)).getText());
        return out.toString();
    }

    /**
     * Returns the resource id that the ImageView's drawable was loaded from, as recorded by
     * Robolectric's shadow.
     */
    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
