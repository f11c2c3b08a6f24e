/* Stand-in for the Naver map SDK (a map renderer, not served here): draws nothing, keeps the camera. */
package com.naver.maps.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final NaverMap naverMap = new NaverMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** The map is ready at once and is the same map on every call. */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(naverMap);
    }
}
