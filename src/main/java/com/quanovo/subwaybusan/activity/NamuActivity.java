/*
 * Shows a station's namu.wiki page in an embedded WebView, under a title bar and status bar tinted
 * for the station's line. The intent supplies the subwayId, stationName and name extras. With
 * subwayId present, the wiki title comes from SubwayUtil.namuName. Without it, the bare name is
 * matched against fixed lists to pick a line id and a distinct title. The resulting subwayId sets
 * both bar colors and the title text, and the resulting name becomes the last path segment of the
 * wiki URL.
 */
package com.quanovo.subwaybusan.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.util.SubwayUtil;
import com.quanovo.subwaybusan.util.ThemeManager;
import com.quanovo.subwaybusan.view.CustomTitlebar;

public class NamuActivity extends AppCompatActivity {

    ToggleButton favoriteButton;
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
        setContentView(R.layout.activity_railblue);

        favoriteButton = findViewById(R.id.btnFavorite);
        stationView = findViewById(R.id.station);
        transferView = findViewById(R.id.transfer);
        today = findViewById(R.id.today);
        map = findViewById(R.id.map);
        // The layout also holds favorite, station, transfer, timetable and map buttons. This
        // screen only shows a web page, so all five are hidden while keeping their space.
        favoriteButton.setVisibility(View.INVISIBLE);
        stationView.setVisibility(View.INVISIBLE);
        transferView.setVisibility(View.INVISIBLE);
        today.setVisibility(View.INVISIBLE);
        map.setVisibility(View.INVISIBLE);

        layTitle = findViewById(R.id.layTitle);
        tm = new ThemeManager(getBaseContext());

        // The intent must carry extras, because getExtras() is used directly. When subwayId is
        // absent, the name extra must also be present, since stationName is built from it and then
        // searched with contains.
        Bundle extras = getIntent().getExtras();
        String subwayId = extras.getString("subwayId");
        String stationName = extras.getString("stationName");
        String name = extras.getString("name");

        if (subwayId != null) {
            // With a line id given, stationName keeps the extra's value for the title bar, while
            // name is rebuilt for the wiki lookup.
            name = SubwayUtil.namuName(subwayId, name + "역"); // subwayId, 역이름

        } else {

            // Without a line id, the bare name picks both the line id and the wiki title. For
            // example, "신기" becomes "신기역(양산)" with subwayId "11". An unlisted name is used as is
            // and leaves subwayId null.
            if ("좌천:동해선".equals(name)
                    || "월내".equals(name)
                    || "서생".equals(name)
                    || "남창".equals(name)
                    || "망양".equals(name)
                    || "덕하".equals(name)
                    || "선암".equals(name)
                    || "태화강".equals(name)
                    || "북울산".equals(name)) { //동해선
                // The colon-tagged entry maps to its own parenthesized title instead of taking the
                // plain 역 suffix.
                if ("좌천:동해선".equals(name)) {
                    name = "좌천역(동해선)";
                } else {
                    name = name + "역";
                }
                stationName = name;
                subwayId = "K6";
            } else if ("사송".equals(name)
                    || "내송".equals(name)
                    || "양산시청".equals(name)
                    || "양산종합운동장".equals(name)
                    || "신기".equals(name)
                    || "북정".equals(name)) { //양산 1호선
                if ("신기".equals(name)) {
                    name = "신기역(양산)";
                } else {
                    name = name+"역";
                }
                stationName = name;
                subwayId = "11";
            } else if ("새벽시장".equals(name)
                    || "사상스마트시티".equals(name)
                    || "학장".equals(name)
                    || "엄궁".equals(name)
                    || "동아대".equals(name)) { // 2호선
                name = name + "역";
                subwayId = "22";
                stationName = name;
            } else if ("강서금호".equals(name)
                    || "에코델타시티".equals(name)
                    || "부경경마공원".equals(name)
                    || "장유".equals(name)
                    || "창원중앙".equals(name)
                    || "창원".equals(name)) { // 김해 경전선
                // These two branches set only stationName; name is copied from it after the chain.
                // For example, "마산" loads "마산역(경전선)" with subwayId "33".
                stationName = name + "역";
                subwayId = "33";
            } else if("신월".equals(name) || "마산".equals(name)) { // 경전선
                stationName = name + "역(경전선)";
                subwayId = "33";
            } else {
                stationName = name;
            }
            // This check runs after every line branch, so a depot-like name replaces any line id
            // chosen above with "0000".
            if (stationName.contains("차량사업소") || stationName.contains("기지")) {
                subwayId = "0000";
            }
            // 문서 제목은 표시용 역 이름을 그대로 사용
            name = stationName;
        }
        Window window = this.getWindow();
        // The test is strictly greater than LOLLIPOP, so API 21 itself keeps the default status
        // bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), tm.getStatusBarColor(subwayId)));
        }

        String lineName = SubwayUtil.lineName(subwayId);
        layTitle.setText(lineName + " " + stationName);
        layTitle.setBackgroundColorById(tm.getTitleBarColor(subwayId));

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new ViewClient());
        webView.loadUrl("https://namu.wiki/w/" + name);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Loading each requested URL in the same view and returning true keeps every followed link, to
     * any host, inside this WebView rather than an external browser.
     */
    private class ViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
