/*
 * Shows one station on a Naver map, with a bookmark toggle and icons that open the station,
 * transfer and timetable screens. onCreate reads "stationId" from the intent and loads the Station
 * through DataBaseHelper. It then colors the status and title bars by line through ThemeManager
 * and wires the click handlers. The map view is created only in that branch, so all setup depends
 * on a stationId arriving. Once getMapAsync reports the map ready, onMapReady converts the stored
 * coordinates to WGS84 and centers the camera there. The bookmark writes the same "dwjhPref1"
 * timestamp entries that FavoriteActivity reads and sorts.
 */
package com.quanovo.subwaybusan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.db.DataBaseHelper;
import com.quanovo.subwaybusan.model.Station;
import com.quanovo.subwaybusan.util.CoordConvertUtils;
import com.quanovo.subwaybusan.util.CoordSystem;
import com.quanovo.subwaybusan.util.ThemeManager;
import com.quanovo.subwaybusan.view.CustomTitlebar;
import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KakaoMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    private NaverMap naverMap;
    CustomTitlebar layTitle;
    ThemeManager tm;
    String stationId, stationName, subwayId, x, y, prprstincd;
    boolean favoritePos;
    ToggleButton favoriteButton;
    Station station;
    private DataBaseHelper dataBaseHelper;
    ImageView stationView, transferView, today, map;
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kakaomap);

        favoriteButton = findViewById(R.id.btnFavorite);
        stationView = findViewById(R.id.station);
        transferView = findViewById(R.id.transfer);
        today = findViewById(R.id.today);
        map = findViewById(R.id.map);
        // The map icon is hidden because this is the map screen.
        map.setVisibility(View.GONE);

        layTitle = findViewById(R.id.layTitle);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            stationId = extras.getString("stationId");
            subwayId = extras.getString("subwayId");
        }
        dataBaseHelper = new DataBaseHelper(KakaoMapActivity.this);
        // Without a station id nothing below runs, so no map, theming or click handlers are set
        // up.
        if(stationId != null){
            station = dataBaseHelper.findStationByStationId(stationId);
            // The line from the database record replaces any subwayId passed in the extras.
            subwayId = station.getSubwayid();
            x = station.getGeomx();
            y = station.getGeomy();
            stationName = station.getName();
            prprstincd = station.getPrprstincd();

            tm = new ThemeManager(getBaseContext());

            Window window = getWindow();
            // The status bar color is only set on versions newer than Lollipop.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getBaseContext(),tm.getStatusBarColor(subwayId)));
            }
            layTitle.setText(station.getName());
            layTitle.setBackgroundColorById(tm.getTitleBarColor(subwayId));

            SharedPreferences pref = getSharedPreferences("dwjhPref1", MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();

            // A non-null value under the station id means the station is already bookmarked, so
            // the toggle starts filled.
            if(pref.getString(stationId,null) != null){
                favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white));
                favoritePos = true;
            }
            // One editor is reused across clicks, and each click applies its pending change.
            // Removing the key unbookmarks the station; adding stores the current yyyyMMddHHmmss
            // time, which FavoriteActivity uses as the sort key.
            favoriteButton.setOnClickListener(v -> {
                if(favoritePos) {
                    edit.remove(stationId);
                    Toast.makeText(getApplicationContext(), "즐겨찾기에서 삭제되었어요.", Toast.LENGTH_SHORT).show();
                    favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bookmark));
                    favoritePos = false;
                }else {
                    Date d = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    edit.putString(stationId,sdf.format(d));
                    favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white));
                    Toast.makeText(getApplicationContext(), "즐겨찾기에 추가되었어요.", Toast.LENGTH_SHORT).show();
                    favoritePos = true;
                }
                edit.apply();
            });

            // extras is non-null here, because stationId can only have been read from it. The
            // received bundle is reused and forwarded.
            stationView.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), StationActivity.class);
                extras.putString("stationId",stationId);
                extras.putString("subwayId",subwayId);
                intent.putExtras(extras);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });

            transferView.setOnClickListener(v -> {
                // The accessibility page URL takes the station's operator code, line code and
                // station code from the database record. The area parameter is fixed at 02.
                final String railportalUrl = String.format("http://hc.kric.go.kr/hc/visual/mobilehandicapped/indexMove.do?parmAreCd=02&parmRailOprIsttCd=%s&parmLnCd=%s&parmPrprStinCd=%s", station.getRailopristtcd(), station.getLncd(), station.getPrprstincd());
                Intent intent = new Intent(getApplicationContext(), RailportalActivity.class);
                extras.putString("railportalUrl",railportalUrl);
                extras.putString("stationId",stationId);
                extras.putString("subwayId",subwayId);
                intent.putExtras(extras);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });

            // The timetable screen gets a new intent carrying only the station id and line.
            today.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), TimetableActivity.class);
                intent.putExtra("stationId",stationId);
                intent.putExtra("subwayId",subwayId);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });

            mapView = findViewById(R.id.map_view);
            // The map view must receive onCreate with the saved state before use. getMapAsync
            // later calls onMapReady on this activity.
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
        }
    }

    // The map view follows the screen's lifecycle. It exists only when a stationId arrived.
    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapView != null) mapView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) mapView.onDestroy();
        // dataBaseHelper is always created in onCreate, so it can be closed even when no station
        // was shown.
        dataBaseHelper.close();
    }

    @Override
    public void onMapReady(NaverMap naverMap) {
        // Kept so the map instance stays available after the callback returns.
        this.naverMap = naverMap;

        // The stored x and y strings are scaled by 2.5 before the WCONGNAMUL to WGS84 conversion.
        // LatLng takes latitude first, so xy[1] is passed before xy[0]. The camera zoom is fixed
        // at 16.
        double[] xy = CoordConvertUtils.convert(Double.parseDouble(x) * 2.5, Double.parseDouble(y) * 2.5, CoordSystem.WCONGNAMUL, CoordSystem.WGS84);
        naverMap.setCameraPosition(new CameraPosition(new LatLng(xy[1], xy[0]), 16));
    }
}
