/*
 * Maps one row of the "stations" table. Every column is kept as a public field with a getter and a
 * setter, and COLUMN_ constants name the columns. Most values are strings, including the
 * coordinates geomx and geomy, which are stored as text rather than numbers. seq and distance are
 * primitive ints that default to 0, while code2 and yyyymmddhhmmss are boxed and can be null. One
 * constructor takes no arguments for filling by setters; the other takes all twenty values in
 * field order.
 */
package com.quanovo.subwaybusan.model;

public class Station {
    /**
     * Fields are public, so values can change by direct assignment as well as through the setters.
     */
    public String subwayid;     //지하철호선ID
    public String name;         //명칭
    public String stationid;    //지하철역ID
    public String code;         //코드
    public int seq;             //일련번호
    public String geomx;        //X좌표값
    public String geomy;        //Y좌표값
    public String address;      //주소
    public String tel;          //전화번호
    public String platform;     //승강장
    public String transfer;     //환승역구분
    public String door;         //출구번호
    public String crossing;     //교차종착역구분
    public String toilet;       //화장실
    public String railopristtcd;
    public String lncd;
    public String prprstincd;
    public int distance;
    /**
     * Boxed, so an absent value stays null instead of becoming 0.
     */
    public Integer code2;
    /**
     * The only field with no COLUMN_ constant in this class; the other nineteen each have one.
     */
    public Double yyyymmddhhmmss;

    /**
     * Table that the COLUMN_ names below belong to.
     */
    public static final String TABLE_NAME = "stations";

    // Columns
    public static final String COLUMN_SUBWAYID = "subwayid";
    /**
     * Each column string equals its field's name, so column names and field names line up one to
     * one.
     */
    public static final String COLUMN_NAME  = "name";
    public static final String COLUMN_STATIONID  = "stationid";
    public static final String COLUMN_CODE   = "code";
    public static final String COLUMN_SEQ     = "seq";
    public static final String COLUMN_GEOMX   = "geomx";
    public static final String COLUMN_GEOMY   = "geomy";
    public static final String COLUMN_ADDRESS   = "address";
    public static final String COLUMN_TEL     = "tel";
    public static final String COLUMN_PLATFORM  = "platform";
    public static final String COLUMN_TRANSFER  = "transfer";
    public static final String COLUMN_DOOR   = "door";
    public static final String COLUMN_CROSSING   = "crossing";
    public static final String COLUMN_TOILET  = "toilet";
    public static final String COLUMN_RAILOPRISTTCD = "railopristtcd";
    public static final String COLUMN_LNCD     = "lncd";
    public static final String COLUMN_PRPRSTINCD     = "prprstincd";
    public static final String COLUMN_DISTANCE   = "distance";

    public static final String COLUMN_CODE2 = "code2";

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode2(Integer code2) {
        this.code2 = code2;
    }

    public void setCrossing(String crossing) {
        this.crossing = crossing;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public void setGeomx(String geomx) {
        this.geomx = geomx;
    }

    public void setGeomy(String geomy) {
        this.geomy = geomy;
    }

    public void setLncd(String lncd) {
        this.lncd = lncd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrprstincd(String prprstincd) {
        this.prprstincd = prprstincd;
    }

    public void setRailopristtcd(String railopristtcd) {
        this.railopristtcd = railopristtcd;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public void setSubwayid(String subwayid) {
        this.subwayid = subwayid;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public void setYyyymmddhhmmss(Double yyyymmddhhmmss) {
        this.yyyymmddhhmmss = yyyymmddhhmmss;
    }



    /**
     * Arguments are assigned in field declaration order. Many neighbours are Strings, so two
     * swapped arguments still compile, and positions must be matched by hand.
     */
    public Station(String subwayid, String name, String stationid, String code, int seq, String geomx, String geomy, String address, String tel, String platform, String transfer, String door, String crossing, String toilet, String railopristtcd, String lncd, String prprstincd, int distance, Integer code2, Double yyyymmddhhmmss) {
        this.subwayid = subwayid;
        this.name = name;
        this.stationid = stationid;
        this.code = code;
        this.seq = seq;
        this.geomx = geomx;
        this.geomy = geomy;
        this.address = address;
        this.tel = tel;
        this.platform = platform;
        this.transfer = transfer;
        this.door = door;
        this.crossing = crossing;
        this.toilet = toilet;
        this.railopristtcd = railopristtcd;
        this.lncd = lncd;
        this.prprstincd = prprstincd;
        this.distance = distance;
        this.code2 = code2;
        this.yyyymmddhhmmss = yyyymmddhhmmss;
    }

    /**
     * Leaves strings and boxed values null and seq and distance 0 until the setters run.
     */
    public Station() {
    }

    /**
     * Getters return the stored values without conversion, so null or 0 comes back as is.
     */
    public String getSubwayid() {
        return subwayid;
    }

    public String getName() {
        return name;
    }

    public String getStationid() {
        return stationid;
    }

    public String getCode() {
        return code;
    }

    public int getSeq() {
        return seq;
    }

    public String getGeomx() {
        return geomx;
    }

    public String getGeomy() {
        return geomy;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTransfer() {
        return transfer;
    }

    public String getDoor() {
        return door;
    }

    public String getCrossing() {
        return crossing;
    }

    public String getToilet() {
        return toilet;
    }

    public String getRailopristtcd() {
        return railopristtcd;
    }

    public String getLncd() {
        return lncd;
    }

    public String getPrprstincd() {
        return prprstincd;
    }

    public int getDistance() {
        return distance;
    }

    public Integer getCode2() {
        return code2;
    }

    public Double getYyyymmddhhmmss() {
        return yyyymmddhhmmss;
    }


}
