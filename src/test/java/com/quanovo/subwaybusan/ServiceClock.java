package com.quanovo.subwaybusan;

import org.junit.rules.ExternalResource;

import java.util.TimeZone;

/**
 * The screens read the wall clock. A test that needs trains takes this rule, which sets the default
 * time zone so that the local time now falls in the given hour of the service day, and restores it
 * afterwards.
 */
public final class ServiceClock extends ExternalResource {
    private final int hour;
    private TimeZone saved;

    public ServiceClock(int hour) {
        this.hour = hour;
    }

    @Override
    protected void before() {
        saved = TimeZone.getDefault();
        int utcHour = (int) (System.currentTimeMillis() / 3_600_000L % 24);
        int offset = Math.floorMod(hour - utcHour + 11, 24) - 11;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    @Override
    protected void after() {
        TimeZone.setDefault(saved);
    }
}
