/* Stand-in for the Naver map SDK (a map renderer, not served here): draws nothing, keeps the camera. */
package com.naver.maps.map;

import com.naver.maps.geometry.LatLng;

public class CameraPosition {
    public final LatLng target;
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
