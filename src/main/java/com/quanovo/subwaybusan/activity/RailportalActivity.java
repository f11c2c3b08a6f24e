/*
 * Shows a station's information page in a WebView, with a title bar named after the station and
 * tinted for its line. Buttons let the user bookmark the station or open its station, timetable
 * and map screens. The stationId, subwayId and railportalUrl extras drive everything. stationId
 * finds the Station row through DataBaseHelper and keys the bookmark, subwayId picks the colors
 * and is passed on to the other screens, and the URL is loaded into the WebView. The helper opened
 * in onCreate is closed in onDestroy.
 */
package com.quanovo.subwaybusan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.db.DataBaseHelper;
import com.quanovo.subwaybusan.model.Station;
import com.quanovo.subwaybusan.util.ThemeManager;
import com.quanovo.subwaybusan.view.CustomTitlebar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RailportalActivity extends AppCompatActivity {

    private DataBaseHelper dataBaseHelper;
    ToggleButton favoriteButton;
    /**
     * Tracks whether stationId currently has a bookmark entry. The click handler flips it together
     * with the icon.
     */
    boolean favoritePos;
    ImageView stationView;
    ImageView transferView;
    ImageView today;
    ImageView map;
    CustomTitlebar layTitle;
    ThemeManager tm;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_railportal);

        favoriteButton = findViewById(R.id.btnFavorite);
        stationView = findViewById(R.id.station);
        transferView = findViewById(R.id.transfer);
        today = findViewById(R.id.today);
        map = findViewById(R.id.map);
        transferView.setVisibility(View.GONE);

        layTitle = findViewById(R.id.layTitle);
        tm = new ThemeManager(getBaseContext());

        Bundle extras = getIntent().getExtras();
        String stationId = extras.getString("stationId");
        String subwayId = extras.getString("subwayId");
        String railportalUrl = extras.getString("railportalUrl");

        if ("1094".equals(subwayId)) {
            transferView.setVisibility(View.GONE);
        }

        dataBaseHelper = new DataBaseHelper(this);
        // The result is dereferenced for the title, so stationId must match a stored station.
        Station station = dataBaseHelper.findStationByStationId(stationId);

        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), tm.getStatusBarColor(subwayId)));
        }
        layTitle.setText(station.getName());
        layTitle.setBackgroundColorById(tm.getTitleBarColor(subwayId));

        // A bookmark is an entry keyed by stationId in the private "dwjhPref1" preferences. Any
        // non-null value marks the station as saved. One editor is shared by every click and
        // flushed with apply() after each change.
        SharedPreferences pref = getSharedPreferences("dwjhPref1", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        if (pref.getString(stationId, null) != null) {
            favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white));
            favoritePos = true;
        }
        favoriteButton.setOnClickListener(v -> {
            if (favoritePos) {
                editor.remove(stationId);
                Toast.makeText(getApplicationContext(), "즐겨찾기에서 삭제되었어요.", Toast.LENGTH_SHORT).show();
                favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bookmark));
                favoritePos = false;
            } else {
                // The stored value is the moment of saving as a 14-digit yyyyMMddHHmmss string, in
                // the device's default time zone.
                Date mDate = new Date();
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
                String date = simpleDate.format(mDate);
                editor.putString(stationId, date);
                favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white));
                Toast.makeText(getApplicationContext(), "즐겨찾기에 추가되었어요.", Toast.LENGTH_SHORT).show();
                favoritePos = true;
            }
            editor.apply();
        });

        // The incoming extras bundle itself is updated and forwarded, so StationActivity also
        // receives railportalUrl and any other original extras. FLAG_ACTIVITY_CLEAR_TOP finishes
        // the activities above an instance already in the task.
        stationView.setOnClickListener(v -> {
            Intent i = new Intent(getApplicationContext(), StationActivity.class);
            extras.putString("stationId", stationId);
            extras.putString("subwayId", subwayId);
            i.putExtras(extras);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        });

        today.setOnClickListener(v -> {
            // Unlike the station and map buttons, the timetable intent carries only the two ids.
            Intent i = new Intent(getApplicationContext(), TimetableActivity.class);
            i.putExtra("stationId", stationId);
            i.putExtra("subwayId", subwayId);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        });

        // Forwards the same mutated bundle as the station button, so KakaoMapActivity gets every
        // original extra.
        map.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), KakaoMapActivity.class);
            extras.putString("stationId", stationId);
            extras.putString("subwayId", subwayId);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // DOM storage and a wide viewport let the page keep its script storage and lay out at its
        // own width. Pinch zoom works while the on-screen zoom buttons stay hidden.
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(new ViewClient());
        webView.loadUrl(railportalUrl);
    }


    /**
     * Keeps every followed link inside this WebView by loading it there and returning true.
     */
    private class ViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataBaseHelper.close();
    }
}
