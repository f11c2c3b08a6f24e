/*
 * Holds the values shown for one station entry: two int line images, the station name, a phone
 * string and a web address string. They are set once in the constructor, and the class has no
 * setters.
 */
package com.quanovo.subwaybusan.model;

public class Lost {

    private int lineImage;
    private int lineImage2;
    private String stationName;
    private String tel;
    private String url;

    public Lost(int lineImage, int lineImage2, String stationName, String tel, String url) {
        this.lineImage = lineImage;
        this.lineImage2 = lineImage2;
        this.stationName = stationName;
        this.tel = tel;
        this.url = url;
    }

    public int getLineImage() {
        return lineImage;
    }

    public int getLineImage2() {
        return lineImage2;
    }

    public String getStationName() {
        return stationName;
    }

    public String getTel() {
        return tel;
    }

    public String getUrl() {
        return url;
    }
}
