package com.quanovo.subwaybusan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.ServiceClock;
import com.quanovo.subwaybusan.db.DataBaseHelper;
import com.quanovo.subwaybusan.model.TimeTableDb;
import com.quanovo.subwaybusan.util.SubwayUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LineActivityTest {

    @Rule
    public final ServiceClock clock = new ServiceClock(10);

    @Test
    public void showsTheLineWithItsTrainsRefreshesAndOpensStationsAndTrains() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 of the launcher is line "1", so this captures the intent that LineActivity is
        // normally started with.
        shadowOf((ListView) main.findViewById(R.id.list)).performItemClick(0);
        Intent start = shadowOf(main).getNextStartedActivity();

        // The timetable moves on while the screen is built: check the trains that stay put.
        Map<Integer, String> trains = trainsNow();
        ActivityController<LineActivity> controller = Robolectric.buildActivity(LineActivity.class, start).setup();
        // Keeps only the slots whose label was the same before and after setup, so a train that
        // moved in between is not checked.
        trains.entrySet().retainAll(trainsNow().entrySet());
        // Without this check, an empty map would let the label loop pass without testing anything.
        assertFalse(trains.isEmpty());
        LineActivity activity = controller.get();
        ListView list = assertLineOne(activity);
        for (Map.Entry<Integer, String> train : trains.entrySet()) {
            TextView label = label(list, train.getKey());
            assertEquals(View.VISIBLE, label.getVisibility());
            assertEquals(train.getValue(), label.getText().toString());
        }

        // Row 24 is station 125, since row = station id - 101 = 24.
        View seomyeon = row(list, 24);
        seomyeon.performClick();
        assertStation(shadowOf(activity).getNextStartedActivity(), "125 1 null");
        seomyeon.findViewById(R.id.exchange1).performClick();
        assertStation(shadowOf(activity).getNextStartedActivity(), "125 2 서면");

        // Any surviving slot will do, because only its label's train number is used to build the
        // expected link.
        int slot = trains.keySet().iterator().next();
        label(list, slot).performClick();
        Intent railblue = shadowOf(activity).getNextStartedActivity();
        // A label reads "<end>행\n<trainno>", so index 1 is the train number as shown.
        String trainNo = SubwayUtil.getTrainNo("1", trains.get(slot).split("\n")[1]);
        Uri uri = railblue.getData();
        assertEquals(trainNo, uri.getQueryParameter("trainNo"));
        assertEquals("https://rail.blue/railroad/logis/Default.aspx?date=" + new SubwayUtil().getDate()
                + "&company=BTC&train=" + trainNo, uri.getQueryParameter("railblueUrl"));
        // The intent names no class, so it is resolved from its data against the manifest.
        assertEquals(RailblueActivity.class.getName(),
                activity.getPackageManager().resolveActivity(railblue, 0).activityInfo.name);

        // Every tap puts new trains in the list, the fifth too (the ad stand-in has no ad), and so
        // does the 10-second tick; the list stays where it was scrolled to.
        list.setSelection(20);
        shadowOf(Looper.getMainLooper()).idle();
        for (int tap = 1; tap <= 5; tap++) {
            List<TimeTableDb> before = trains(list);
            activity.findViewById(R.id.btnRefresh).performClick();
            // assertNotSame compares references, so each tap must install a new list object,
            // whatever its contents.
            assertNotSame(before, trains(list));
        }
        List<TimeTableDb> before = trains(list);
        // Ten seconds of main-looper time must fire the scheduled refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotSame(before, trains(list));
        // The position 20 set above must survive every replacement.
        assertEquals(20, list.getFirstVisiblePosition());
        controller.pause().stop().destroy();
        before = trains(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After destroy, 30 seconds of looper time must leave the same list object, so no refresh
        // still runs.
        assertSame(before, trains(list));

        assertLineOne(Robolectric.buildActivity(LineActivity.class).setup().get());
    }

    /** The label each row shows, keyed by row index * 2 + (0 up, 1 down). */
    private static Map<Integer, String> trainsNow() {
        DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
        Map<Integer, String> trains = new HashMap<>();
        for (TimeTableDb t : helper.findTrainsBySubwayId("1", new SubwayUtil().getDayWeek())) {
            // Example: station "125" going down gives (125 - 101) * 2 + 1 = 49, which is row 24's
            // down label.
            int slot = (Integer.parseInt(t.getStationid()) - 101) * 2 + ("D".equals(t.getUpdowntypecode()) ? 1 : 0);
            trains.put(slot, t.getEndstationname() + "행\n" + t.getTrainno());
        }
        helper.close();
        return trains;
    }

    private static List<TimeTableDb> trains(ListView list) {
        // Reads the adapter's current train list, so the reference checks above compare the actual
        // objects it holds.
        return ((LineActivity.LineAdapter) list.getAdapter()).resultList;
    }

    private static ListView assertLineOne(LineActivity activity) {
        assertEquals("1호선", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.list);
        // Forty rows, one for each station from 101 to 140, with 노포 in the last row.
        assertEquals(40, list.getAdapter().getCount());
        assertEquals("노포", ((TextView) row(list, 39).findViewById(R.id.txt_station)).getText().toString());
        return list;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static TextView label(ListView list, int slot) {
        // Even slots map to up labels and odd slots to down labels, both on row slot / 2.
        return row(list, slot / 2).findViewById(slot % 2 == 0 ? R.id.train_up : R.id.train_down);
    }

    private static void assertStation(Intent intent, String extras) {
        assertEquals(StationActivity.class.getName(), intent.getComponent().getClassName());
        // The extras are joined into one string, so a missing extra shows as "null", which the
        // row-tap case expects.
        assertEquals(extras, intent.getStringExtra("stationId") + " " + intent.getStringExtra("subwayId") + " " + intent.getStringExtra("name"));
    }
}
