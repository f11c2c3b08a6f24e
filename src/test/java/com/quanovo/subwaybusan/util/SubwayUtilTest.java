/*
 * Checks that SubwayUtil reports the previous calendar day as the service date while the
 * ServiceClock rule is active. Its day type follows the same previous day.
 */
package com.quanovo.subwaybusan.util;

import com.quanovo.subwaybusan.ServiceClock;

import org.junit.Rule;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class SubwayUtilTest {

    /**
     * The rule wraps each test in this class, and the test expects yesterday's values under it.
     */
    @Rule
    public final ServiceClock clock = new ServiceClock(1);

    @Test
    public void before4AmEveryCallGivesYesterdaysServiceDay() {
        // Yesterday is computed from Calendar here, so the expected date moves with the real date
        // on each run.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        String date = new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime());
        int day = yesterday.get(Calendar.DAY_OF_WEEK);

        SubwayUtil subwayUtil = new SubwayUtil();
        assertEquals(date, subwayUtil.getDate());
        // The expected code is 3 for Sunday, 2 for Saturday and 1 for every other weekday.
        assertEquals(day == Calendar.SUNDAY ? 3 : day == Calendar.SATURDAY ? 2 : 1, subwayUtil.getDayWeek());
        // A second call must give the same date, so reading the date has no side effect on the
        // result.
        assertEquals(date, subwayUtil.getDate());
    }
}
