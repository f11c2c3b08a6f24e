/*
 * Checks the station screen at a fixed service time set by the ServiceClock rule; the evening test
 * sets its own time. A station is opened with stationId and subwayId extras. The tests read the
 * station's info texts, five up and five down arrival slots, and the strip of stations in the
 * RecyclerView with trains placed beside them. They also check the favorite toggle in dwjhPref1
 * and the intents its buttons start. The helpers turn views into strings: text joins with "/",
 * strip binds fresh holders into "name|up|down," rows, arrivals turns slot texts into seconds, and
 * headway checks the even spacing.
 */
package com.quanovo.subwaybusan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.ServiceClock;
import com.quanovo.subwaybusan.adapter.StationAdapter;
import com.quanovo.subwaybusan.util.SubwayUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationActivityTest {

    @Rule
    public final ServiceClock clock = new ServiceClock(10);

    @Test
    public void showsTheStationItsTrainsAndOpensItsScreens() {
        StationActivity activity = start("219", "2");
        assertEquals("서면/승강장 섬식/반대편 횡단가능/화장실 개표구 내부/내리는문 왼쪽/부산광역시 부산진구 가야대로 235/051-678-6219",
                text(activity, R.id.tv_title, R.id.platform_txt, R.id.crosswalk_txt, R.id.toilet_txt, R.id.door_txt, R.id.address, R.id.tel));
        assertEquals(R.drawable.place_img_info_leftdoor,
                shadowOf(((ImageView) activity.findViewById(R.id.door_img)).getDrawable()).getCreatedFromResId());
        // The first slot in each direction holds a "N분 M초" countdown, then the terminus (양산 up, 장산
        // down) and a train number beginning with 2.
        assertTrue(text(activity, R.id.txt_up_status1, R.id.txt_up_endstation1, R.id.txt_down_status1, R.id.txt_down_endstation1)
                .matches("\\d+분 \\d+초/\\D*양산\\W+2\\d+/\\d+분 \\d+초/\\D*장산\\W+2\\d+"));
        String strip = strip(activity);
        // The strip begins at 장산, the down terminus.
        assertTrue(strip.startsWith("장산|") && strip.contains("행"));
        // Exactly 43 rows. An up train appears as 양산행 with an even number and a down train as 장산행
        // with an odd one; a hidden label counts as empty.
        assertTrue(strip.matches("([^|,]+\\|(양산행\n2\\d\\d[02468])?\\|(장산행\n2\\d\\d[13579])?,){43}"));

        SharedPreferences pref = activity.getSharedPreferences("dwjhPref1", 0);
        View favorite = activity.findViewById(R.id.btnFavorite);
        favorite.performClick();
        // Adding a favorite stores a 14-digit value under the station id.
        assertTrue(pref.getString("219", "").matches("20\\d{12}"));
        assertEquals(R.drawable.ic_bookmark_white, shadowOf(favorite.getBackground()).getCreatedFromResId());
        favorite.performClick();
        // Removing it deletes the key rather than blanking it, and the button's icon switches
        // back.
        assertNull(pref.getString("219", null));
        assertEquals(R.drawable.ic_bookmark, shadowOf(favorite.getBackground()).getCreatedFromResId());

        assertEquals("219", click(activity, R.id.today, TimetableActivity.class).getStringExtra("stationId"));
        // The transfer button opens a page whose URL ends with the line and station as query
        // parameters.
        assertTrue(click(activity, R.id.transfer, RailportalActivity.class).getStringExtra("railportalUrl")
                .endsWith("parmLnCd=2&parmPrprStinCd=219"));
        assertEquals("2", click(activity, R.id.map, KakaoMapActivity.class).getStringExtra("subwayId"));
        assertEquals("서면", click(activity, R.id.namuTxt, NamuActivity.class).getStringExtra("stationName"));
        assertEquals("서면", click(activity, R.id.wikipediaTxt, WikipediaActivity.class).getStringExtra("stationName"));

        // A tap and the 10-second tick each rebuild the strip and the arrivals.
        RecyclerView list = activity.findViewById(R.id.main_listview);
        // Two refresh paths are checked in turn: the refresh button, and letting ten seconds of
        // main-looper time pass.
        for (Runnable refresh : new Runnable[] {() -> activity.findViewById(R.id.btnRefresh).performClick(),
                () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))}) {
            RecyclerView.Adapter<?> before = list.getAdapter();
            ((TextView) activity.findViewById(R.id.txt_up_status1)).setText("");
            refresh.run();
            assertNotSame(before, list.getAdapter());
            assertTrue(text(activity, R.id.txt_up_status1).matches("\\d+분 \\d+초"));
        }
    }

    @Test
    public void transferIconOpensTheSameStationOnTheOtherLine() {
        StationActivity lineOne = start("125", "1");
        lineOne.findViewById(R.id.exchange1).performClick();
        Intent transfer = shadowOf(lineOne).getNextStartedActivity();
        assertEquals("125 2 서면", transfer.getStringExtra("stationId") + " "
                + transfer.getStringExtra("subwayId") + " " + transfer.getStringExtra("name"));

        // Line 2 has no station 125, so the screen finds 서면 on line 2 (219) by its name.
        StationActivity lineTwo = Robolectric.buildActivity(StationActivity.class, transfer).setup().get();
        assertEquals("서면/부산광역시 부산진구 가야대로 235", text(lineTwo, R.id.tv_title, R.id.address));
        assertEquals("219", click(lineTwo, R.id.today, TimetableActivity.class).getStringExtra("stationId"));
    }

    @Test
    public void upArrivalOnTheB1LinksItsRailBlueTrainNumberOnce() {
        // A station on line B1. Tapping the first up destination opens a link whose trainNo also
        // appears in the slot text, and whose railblueUrl carries that number after
        // SubwayUtil.getTrainNo converts it.
        StationActivity activity = start("905", "B1");
        activity.findViewById(R.id.txt_up_endstation1).performClick();
        Uri link = shadowOf(activity).getNextStartedActivity().getData();
        String trainNo = link.getQueryParameter("trainNo");
        assertTrue(text(activity, R.id.txt_up_endstation1).matches("\\D*가야대\\W+" + trainNo));
        assertEquals(SubwayUtil.getTrainNo("B1", trainNo),
                Uri.parse(link.getQueryParameter("railblueUrl")).getQueryParameter("train"));
    }

    @Test
    public void arrivalsAreTheSoonestTrainsWithinAnHourAtMostFiveEachWay() {
        // Line 1 runs every 6-8 minutes, K6 every 15-20.
        StationActivity busy = start("110", "1");
        StationActivity sparse = start("610", "K6");
        for (String way : new String[] {"up", "down"}) {
            int[] due = arrivals(busy, way);
            assertEquals(5, due.length);
            assertTrue(due[4] + headway(due) < 3570);

            due = arrivals(sparse, way);
            // K6 fills fewer than five slots, and one more headway would reach 3570 s or more, so
            // the hour is what ends the list. For example, a 900 s gap from 600 gives 600, 1500,
            // 2400, 3300, and 3300 + 900 = 4200. With a single train no gap can be measured, so
            // 1200 s is used instead.
            assertTrue(due.length >= 1 && due.length < 5);
            int last = due[due.length - 1];
            assertTrue(last < 3600 && last + (due.length > 1 ? headway(due) : 1200) >= 3570);
        }
    }

    @Test
    public void aRefreshThatFindsFewerTrainsEmptiesTheSlotsLeftOver() {
        // No train leaves 노포, the end of line 1, upward: what earlier trains left in the slots goes.
        StationActivity activity = start("140", "1");
        int[] up = {R.id.txt_up_status1, R.id.txt_up_endstation1, R.id.txt_up_status5, R.id.txt_up_endstation5};
        // The first and fifth up slots are filled with text so the refresh has to clear them;
        // "///" is four empty texts joined.
        for (int id : up) ((TextView) activity.findViewById(id)).setText("1분 0초");
        activity.findViewById(R.id.btnRefresh).performClick();
        assertEquals("///", text(activity, up));
        // The down direction from the same end still fills all five slots.
        assertEquals(5, arrivals(activity, "down").length);
    }

    @Test
    public void lateInTheEveningArrivalsRunPastMidnight() throws Throwable {
        // At 23:45, trains to 노포 reach 범어사 every 6-8 minutes until about 00:45.
        new ServiceClock(23, 45).apply(new Statement() {
            @Override
            public void evaluate() {
                assertEquals(5, arrivals(start("139", "1"), "up").length);
            }
        }, null).evaluate();
    }

    /** Trains come one headway apart: the soonest is due within it, the rest follow in order. */
    private static int headway(int[] due) {
        // The gap comes from the first two entries, so at least two are needed. The first train
        // must be due within one gap, and every later one exactly one gap after the one before.
        int gap = due[1] - due[0];
        assertTrue(due[0] > 0 && due[0] <= gap);
        for (int i = 2; i < due.length; i++) assertEquals(gap, due[i] - due[i - 1]);
        return gap;
    }

    private static int[] arrivals(Activity activity, String way) {
        // Reads the slots txt_<way>_status1 to 5 by looked-up id. Splitting on non-digits turns
        // "7분 30초" into ["7","30"], which becomes 450 s. An empty slot splits to [""] and is
        // dropped by the length check.
        return IntStream.rangeClosed(1, 5)
                .mapToObj(i -> text(activity, activity.getResources().getIdentifier(
                        "txt_" + way + "_status" + i, "id", activity.getPackageName())).split("\\D+"))
                .filter(t -> t.length == 2)
                .mapToInt(t -> Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1])).toArray();
    }

    private static StationActivity start(String stationId, String subwayId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationActivity.class)
                .putExtra("stationId", stationId).putExtra("subwayId", subwayId);
        return Robolectric.buildActivity(StationActivity.class, intent).setup().get();
    }

    /** The strip as "name|up train|down train," per station. */
    private static String strip(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.main_listview);
        StationAdapter adapter = (StationAdapter) list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            StationAdapter.ViewHolder row = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(row, i);
            for (int id : new int[] {R.id.item_name, R.id.item_up_textview, R.id.item_down_textview}) {
                TextView view = row.itemView.findViewById(id);
                // "|" follows the name and the up label, and "," ends each row after the down
                // label.
                rows.append(view.getVisibility() == View.VISIBLE ? view.getText() : "").append(id == R.id.item_down_textview ? "," : "|");
            }
        }
        return rows.toString();
    }

    /**
     * Clicks a view, checks the next started activity is the given screen, and returns its intent
     * for checking extras.
     */
    private static Intent click(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Joins the texts of the given views with "/"; an empty view still contributes its separator.
     */
    private static String text(Activity activity, int... ids) {
        return IntStream.of(ids).mapToObj(id -> ((TextView) activity.findViewById(id)).getText()).collect(Collectors.joining("/"));
    }
}
