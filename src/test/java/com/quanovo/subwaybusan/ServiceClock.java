package com.quanovo.subwaybusan;

import org.junit.rules.ExternalResource;

import java.util.TimeZone;

/**
 * The screens read the wall clock. A test that needs trains takes this rule, which sets the default
 * time zone so that the local time now falls in the given hour (and minute, if given) of the
 * service day, and restores it afterwards.
 */
public final class ServiceClock extends ExternalResource {
    private final int hour;
    private final int minute;
    private TimeZone saved;

    public ServiceClock(int hour) {
        this(hour, -1);
    }

    public ServiceClock(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    protected void before() {
        saved = TimeZone.getDefault();
        int utcMinute = (int) (System.currentTimeMillis() / 60_000L % 1440);
        int target = hour * 60 + (minute < 0 ? utcMinute % 60 : minute);
        int offset = Math.floorMod(target - utcMinute + 660, 1440) - 660;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    @Override
    protected void after() {
        TimeZone.setDefault(saved);
    }
}
