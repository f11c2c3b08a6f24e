/*
 * Maps one timetable row for a station and train. It has public fields, setters and getters, an
 * empty constructor, and a twelve-argument constructor in field order. The COLUMN_ constants give
 * stored column names in snake_case, such as "train_no" for trainno, while the fields use
 * run-together lowercase. Field names therefore cannot be used as column names directly, and
 * mapping must go through the constants. Every value except subwaypathsequence is a string,
 * including the arrival and departure times.
 */
package com.quanovo.subwaybusan.model;

public class TimeTableDb {
    public String stationid;    //지하철역ID
    /**
     * The only field with no COLUMN_ constant here; the other eleven each have one.
     */
    public String name;         //지하철역명
    public String trainno;      //열번호
    /**
     * The only int field, defaulting to 0 until set.
     */
    public int subwaypathsequence; //지하철노선순번
    public String daytypecode;  //요일
    public String updowntypecode;  //방향
    public String traintypecode;   //열차종류
    /**
     * Times are kept as text, so they compare only as strings. Ordering by them is correct only
     * when every value uses the same fixed-width format.
     */
    public String arrtime;  //도착시간
    public String deptime;  //출발시간
    public String endstationid;  //종착역ID
    public String endstationname;
    public String trainstatus;

    // Columns
    public static final String COLUMN_STATIONID = "station_id"; //지하철역ID
    public static final String COLUMN_TRAINNO = "train_no";     // 열차번호
    public static final String COLUMN_SUBWAYPATHSEQUENCE = "subway_path_sequence";    //지하철 경로일련번호
    public static final String COLUMN_DAYTYPECODE = "day_type_code";    //요일
    public static final String COLUMN_UPDOWNTYPECODE = "up_down_type_code"; //상/하행
    public static final String COLUMN_TRAINTYPECODE = "train_type_code";    //열차종류
    public static final String COLUMN_ARRTIME = "arr_time"; //도착예정열차
    public static final String COLUMN_DEPTIME = "dep_time"; //출발예정열차
    public static final String COLUMN_ENDSTATIONID = "end_station_id";  //종착지하철역ID
    public static final String COLUMN_ENDSTATIONNAME = "end_station_name";  //종착지하철
    /**
     * The one column name without underscores; it equals the field name trainstatus.
     */
    public static final String COLUMN_TRAINSTATUS = "trainstatus";

    public void setArrtime(String arrtime) {
        this.arrtime = arrtime;
    }

    public void setDaytypecode(String daytypecode) {
        this.daytypecode = daytypecode;
    }

    public void setDeptime(String deptime) {
        this.deptime = deptime;
    }

    public void setEndstationid(String endstationid) {
        this.endstationid = endstationid;
    }

    public void setEndstationname(String endstationname) {
        this.endstationname = endstationname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public void setSubwaypathsequence(int subwaypathsequence) {
        this.subwaypathsequence = subwaypathsequence;
    }

    public void setTrainno(String trainno) {
        this.trainno = trainno;
    }

    public void setTrainstatus(String trainstatus) {
        this.trainstatus = trainstatus;
    }

    public void setTraintypecode(String traintypecode) {
        this.traintypecode = traintypecode;
    }

    public void setUpdowntypecode(String updowntypecode) {
        this.updowntypecode = updowntypecode;
    }

    /**
     * Takes twelve positional arguments, eleven of them Strings, so swapping two neighbouring ones
     * still compiles.
     */
    public TimeTableDb(String stationid, String name, String trainno, int subwaypathsequence, String daytypecode, String updowntypecode, String traintypecode, String arrtime, String deptime, String endstationid, String endstationname, String trainstatus) {
        this.stationid = stationid;
        this.name = name;
        this.trainno = trainno;
        this.subwaypathsequence = subwaypathsequence;
        this.daytypecode = daytypecode;
        this.updowntypecode = updowntypecode;
        this.traintypecode = traintypecode;
        this.arrtime = arrtime;
        this.deptime = deptime;
        this.endstationid = endstationid;
        this.endstationname = endstationname;
        this.trainstatus = trainstatus;
    }

    /**
     * Leaves every String null and subwaypathsequence 0 until the setters run.
     */
    public TimeTableDb() {
    }

    public String getStationid() {
        return stationid;
    }

    public String getName() {
        return name;
    }

    public String getTrainno() {
        return trainno;
    }

    public int getSubwaypathsequence() {
        return subwaypathsequence;
    }

    public String getDaytypecode() {
        return daytypecode;
    }

    public String getUpdowntypecode() {
        return updowntypecode;
    }

    public String getTraintypecode() {
        return traintypecode;
    }

    public String getArrtime() {
        return arrtime;
    }

    public String getDeptime() {
        return deptime;
    }

    public String getEndstationid() {
        return endstationid;
    }

    public String getEndstationname() {
        return endstationname;
    }

    public String getTrainstatus() {
        return trainstatus;
    }

}
