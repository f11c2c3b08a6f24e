/*
 * Holds one timetable entry as ten public String fields, filled either all at once through the
 * ten-argument constructor or one at a time through the no-argument constructor and the setters.
 * Nothing is parsed or checked: hour, minute and second stay as separate text, and any value, null
 * included, is stored exactly as passed. Because the fields are public, callers can also read and
 * write them directly, so the getters and setters guard nothing.
 */
package com.quanovo.subwaybusan.model;

public class TimetableData {

    public String hour;
    public String up;
    public String down;
    public String trainNo;
    public String endStationName;
    public String minute;
    public String second;
    public String direct;
    public String subwayId;
    public String stationId;

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setSubwayId(String subwayId) {
        this.subwayId = subwayId;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public void setUp(String up) {
        this.up = up;
    }

    /**
     * All ten parameters are Strings taken in field-declaration order, so swapping two arguments
     * still compiles and silently stores values in the wrong fields.
     */
    public TimetableData(String hour, String up, String down, String trainNo,
                         String endStationName, String minute, String second,
                         String direct, String subwayId, String stationId) {
        this.hour = hour;
        this.up = up;
        this.down = down;
        this.trainNo = trainNo;
        this.endStationName = endStationName;
        this.minute = minute;
        this.second = second;
        this.direct = direct;
        this.subwayId = subwayId;
        this.stationId = stationId;
    }
    /**
     * Leaves every field null until its setter runs.
     */
    public TimetableData(){}

    public String getHour() {
        return hour;
    }

    public String getUp() {
        return up;
    }

    public String getDown() {
        return down;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public String getMinute() {
        return minute;
    }

    public String getSecond() {
        return second;
    }

    public String getDirect() {
        return direct;
    }

    public String getSubwayId() {
        return subwayId;
    }

    public String getStationId() {
        return stationId;
    }

}
