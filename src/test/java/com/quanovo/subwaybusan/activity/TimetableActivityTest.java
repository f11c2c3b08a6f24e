/*
 * Checks the timetable screen. It is opened by stationId, with or without subwayId, and shows a
 * ListView of hour rows with up and down train columns for the chosen day type. The next train
 * after now is shown in red, and each train is a URLSpan link. Tests run at a fixed ServiceClock
 * time. column joins each row's text into one CharSequence that keeps the spans, check validates
 * each train line and the single red one, and trains counts links to compare with
 * DataBaseHelper.findTimeTablesById for a day type.
 */
package com.quanovo.subwaybusan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.ServiceClock;
import com.quanovo.subwaybusan.db.DataBaseHelper;
import com.quanovo.subwaybusan.util.SubwayUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimetableActivityTest {
    /**
     * Indexed by day type minus one: 1 weekday, 2 Saturday, 3 Sunday.
     */
    private static final int[] DAYS = {R.id.weekday, R.id.saturday, R.id.sunday};

    @Rule
    public final ServiceClock clock = new ServiceClock(10);

    private static TimetableActivity start(String stationId, String subwayId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimetableActivity.class);
        intent.putExtra("stationId", stationId);
        if (subwayId != null) intent.putExtra("subwayId", subwayId);
        return Robolectric.buildActivity(TimetableActivity.class, intent).setup().get();
    }

    /** A column of all hour rows, each ending in "|". */
    private static CharSequence column(TimetableActivity activity, int id) {
        ListView list = activity.findViewById(R.id.list);
        // TextUtils.concat is used so that the spans in each row survive into the joined text.
        CharSequence all = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all = TextUtils.concat(all, ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText(), "|");
        }
        return all;
    }

    private static <T> T[] spans(CharSequence text, Class<T> type) {
        return ((Spanned) text).getSpans(0, text.length(), type);
    }

    /** Each train line matches the pattern, and only the first one after now is red. */
    private static void check(CharSequence text, String pattern, String now) {
        String next = null;
        // Non-breaking spaces are turned into spaces, and runs of newlines and "|" are split
        // together. The down pattern is wholly optional because an hour with no down train leaves
        // an empty piece.
        for (String line : text.toString().replace('\u00a0', ' ').split("[\n|]+")) {
            assertTrue(line, line.matches(pattern));
            // Turns HH:MM:SS into HHMMSS, the same form as now, so plain string comparison orders
            // by time; only a time strictly after now counts.
            String time = line.replaceAll(".*(\\d\\d):(\\d\\d):(\\d\\d).*", "$1$2$3");
            if (next == null && time.compareTo(now) > 0) next = time;
        }
        List<String> red = new ArrayList<>();
        for (ForegroundColorSpan span : spans(text, ForegroundColorSpan.class)) {
            int at = ((Spanned) text).getSpanStart(span);
            // A red span begins at its train's HH:MM:SS, so its first 8 characters with the colons
            // removed give the time to compare.
            if (span.getForegroundColor() == Color.RED) red.add(text.subSequence(at, at + 8).toString().replace(":", ""));
        }
        // Exactly one train is red, and it is the first one after now. If no train comes after
        // now, "[null]" cannot match, so the column must hold a later train.
        assertEquals("[" + next + "]", red.toString());
    }

    @Test
    public void showsTodaysTrainsByHourAndLinksEachTrain() {
        // Now is read before the screen starts.
        String now = SubwayUtil.getHhmmss();
        TimetableActivity activity = start("101", "1"); // StationActivity's today button at 다대포해수욕장
        int day = new SubwayUtil().getDayWeek();
        // On start, the radio button for today's day type is checked.
        assertTrue(((RadioButton) activity.findViewById(DAYS[day - 1])).isChecked());
        // Hour rows run from 05 to 24, twenty in all.
        assertEquals("05|06|07|08|09|10|11|12|13|14|15|16|17|18|19|20|21|22|23|24|", column(activity, R.id.txt_hour).toString());

        // Every up train starts here (당역) for 노포; every down train ends here. The next train each way is red.
        CharSequence up = column(activity, R.id.txt_table_up);
        check(up, "1\\d{3} 당역 노포 \\d\\d:\\d\\d:\\d\\d", now);
        check(column(activity, R.id.txt_table_down), "(\\d\\d:\\d\\d:\\d\\d 다대포 1\\d{3})?", now);

        // Clicking the first up train's link starts a VIEW intent on the subwaybusan scheme for
        // train 1000.
        spans(up, URLSpan.class)[0].onClick(activity.findViewById(R.id.list));
        Intent view = shadowOf(activity).getNextStartedActivity();
        String uri = view.getDataString();
        assertTrue(uri, uri.startsWith("subwaybusan://railblue?subwayId=1&trainNo=1000&railblueUrl=https://rail.blue/"));
        // The nested URL carries today's date from SubwayUtil.getDate and the same train number.
        assertEquals("https://rail.blue/railroad/logis/driveschedule.aspx?date=" + new SubwayUtil().getDate() + "&company=BTC&train=1000",
                view.getData().getQueryParameter("railblueUrl"));
        // The manifest resolves that scheme to RailblueActivity.
        assertEquals(RailblueActivity.class.getName(), activity.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        SharedPreferences pref = activity.getSharedPreferences("dwjhPref1", 0);
        activity.findViewById(R.id.btnFavorite).performClick();
        assertTrue(pref.getString("101", "").matches("\\d{14}"));
        activity.findViewById(R.id.btnFavorite).performClick();
        assertFalse(pref.contains("101"));
        // Each navigation button passes the timetable's own station id.
        int[] buttons = {R.id.station, R.id.transfer, R.id.map};
        Class<?>[] screens = {StationActivity.class, RailportalActivity.class, KakaoMapActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("101", started.getStringExtra("stationId"));
        }
    }

    @Test
    public void dayButtonsReloadThatDayAndK6AndB1SundayReadsDayTypeTwo() {
        TimetableActivity activity = start("125", "1");
        DataBaseHelper db = new DataBaseHelper(activity);
        // The order 1, 2, 3, 1 returns to weekday, so each click must reload that day. The number
        // of links must match the database rows for that day type.
        for (int day : new int[]{1, 2, 3, 1}) {
            RadioButton button = activity.findViewById(DAYS[day - 1]);
            button.performClick();
            assertTrue(button.isChecked());
            assertEquals(db.findTimeTablesById("125", day).size(), trains(activity));
        }

        // A route card passes stationId alone; K6 and B1 run no day type 3.
        for (String stationId : new String[]{"605", "901"}) {
            activity = start(stationId, null);
            RadioButton sunday = activity.findViewById(R.id.sunday);
            sunday.performClick();
            assertTrue(sunday.isChecked());
            assertEquals(db.findTimeTablesById(stationId, 2).size(), trains(activity));
        }
    }

    private static int trains(TimetableActivity activity) {
        // One URLSpan per train, counted across both columns.
        return spans(TextUtils.concat(column(activity, R.id.txt_table_up), column(activity, R.id.txt_table_down)), URLSpan.class).length;
    }
}
