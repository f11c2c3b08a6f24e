/*
 * Opens a Korean Wikipedia article in an embedded WebView for a station, or for a facility when no
 * line id is given. It reuses the railblue layout, hides its action icons, and colours the status
 * and title bars through ThemeManager by subwayId. Every link tapped inside the page stays in the
 * same WebView.
 */
package com.quanovo.subwaybusan.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class WikipediaActivity extends AppCompatActivity {
    ToggleButton favoriteButton;
    CustomTitlebar layTitle;
    ImageView stationView;
    ImageView transferView;
    ImageView today;
    ImageView map;
    WebView webView;
    ThemeManager tm;
    String subwayId = "";
    String stationName = "";
    String name = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_railblue);
        favoriteButton = findViewById(R.id.btnFavorite);
        stationView = findViewById(R.id.station);
        transferView = findViewById(R.id.transfer);
        today = findViewById(R.id.today);
        map = findViewById(R.id.map);
        // These icons belong to the shared layout and have no action on this screen, so they are
        // hidden but keep their space.
        favoriteButton.setVisibility(View.INVISIBLE);
        stationView.setVisibility(View.INVISIBLE);
        transferView.setVisibility(View.INVISIBLE);
        today.setVisibility(View.INVISIBLE);
        map.setVisibility(View.INVISIBLE);
        layTitle = findViewById(R.id.layTitle);
        tm = new ThemeManager(getBaseContext());
        Bundle extras = getIntent().getExtras();
        subwayId = extras.getString("subwayId");
        stationName = extras.getString("stationName");
        name = extras.getString("name");
        // With a line id, the article title comes from SubwayUtil.wikiName applied to the name
        // plus the station suffix. Without one, the name itself is the title and the heading text.
        if(subwayId!=null) {
            name = SubwayUtil.wikiName(subwayId, name + "역");
        } else {
            // Names containing either facility keyword get the fixed id "0000", so the theme
            // lookups below still receive an id.
            if(name.contains("차량사업소") || name.contains("기지")) {
                subwayId = "0000";
            }
            stationName = name;
        }

        Window window = getWindow();
        if(Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP){
            //액티비티의 statusbar잠금
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //관련 플래그 설정
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //상태바 색상 변경
            window.setStatusBarColor(ContextCompat.getColor(getBaseContext(),tm.getStatusBarColor(subwayId)));
        }

        String lineName = SubwayUtil.lineName(subwayId);

        layTitle.setText(lineName + " "+stationName);
        layTitle.setBackgroundColorById(tm.getTitleBarColor(subwayId));

        webView = findViewById(R.id.webview);
        // JavaScript is switched on so that scripted parts of the article page run inside the
        // WebView.
        webView.getSettings().setJavaScriptEnabled(true); // 자바 스크립트 사용을 허가합니다.
        webView.setWebViewClient(new ViewClient());
        webView.loadUrl("https://ko.wikipedia.org/wiki/"+name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //WebViewClient 를 상속하는 클래스를 작성합니다.
    private class ViewClient extends WebViewClient {
        //이 메서드에서는 해당 URL을 처리하도록 합니다. 즉, 해당 URL로 이동합니다.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in the same view and returning true keeps navigation inside the app
            // instead of handing it to an external browser.
            view.loadUrl(url);
            return true;
        }
    }
}
