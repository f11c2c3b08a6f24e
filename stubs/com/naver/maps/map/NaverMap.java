/* Stand-in for the Naver map SDK (a map renderer, not served here): draws nothing, keeps the camera. */
package com.naver.maps.map;

public class NaverMap {
    private CameraPosition cameraPosition;

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
