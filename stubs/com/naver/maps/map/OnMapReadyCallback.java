/* Stand-in for the Naver map SDK (a map renderer, not served here): draws nothing, keeps the camera. */
package com.naver.maps.map;

public interface OnMapReadyCallback {
    void onMapReady(NaverMap naverMap);
}
