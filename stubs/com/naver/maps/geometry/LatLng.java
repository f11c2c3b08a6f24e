/* Stand-in for the Naver map SDK (a map renderer, not served here): draws nothing, keeps the camera. */
package com.naver.maps.geometry;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
