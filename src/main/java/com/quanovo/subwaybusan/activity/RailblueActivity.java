/*
 * Opens a train's web page, given by a deep link, in an embedded WebView under a title bar showing
 * the line name and train number. All input comes from the query parameters of an ACTION_VIEW
 * intent's data URI. subwayId picks the status and title bar colors, and railblueUrl is the page
 * loaded. Any other kind of launch sets up only the hidden buttons and loads nothing.
 */
package com.quanovo.subwaybusan.activity;

import android.content.Intent;
import android.net.Uri;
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

public class RailblueActivity extends AppCompatActivity {

    ToggleButton favoriteButton;
    ImageView stationView;
    ImageView transferView;
    ImageView today;
    ImageView map;
    CustomTitlebar layTitle;
    ThemeManager tm;

    WebView webView;

    /**
     * The empty defaults are replaced on a deep-link launch. Uri.getQueryParameter returns null
     * for any parameter missing from the URI.
     */
    String subwayId = "";
    String trainNo = "";
    String railblueUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_railblue);

        favoriteButton = findViewById(R.id.btnFavorite);
        stationView = findViewById(R.id.station);
        transferView = findViewById(R.id.transfer);
        today = findViewById(R.id.today);
        map = findViewById(R.id.map);
        // Only the web page is shown here, so every toolbar button of the shared layout is hidden.
        favoriteButton.setVisibility(View.INVISIBLE);
        stationView.setVisibility(View.INVISIBLE);
        transferView.setVisibility(View.INVISIBLE);
        today.setVisibility(View.INVISIBLE);
        map.setVisibility(View.INVISIBLE);

        layTitle = findViewById(R.id.layTitle);
        tm = new ThemeManager(getBaseContext());

        Intent intent = getIntent();
        String action = intent.getAction();

        if ( Intent.ACTION_VIEW.equals( action ) ) {
            Uri uri = intent.getData();
            if ( uri != null ) {
                subwayId = uri.getQueryParameter("subwayId");
                trainNo = uri.getQueryParameter("trainNo");
                railblueUrl = uri.getQueryParameter("railblueUrl");

                Window window = this.getWindow();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), tm.getStatusBarColor(subwayId)));
                }

                String lineName = SubwayUtil.lineName(subwayId);
                // For example, the title reads the line name, then " #", then whatever
                // SubwayUtil.getTrainNo builds from the line id and the raw trainNo.
                layTitle.setText(lineName + " #" + SubwayUtil.getTrainNo(subwayId, trainNo));
                layTitle.setBackgroundColorById(tm.getTitleBarColor(subwayId));

                webView = findViewById(R.id.webview);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                webView.setWebViewClient(new ViewClient());
                webView.loadUrl(railblueUrl);
            }

        }
    }

    /**
     * Reloads every followed link in this WebView and reports it as handled, so navigation never
     * leaves the screen.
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
    }

}
