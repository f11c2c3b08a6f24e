/*
 * Shows one subway station: the line and station id from the launching intent are looked up in the
 * local database, with a fallback to line and station name, and the result fills the title, the
 * facility details, a favorite toggle and a horizontal strip of the line's stations. Upcoming
 * trains come from the stored timetable. stationResult picks the trains due within the next 60
 * minutes and fills up to five slots for each direction. A Handler repeats this every 10 seconds
 * and the refresh button runs it on demand; each fifth tap also shows an interstitial ad loaded
 * through the Google Mobile Ads SDK, if one is ready. onCreate, the refresh paths and onDestroy
 * share the database helper and the handler, and onDestroy stops the loop and closes the helper.
 */
package com.quanovo.subwaybusan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.adapter.StationAdapter;
import com.quanovo.subwaybusan.db.DataBaseHelper;
import com.quanovo.subwaybusan.model.BusanPosition;
import com.quanovo.subwaybusan.model.Station;
import com.quanovo.subwaybusan.model.SubwayArrival;
import com.quanovo.subwaybusan.model.TimeTableDb;
import com.quanovo.subwaybusan.util.SubwayUtil;
import com.quanovo.subwaybusan.util.ThemeManager;
import com.quanovo.subwaybusan.view.CustomTitlebar;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class StationActivity extends AppCompatActivity {
    CustomTitlebar layTitle;

    FloatingActionButton refreshButton;
    ToggleButton favoriteButton;
    ImageView stationView, transferView, today, map, exchange1, namuImg, wikipediaImg;
    TextView namuTxt, wikipediaTxt;

    /**
     * Created when the activity is constructed, so it posts to the main thread's looper. Its only
     * work is the pending auto refresh, so clearing all its callbacks in doTheAutoRefresh and
     * onDestroy is enough to cancel that refresh.
     */
    private final Handler handler = new Handler();

    private StationAdapter adapter;
    private RecyclerView listview;
    private DataBaseHelper dataBaseHelper;

    int iPosition = 0;
    ThemeManager tm;

    String x, y;
    String stationId, railopristtcd, lncd, prprstincd, subwayId, name, stationName, address, tel, crosswalk, toilet, door, platform, transfer;
    /**
     * idx is the station's zero-based position in the strip, set in onCreate as seq minus one; seq
     * comes from the station's database row.
     */
    int idx, seq;

    /**
     * Mirrors whether stationId is a key in the preferences file; the favorite button reads it to
     * choose between removing and adding.
     */
    boolean favoritePos = false;

    private final String TAG = "subway";

    private InterstitialAd mInterstitialAd;

    /**
     * Counts refresh button taps only; the automatic refresh leaves it alone, and
     * canShowFullScreenAd tests it.
     */
    private int refreshCount = 0;
    /**
     * Every station on the current line, handed to each new StationAdapter whenever the strip is
     * rebuilt.
     */
    ArrayList<Station> stationList;
    Station station;

    /**
     * Requests an interstitial ad. The loaded ad is held in mInterstitialAd until it is dismissed
     * or fails to show; after that the field is null, and the refresh button only logs that no ad
     * is ready until the next load from onCreate or onResume.
     */
    private void loadFullScreenAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.full_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("---Admob", "onAdLoaded");
                        // The callback is attached as soon as the ad arrives, so the dismiss and
                        // failure handlers can drop the used ad whenever it is shown.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d(TAG, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.d(TAG, "Ad dismissed fullscreen content.");
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e(TAG, "Ad failed to show fullscreen content.");
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d(TAG, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG, "Ad showed fullscreen content.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Handle the error
                        Log.i("---Admob", adError.getMessage());
                        // With no ad held, an ad-eligible tap only logs and the refresh goes on as
                        // usual.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);

        // Initialize the Google Mobile Ads SDK, then load the interstitial ad.
        MobileAds.initialize(this, initializationStatus -> {
            // Loading waits for the SDK's initialization callback. onResume repeats the same pair,
            // so on first start two loads may be requested, and the later result replaces the
            // earlier ad.
            loadFullScreenAd();
        });

        // Favorites and the dark mode flag share this private preferences file; stationResult
        // opens the same file to read the flag.
        SharedPreferences pref = getSharedPreferences("dwjhPref1", MODE_PRIVATE);
        // One editor serves every favorite tap, and each tap ends with apply.
        SharedPreferences.Editor editor = pref.edit();

        tm = new ThemeManager(getBaseContext());
        refreshButton = findViewById(R.id.btnRefresh);
        favoriteButton = findViewById(R.id.btnFavorite);

        stationView = findViewById(R.id.station);
        transferView = findViewById(R.id.transfer);
        today = findViewById(R.id.today);
        map = findViewById(R.id.map);
        exchange1 = findViewById(R.id.exchange1);
        // The station image is hidden on this screen whatever the station.
        stationView.setVisibility(View.GONE);
        namuTxt = findViewById(R.id.namuTxt);
        wikipediaTxt = findViewById(R.id.wikipediaTxt);

        layTitle = findViewById(R.id.layTitle);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Without extras the three keys stay null, and the lookups below run with null arguments.
        if (bundle != null) {
            stationId = bundle.getString("stationId");
            subwayId = bundle.getString("subwayId");
            name = bundle.getString("name");
        }

        dataBaseHelper = new DataBaseHelper(this);
        station = dataBaseHelper.findStationBySubwayIdAndStationId(subwayId, stationId);

        // stationId로 역을 찾지 못하면 노선과 역 이름으로 다시 찾는다.
        if (station == null) {
            station = dataBaseHelper.findStationBySubwayIdAndName(subwayId, name);
            // stationId is replaced with the found row's id, so favorites, the arrival query and
            // the screens opened from here all use the id stored in the database.
            stationId = station.getStationid();
        }

        // The line id is also taken from the row, so every later query and color lookup uses the
        // value stored for this station.
        subwayId = station.getSubwayid();
        stationList = dataBaseHelper.findStationsBySubwayId(subwayId);

        stationName = station.getName();
        x = station.getGeomx();
        y = station.getGeomy();
        address = station.getAddress();
        tel = station.getTel();
        crosswalk = station.getCrossing();
        toilet = station.getToilet();
        door = station.getDoor();
        platform = station.getPlatform();
        seq = station.getSeq();
        railopristtcd = station.getRailopristtcd();
        lncd = station.getLncd();
        prprstincd = station.getPrprstincd();
        name = station.getName();
        transfer = station.getTransfer();

        // A station with a transfer line gets that line's badge. Tapping it reopens this activity
        // for the other line with the same stationId and name; if the id is not found on that
        // line, the name fallback above picks the station.
        if (transfer != null) {
            exchange1.setImageResource(SubwayUtil.lineImage(transfer));
            exchange1.setOnClickListener(view -> {
                Intent intent1 = new Intent(getApplicationContext(), StationActivity.class);
                intent1.putExtra("stationId", stationId);
                intent1.putExtra("subwayId", transfer);
                intent1.putExtra("name", name);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
            });
        }

        layTitle.setText(stationName);
        // The title bar, and below it the refresh button and status bar, take their colors from
        // the line through ThemeManager.
        layTitle.setBackgroundColorById(tm.getTitleBarColor(subwayId));

        idx = seq - 1;

        SubwayUtil subwayUtil = new SubwayUtil();
        // For lines K6 and B1, day type 3 is looked up as 2. stationResult maps it the same way so
        // the arrival query uses the same day type.
        int dayWeek = SubwayUtil.lineDayType(subwayId, subwayUtil.getDayWeek());

        // All trains of the line for the mapped day type; StationAdapter gets them together with
        // the station list.
        ArrayList<TimeTableDb> list = dataBaseHelper.findTrainsBySubwayId(subwayId, dayWeek);

        listview = findViewById(R.id.main_listview);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listview.setLayoutManager(horizontalLayoutManager);

        adapter = new StationAdapter(this, stationList, list);
        listview.setAdapter(adapter);
        // Example: seq 5 gives idx 4, and the list is asked to show position 2, two stations
        // before this one, so the stations leading up to it are in view.
        listview.scrollToPosition(idx - 2);

        // Fills the arrival slots and, through stationResult, starts the 10-second auto refresh
        // loop.
        trainArrivals(subwayId, null, dataBaseHelper);

        // The refresh button keeps the day type mapped above.
        refreshButton.setOnClickListener(v -> {
            // The count rises before the check, so taps 5, 10, 15 and so on try to show an ad, and
            // the first four never do.
            refreshCount++;
            if (canShowFullScreenAd()) {
                // Show the ad if it's ready.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(StationActivity.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }

            // 새로고침
            Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // A single 500 ms turn of the button about its center marks the refresh.
            animation.setRepeatCount(0);
            animation.setDuration(500);
            refreshButton.startAnimation(animation);

            // The line's trains are read again, and a new adapter replaces the old one instead of
            // updating it; then the list scrolls back to the station.
            ArrayList<TimeTableDb> list1 = dataBaseHelper.findTrainsBySubwayId(subwayId, dayWeek);
            listview = findViewById(R.id.main_listview);

            LinearLayoutManager horizontalLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            listview.setLayoutManager(horizontalLayoutManager1);

            adapter = new StationAdapter(this, stationList, list1);
            listview.setAdapter(adapter);

            listview.scrollToPosition(idx - 2);

            // Rewriting the slots also reschedules the auto refresh, so the next automatic run
            // comes 10 seconds after this tap.
            trainArrivals(subwayId, null, dataBaseHelper);
        });


        // The title bar color resource doubles as the refresh button's tint, and its icon is set
        // to white.
        ColorStateList csl = getResources().getColorStateList(tm.getTitleBarColor(subwayId));

        refreshButton.setBackgroundTintList(csl);
        DrawableCompat.setTint(refreshButton.getDrawable(), Color.WHITE);

        Window window = getWindow();
        // Runs only above API 21, so on API 22 and later; older devices keep the status bar from
        // the theme.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), tm.getStatusBarColor(subwayId)));

        }

        TextView platform_txt = findViewById(R.id.platform_txt);
        TextView toilet_txt = findViewById(R.id.toilet_txt);
        TextView door_txt = findViewById(R.id.door_txt);
        ImageView door_img = findViewById(R.id.door_img);
        TextView crosswalk_txt = findViewById(R.id.crosswalk_txt);
        TextView address_txt = findViewById(R.id.address);
        TextView tel_txt = findViewById(R.id.tel);

        // 정보, 승강장
        platform_txt.setText("승강장 " + platform);

        // 반대편 횡단이 가능한지
        crosswalk_txt.setText("반대편 " + ("1".equals(crosswalk) ? "횡단가능" : "횡단불가"));

        // 화장실
        switch (toilet) {
            // Toilet code 1 means inside the fare gates, 2 outside, 3 both; any other code shows
            // that there is no toilet.
            case "1":
                toilet = "화장실 개표구 내부";
                break;
            case "2":
                toilet = "화장실 개표구 외부";
                break;
            case "3":
                toilet = "화장실 개표구 내/외부";
                break;
            default:
                toilet = "화장실 없음";
                break;
        }

        toilet_txt.setText(toilet);

        // Only codes 1 and 3 change the door image; for code 2 or any other code, the image from
        // the layout stays.
        if ("1".equals(door)) {
            door_img.setImageResource(R.drawable.place_img_info_leftdoor);
        } else if ("3".equals(door)) {
            door_img.setImageResource(R.drawable.place_img_info_bothsidedoor);
        }

        // 내리는 문
        switch (door) {
            // Door codes map to left, right and both sides; any other code leaves the label blank
            // after its prefix.
            case "1":
                door = "왼쪽";
                break;
            case "2":
                door = "오른쪽";
                break;
            case "3":
                door = "양쪽";
                break;
            default:
                door = "";
                break;
        }

        door_txt.setText("내리는문 " + door);

        address_txt.setText(address);
        tel_txt.setText(tel);
        // Linkify turns phone numbers in the text into links that open the dialer.
        Linkify.addLinks(tel_txt, Linkify.PHONE_NUMBERS);

        // SharedPreferences로 즐겨찾기 상태 표시
        String stationInfo = pref.getString(stationId, null);

        // Any stored value marks the station as a favorite; only the key's presence is checked,
        // not the stored time.
        if (stationInfo != null) {
            favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white));
            favoritePos = true;
        }

        favoriteButton.setOnClickListener(v -> {
            // Toggles on favoritePos rather than on the button's checked state. Removing deletes
            // the key; adding stores the current time as a 14-digit yyyyMMddHHmmss string under
            // stationId.
            if (favoritePos) {
                editor.remove(stationId);
                Toast.makeText(getApplicationContext(), "즐겨찾기에서 삭제되었어요.", Toast.LENGTH_SHORT).show();
                favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bookmark));
                favoritePos = false;
            } else {
                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                String registerTime = formatter.format(currentTime);

                editor.putString(stationId, registerTime);
                favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white));
                Toast.makeText(getApplicationContext(), "즐겨찾기에 추가되었어요.", Toast.LENGTH_SHORT).show();
                favoritePos = true;
            }

            // Both branches change the editor created at the top of onCreate, and apply writes
            // that change in the background.
            editor.apply();
        });

        // 철도 포털
        transferView.setOnClickListener(v -> {
            // The portal page is chosen by the three codes stored for the station, and the page is
            // shown inside the app.
            String railportalUrl = String.format("http://hc.kric.go.kr/hc/visual/mobilehandicapped/indexMove.do?parmAreCd=02&parmRailOprIsttCd=%s&parmLnCd=%s&parmPrprStinCd=%s", railopristtcd, lncd, prprstincd);

            Intent intent1 = new Intent(getApplicationContext(), RailportalActivity.class);

            // The launch extras bundle is reused, so keys put there by other taps, such as name
            // from the article links, travel along too.
            bundle.putString("railportalUrl", railportalUrl);
            bundle.putString("stationId", stationId);
            bundle.putString("subwayId", subwayId);
            intent1.putExtras(bundle);

            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
        });

        // Opens the timetable screen for this station and line.
        today.setOnClickListener(view -> {
            Intent intent1 = new Intent(getApplicationContext(), TimetableActivity.class);
            intent1.putExtra("stationId", stationId);
            intent1.putExtra("subwayId", subwayId);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
        });

        // Opens the map screen with the same extras bundle, updated with the station and line ids.
        map.setOnClickListener(view -> {
            Intent intent1 = new Intent(getApplicationContext(), KakaoMapActivity.class);
            bundle.putString("stationId", stationId);
            bundle.putString("subwayId", subwayId);
            intent1.putExtras(bundle);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
        });

        // Both article links pass the station name under both name and stationName.
        namuTxt.setOnClickListener(view -> {
            Intent intent1 = new Intent(getApplicationContext(), NamuActivity.class);
            bundle.putString("name", stationName);
            bundle.putString("stationName", stationName);
            bundle.putString("subwayId", subwayId);
            intent1.putExtras(bundle);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
        });

        wikipediaTxt.setOnClickListener(view -> {
            Intent intent1 = new Intent(getApplicationContext(), WikipediaActivity.class);
            bundle.putString("name", stationName);
            bundle.putString("stationName", stationName);
            bundle.putString("subwayId", subwayId);
            intent1.putExtras(bundle);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
        });
    }

    /**
     * Every caller reaches stationResult through here, so a single call both fills the arrival
     * slots and sets the next scheduled refresh.
     */
    private void trainArrivals(String subwayId, Call<BusanPosition> result, DataBaseHelper dataBaseHelper) {
        stationResult();
    }

    /**
     * 현재 시각부터 60분 안에 도착하는 열차를 시간표에서 찾아 상행/하행별로 최대 5개씩 표시한다.
     */
    private void stationResult() {
        // One Date supplies both ends of the window, so both come from the same instant.
        Date currentTime = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = dateFormat.format(currentTime);

        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
        String nowTime = timeFormat.format(currentTime);

        Calendar cal = Calendar.getInstance();
        cal.setTime(currentTime);
        // Example: at 14:10:00 the window runs from 141000 to 151000 on the same date.
        cal.add(Calendar.MINUTE, 60);
        Date after60min = cal.getTime();

        String after60min_date = dateFormat.format(after60min);
        String after60min_time = timeFormat.format(after60min);

        String lastTime;

        // If adding 60 minutes crosses midnight, the hour is written as 00. For example, 23:30:00
        // gives lastTime "003000", which findTimeTablesById reads as a window across midnight, as
        // the timetable writes times after midnight.
        if (today.equals(after60min_date)) {
            lastTime = after60min_time;
        } else {
            lastTime = "00" + after60min_time.substring(2);
        }

        Map<String, SubwayArrival> mapUp = new HashMap<>();
        Map<String, SubwayArrival> mapDown = new HashMap<>();

        SubwayUtil subwayUtil = new SubwayUtil();
        // Uses the same line-mapped day type as onCreate, so the arrival rows match the trains
        // given to the strip.
        int dayWeek = SubwayUtil.lineDayType(subwayId, subwayUtil.getDayWeek());

        // Rows for this station and day type whose times fall between nowTime and lastTime.
        List<TimeTableDb> nextTimeTables = dataBaseHelper.findTimeTablesById(stationId, dayWeek, nowTime, lastTime);

        for (TimeTableDb nextTimeTable : nextTimeTables) {
            int direction = nextTimeTable.getSubwaypathsequence();
            String trainNo = nextTimeTable.getTrainno();
            String arrivalTime = nextTimeTable.getArrtime();
            String departureTime = nextTimeTable.getDeptime();

            // Rows without an arrival time fall back to the departure time, so the countdown below
            // has a time to measure.
            if (arrivalTime == null || "".equals(arrivalTime)) {
                arrivalTime = departureTime;
            }

            SubwayArrival subwayArrival = new SubwayArrival();
            String endStationName = SubwayUtil.shortName(nextTimeTable.getEndstationname());

            // Only a positive difference is kept. Example: 125 seconds shows as 2분 5초, since 125 /
            // 60 is 2 and 125 % 60 is 5.
            int arrivalSec = SubwayUtil.diffSec(arrivalTime, nowTime, "HHmmss");

            if (arrivalSec > 0) {
                subwayArrival.setArrivalMessage((arrivalSec / 60) + "분 " + (arrivalSec % 60) + "초");
                // Path sequence 1 gets the 당역발 prefix and any other value the 표 prefix, both in
                // the same small colored markup.
                if (direction == 1) {
                    subwayArrival.setEndStationName("<font color=\"#FF4081\">" + "<small>당역발</font></small>" + endStationName);
                } else {
                    subwayArrival.setEndStationName("<font color=\"#FF4081\">" + "<small>표</font></small>" + endStationName);
                }

                // Timetable rows carry no count of stations remaining, so it is set to zero; the
                // seconds are stored as arrivalTime so the lists can be sorted by them.
                subwayArrival.setRemainSubwaystation(0);
                subwayArrival.setTrainNo(trainNo);
                subwayArrival.setArrivalTime(arrivalSec);

                // Rows with an up/down code other than U or D go into neither map.
                if ("U".equals(nextTimeTable.getUpdowntypecode())) {
                    // With train numbers as keys, the first row seen for a train wins and later
                    // rows for it are skipped; lines for which SubwayUtil.notExistTrainNo is true
                    // are keyed by arrival time instead.
                    if (!mapUp.containsKey(trainNo)) {
                        if (SubwayUtil.notExistTrainNo(subwayId)) {
                            mapUp.put(arrivalTime, subwayArrival);
                        } else {
                            mapUp.put(trainNo, subwayArrival);
                        }
                    }
                }

                if ("D".equals(nextTimeTable.getUpdowntypecode())) {
                    if (!mapDown.containsKey(trainNo)) {
                        if (SubwayUtil.notExistTrainNo(subwayId)) {
                            mapDown.put(arrivalTime, subwayArrival);
                        } else {
                            mapDown.put(trainNo, subwayArrival);
                        }
                    }
                }
            }
        }

        // HashMap values come out in no set order, so both lists are sorted by seconds below
        // before they are trimmed.
        List<SubwayArrival> inbounds = new ArrayList<>(mapUp.values()); // 상행
        List<SubwayArrival> outbounds = new ArrayList<>(mapDown.values()); // 하행

        final SharedPreferences prefs = getSharedPreferences("dwjhPref1", MODE_PRIVATE);
        final String darkMode = prefs.getString("dark_mode", "0");

        Collections.sort(inbounds, new ArrivalComparator());
        Collections.sort(outbounds, new ArrivalComparator());

        // Caps each direction at the five slots in the layout: 7 trains give 5, 3 give 3, and none
        // gives an empty list.
        int size = inbounds.size();
        int recent = (size > 5) ? 5 : size;

        int size2 = outbounds.size();
        int recent2 = (size2 > 5) ? 5 : size2;

        List<SubwayArrival> shownInbounds = new ArrayList<>(inbounds.subList(0, recent));
        List<SubwayArrival> shownOutbounds = new ArrayList<>(outbounds.subList(0, recent2));

        // The line's company code goes into the schedule link built when a train is tapped.
        final String companyCode = SubwayUtil.companyCode(subwayId);

        // 상행
        int[] idStatus = {R.id.txt_up_status1, R.id.txt_up_status2, R.id.txt_up_status3, R.id.txt_up_status4, R.id.txt_up_status5};
        // Slot i uses the i-th status id and end station id; i stays below five because each shown
        // list holds at most five trains.
        int[] idEndStationNm = {R.id.txt_up_endstation1, R.id.txt_up_endstation2, R.id.txt_up_endstation3, R.id.txt_up_endstation4, R.id.txt_up_endstation5};
        TextView stateView, endStationView;

        for (int i = 0; i < shownInbounds.size(); i++) {
            stateView = findViewById(idStatus[i]);
            endStationView = findViewById(idEndStationNm[i]);

            String endStationName = SubwayUtil.shortName(shownInbounds.get(i).getEndStationName());
            final String trainNo = shownInbounds.get(i).getTrainNo();

            stateView.setText(shownInbounds.get(i).getArrivalMessage());

            // End station name, an empty colored span, a non-breaking space, then the train number
            // in small, grey, underlined text.
            String endString = String.format("%s<font color=\"#FF4081\">%s</font>&nbsp;<font color=\"#666666\"><small><u>%s</u></small></font>", endStationName, "", trainNo);
            Spanned sp;

            // FROM_HTML_MODE_COMPACT needs API 24; older versions use the one-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sp = Html.fromHtml(endString, Html.FROM_HTML_MODE_COMPACT);
            } else {
                sp = Html.fromHtml(endString);
            }

            // Tapping the end station opens the train's schedule page through this app's
            // subwaybusan URI scheme, carrying the line, the train number and the page address.
            endStationView.setOnClickListener(v -> {
                // 리블로 링크 생성.
                StringBuffer sb = new StringBuffer();

                // The query is built first and then encoded as a single value, so its & and =
                // signs stay inside the railblueUrl parameter instead of splitting the outer URI.
                sb.append("date=" + subwayUtil.getDate());
                sb.append("&company=" + companyCode);
                sb.append("&train=" + SubwayUtil.getTrainNo(subwayId, trainNo));

                // A dark_mode preference of 1 adds v=d to the query.
                if ("1".equals(darkMode)) {
                    sb.append("&v=d");
                }

                String encode = null;
                try {
                    encode = URLEncoder.encode(sb.toString(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String url = "subwaybusan://railblue?subwayId=" + subwayId + "&trainNo=" + trainNo + "&railblueUrl=https://rail.blue/railroad/logis/scheduleinfo.aspx?" + encode;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });

            // The text is set together with a new listener, so a slot reused on refresh gets both
            // the new train and the new link target.
            endStationView.setText(sp);
        }
        // Slots past the trains found are emptied, so a refresh that finds fewer trains shows no
        // train that has left.
        clearSlots(idStatus, idEndStationNm, shownInbounds.size());

        // 하행
        idStatus = new int[]{R.id.txt_down_status1, R.id.txt_down_status2, R.id.txt_down_status3, R.id.txt_down_status4, R.id.txt_down_status5};
        // The down direction repeats the same steps with its own five slot ids.
        idEndStationNm = new int[]{R.id.txt_down_endstation1, R.id.txt_down_endstation2, R.id.txt_down_endstation3, R.id.txt_down_endstation4, R.id.txt_down_endstation5};

        for (int i = 0; i < shownOutbounds.size(); i++) {
            stateView = findViewById(idStatus[i]);
            endStationView = findViewById(idEndStationNm[i]);

            String endStationName = SubwayUtil.shortName(shownOutbounds.get(i).getEndStationName());

            final String trainNo = shownOutbounds.get(i).getTrainNo();

            stateView.setText(shownOutbounds.get(i).getArrivalMessage());
            String endString = String.format("%s<font color=\"#FF4081\">%s</font>&nbsp;<font color=\"#666666\"><small><u>%s</u></small></font>", endStationName, "", trainNo);

            Spanned sp;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sp = Html.fromHtml(endString, Html.FROM_HTML_MODE_COMPACT);
            } else {
                sp = Html.fromHtml(endString);
            }

            endStationView.setOnClickListener(v -> {
                // 리블로 링크 생성.
                StringBuffer sb = new StringBuffer();
                sb.append("date=" + subwayUtil.getDate());
                sb.append("&company=" + companyCode);
                sb.append("&train=" + SubwayUtil.getTrainNo(subwayId, trainNo));

                if ("1".equals(darkMode)) {
                    sb.append("&v=d");
                }

                String encode = null;
                try {
                    encode = URLEncoder.encode(sb.toString(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String url = "subwaybusan://railblue?subwayId=" + subwayId + "&trainNo=" + trainNo + "&railblueUrl=https://rail.blue/railroad/logis/scheduleinfo.aspx?" + encode;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });

            endStationView.setText(sp);
        }
        clearSlots(idStatus, idEndStationNm, shownOutbounds.size());

        // 10초 후 다시 조회한다.
        doTheAutoRefresh(subwayId);
    }

    /** Empties the arrival slots from index from on, and drops their links. */
    private void clearSlots(int[] idStatus, int[] idEndStationNm, int from) {
        // from is the number of filled slots. Example: with 2 trains, the slots at index 2, 3 and
        // 4 are blanked; with 5 trains the loop does nothing.
        for (int i = from; i < idStatus.length; i++) {
            ((TextView) findViewById(idStatus[i])).setText("");
            ((TextView) findViewById(idEndStationNm[i])).setText("");
            // Clearing the listener keeps a blank slot from opening the link of a train shown
            // earlier.
            findViewById(idEndStationNm[i]).setOnClickListener(null);
        }
    }

    /**
     * Each call cancels whatever the handler had pending and posts one run 10,000 ms later, so
     * calls from taps, from onCreate and from the run itself never stack up.
     */
    private void doTheAutoRefresh(final String subwayId) {
        // 예약된 새로고침은 하나만 유지한다.
        handler.removeCallbacksAndMessages(null);

        // The run redraws the strip like a refresh tap, but does not count toward ads, then calls
        // trainArrivals. That call already reschedules through stationResult, and the call at the
        // end replaces that pending run with an identical one.
        handler.postDelayed(() -> {
            // 새로고침
            Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setRepeatCount(0);
            animation.setDuration(500);
            refreshButton.startAnimation(animation);

            SubwayUtil subwayUtil = new SubwayUtil();
            // K6 and B1 look day type 3 up as 2, as in onCreate.
            int dayWeek = SubwayUtil.lineDayType(subwayId, subwayUtil.getDayWeek());

            ArrayList<TimeTableDb> list = dataBaseHelper.findTrainsBySubwayId(subwayId, dayWeek);
            listview = findViewById(R.id.main_listview);

            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            listview.setLayoutManager(horizontalLayoutManager);

            adapter = new StationAdapter(this, stationList, list);
            listview.setAdapter(adapter);

            listview.scrollToPosition(idx - 2);

            trainArrivals(subwayId, null, dataBaseHelper);

            doTheAutoRefresh(subwayId);

        }, 1000 * 10);
    }

    /**
     * Returns a second count computed from HHmmss times, or 0 when the station or call time is
     * null or not six characters long. For 도착 and 접근 it adds diffSec of the station and call times
     * to diffSec of the train and call times, then shifts the sum by -30 or +10; for 출발 it takes
     * diffSec of the station and train times minus 10. Example: differences of 120 and 60 give 150
     * for 도착 and 190 for 접근. Any other flag gives 0.
     */
    private int getGap(String flag, String callTime, String trainTime, String stationTime) {
        if (stationTime == null || callTime == null || stationTime.length() != 6 || callTime.length() != 6) {
            return 0;
        }

        if (flag.equals("도착")) {
            return SubwayUtil.diffSec(stationTime, callTime, "HHmmss") + SubwayUtil.diffSec(trainTime, callTime, "HHmmss") - 30;
        } else if (flag.equals("접근")) {
            return SubwayUtil.diffSec(stationTime, callTime, "HHmmss") + SubwayUtil.diffSec(trainTime, callTime, "HHmmss") + 10;
        } else if (stationTime != null && stationTime.length() == 6 && flag.equals("출발")) {
            return SubwayUtil.diffSec(stationTime, trainTime, "HHmmss") - 10;
        }

        return 0;
    }

    /**
     * Keeps the first SubwayArrival for each train number and skips later ones with the same
     * number. The result follows HashMap order, not input order, so it needs sorting again if
     * order matters.
     */
    public static ArrayList<SubwayArrival> filter(ArrayList<SubwayArrival> list) {
        // 중복 제거
        Map<String, SubwayArrival> map = new HashMap<>();

        for (SubwayArrival subwayArrival : list) {
            String trainNo = subwayArrival.getTrainNo();

            if (!map.containsKey(trainNo)) {
                map.put(trainNo, subwayArrival);
            }
        }

        list = new ArrayList<>(map.values());

        return list;
    }

    /**
     * Orders arrivals by seconds until arrival, soonest first; Integer.compare avoids the overflow
     * that subtracting the two values could hit.
     */
    public static class ArrivalComparator implements Comparator<SubwayArrival> {
        @Override
        public int compare(SubwayArrival o1, SubwayArrival o2) {
            return Integer.compare(o1.getArrivalTime(), o2.getArrivalTime());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the pending run stops the 10-second loop, which would otherwise go on querying
        // through the helper closed on the next line.
        handler.removeCallbacksAndMessages(null);
        dataBaseHelper.close();
    }

    /**
     * True on every multiple of 5. Because refreshCount is raised before this check, that means
     * taps 5, 10, 15 and so on.
     */
    private boolean canShowFullScreenAd() {
        if (refreshCount % 5 == 0) {
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Initialize the Google Mobile Ads SDK, then load the interstitial ad.
        MobileAds.initialize(this, initializationStatus -> {
            // Runs on every resume, so each return to the screen requests a fresh ad, and the
            // result replaces any ad still held.
            loadFullScreenAd();
        });
    }
}
