package com.quanovo.subwaybusan;

import java.util.TimeZone;

/**
 * The screens read the wall clock. A test that needs trains sets the default time zone so that the
 * local time now falls in the given hour of the service day, and restores it afterwards.
 */
public final class ServiceClock {
    private static TimeZone saved;

    public static void at(int hour) {
        saved = TimeZone.getDefault();
        int utcHour = (int) (System.currentTimeMillis() / 3_600_000L % 24);
        int offset = Math.floorMod(hour - utcHour + 11, 24) - 11;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    public static void restore() {
        if (saved != null) TimeZone.setDefault(saved);
    }
}
