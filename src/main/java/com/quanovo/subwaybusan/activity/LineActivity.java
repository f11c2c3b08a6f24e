/*
 * Shows one subway line as a scrolling list of its stations and draws each train reported by the
 * database beside the station it is at, split into up and down directions. onCreate reads the line
 * id from the launching intent, themes the screen for that line, loads stations and trains into a
 * LineAdapter, and starts a 10-second self-reposting refresh on the main-thread handler. The
 * refresh button re-queries and swaps trains into the same adapter, and every fifth press may show
 * a preloaded interstitial ad. Tapping a train opens a railblue deep link for that train, and
 * tapping a row or a transfer icon opens StationActivity.
 */
package com.quanovo.subwaybusan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.db.DataBaseHelper;
import com.quanovo.subwaybusan.model.Station;
import com.quanovo.subwaybusan.model.TimeTableDb;
import com.quanovo.subwaybusan.util.SubwayUtil;
import com.quanovo.subwaybusan.util.ThemeManager;
import com.quanovo.subwaybusan.view.CustomTitlebar;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LineActivity extends AppCompatActivity {

    private final String TAG = "subway";

    /**
     * Created with the activity, so its posted refresh runnables run on the main thread; onDestroy
     * clears it to end the refresh chain.
     */
    private final Handler handler = new Handler();

    LineAdapter adapter;

    private DataBaseHelper dataBaseHelper;

    ArrayList<Station> stationList;

    CustomTitlebar layTitle;

    ToggleButton favoriteButton;

    ImageView stationView, transferView, today, map;

    FloatingActionButton refreshButton;

    ListView list;

    int seq;

    /**
     * Row to highlight and scroll near. It starts at 0, and every use here is guarded by iPosition
     * > 0.
     */
    int iPosition = 0;

    /**
     * Third condition for the highlight in getView; it is initialised true and nothing shown here
     * changes it.
     */
    boolean favoritePos = true;

    ThemeManager tm;
    private SharedPreferences mPref;
    private SharedPreferences.Editor mPrefEdit;

    private InterstitialAd mInterstitialAd;
    /**
     * Counts refresh-button presses only, not timed refreshes; canShowFullScreenAd reads it.
     */
    private int refreshCount = 0;

    /**
     * Loads one interstitial asynchronously and keeps it in mInterstitialAd only on success. The
     * refresh button shows an ad only when this field is non-null, so each failure or dismissal
     * path below resets it to null.
     */
    private void loadFullScreenAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                LineActivity.this,
                getString(R.string.full_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("---Admob", "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                        Log.d(TAG, "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        Log.d(TAG, "Ad dismissed fullscreen content.");
                                        // A shown ad cannot be shown again, so it is dropped here;
                                        // the next load starts from onResume.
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
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("---Admob", loadAdError.getMessage());
                        // On a failed load the field stays null and refresh presses just log that
                        // no ad is ready.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line);

        // Loading waits for SDK initialisation. onResume repeats this, so on first start two loads
        // may run and the later success replaces the earlier ad.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadFullScreenAd();
            }
        });

        stationList = new ArrayList<>();

        refreshButton = findViewById(R.id.btnRefresh);

        favoriteButton = findViewById(R.id.btnFavorite);
        stationView = findViewById(R.id.station);
        transferView = findViewById(R.id.transfer);
        today = findViewById(R.id.today);
        map = findViewById(R.id.map);

        // These toolbar icons are hidden on this screen and nothing here shows them again.
        favoriteButton.setVisibility(View.INVISIBLE); // favorite
        stationView.setVisibility(View.INVISIBLE); // station
        transferView.setVisibility(View.INVISIBLE); // Transfer station
        today.setVisibility(View.INVISIBLE); // today
        map.setVisibility(View.INVISIBLE); // Map

        layTitle = findViewById(R.id.layTitle);

        // Data init
        mPref = getSharedPreferences("dwjhPref1", MODE_PRIVATE);
        mPrefEdit = mPref.edit();
        tm = new ThemeManager(getBaseContext());

        // Line id from the launching intent
        Bundle extras = getIntent().getExtras();
        // Without extras the screen falls back to line "1".
        String subwayId;
        if (extras != null) {
            subwayId = extras.getString("subwayId");
        } else {
            subwayId = "1";
        }
        String name =  SubwayUtil.lineName(subwayId); // Decide what train line it is by number of the line
        int iResId =  SubwayUtil.lineColor(subwayId); // Color chip

        // lineColor returns a colour resource id, so it is resolved as a ColorStateList for the
        // button tint.
        refreshButton.setBackgroundTintList(getResources().getColorStateList(iResId));
        DrawableCompat.setTint(refreshButton.getDrawable(), Color.WHITE);


        Window window = this.getWindow();
        // Only on API levels above 21: status-bar colouring needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flag cleared first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), tm.getStatusBarColor(subwayId)));
        }

        layTitle.setText(name);
        layTitle.setBackgroundColorById(tm.getTitleBarColor(subwayId));

        dataBaseHelper = new DataBaseHelper(this);
        // Replaces the empty list created above; the adapter shares this same list instance.
        stationList = dataBaseHelper.findStationsBySubwayId(subwayId);

        // K6 and B1 use day type 2 in place of day type 3
        SubwayUtil su = new SubwayUtil();
        int iWeek = SubwayUtil.lineDayType(subwayId, su.getDayWeek());
        List<TimeTableDb> resultList = dataBaseHelper.findTrainsBySubwayId(subwayId, iWeek);


        // The adapter holds the same station list object and the first train result; later
        // refreshes replace only the trains.
        adapter = new LineAdapter(LineActivity.this, this.stationList, resultList);
        list = findViewById(R.id.list);
        list.setAdapter(adapter);
        // Scrolls so the chosen row sits five rows below the top, e.g. iPosition 12 selects row 7.
        if (iPosition > 0) list.setSelection(iPosition-5);

        // The refresh button keeps reusing the day type computed above, including the K6/B1
        // change.
        refreshButton.setOnClickListener(view -> {
            // The counter goes up before the check, so presses 5, 10, 15 pass canShowFullScreenAd.
            refreshCount++;
            if(canShowFullScreenAd()) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(LineActivity.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }

            // A single 500 ms spin around the button's own centre (pivot 0.5, 0.5 relative to
            // self) signals the reload.
            Animation refreshAnimation = new RotateAnimation(
                    0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            refreshAnimation.setRepeatCount(0);
            refreshAnimation.setDuration(500);
            refreshButton.startAnimation(refreshAnimation);

            List<TimeTableDb> resultList1 = dataBaseHelper.findTrainsBySubwayId(subwayId, iWeek);

            // The trains are swapped in the same adapter, so the list keeps its scroll position.
            adapter.refresh(resultList1);
            if (iPosition > 0) list.setSelection(iPosition - 5);
        });

        doTheAutoRefresh(subwayId);

    }

    /**
     * Runs the same reload as the button, but every 10 seconds with no ad check. Each run posts
     * the next one, so a single chain started in onCreate keeps going until onDestroy removes all
     * callbacks.
     */
    private void doTheAutoRefresh(String subwayId) {

        handler.postDelayed(() -> {
            Animation refreshAnimation = new RotateAnimation(
                    0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            refreshAnimation.setRepeatCount(0);
            refreshAnimation.setDuration(500);
            refreshButton.startAnimation(refreshAnimation);

            SubwayUtil subwayUtil = new SubwayUtil();
            // The day type is read again on every tick, so a change of day type is picked up
            // without restarting the screen. K6 and B1 use day type 2 in place of 3, as in onCreate.
            int iWeek = SubwayUtil.lineDayType(subwayId, subwayUtil.getDayWeek());
            List<TimeTableDb> resultList = dataBaseHelper.findTrainsBySubwayId(subwayId, iWeek);

            adapter.refresh(resultList);
            if (iPosition > 0) list.setSelection(iPosition - 5);

            // Reposting from inside the runnable is what makes this periodic; there is no separate
            // timer.
            doTheAutoRefresh(subwayId);

        }, 10000);
    }

    private void startRailblue(String subwayId, SubwayUtil subwayUtil, String companyCode, String trainInfo) {
        SharedPreferences pref = getSharedPreferences("dwjhPref1", MODE_PRIVATE);
        String dark_mode  = pref.getString("dark_mode", "0");
        String[] trainInfoArr = trainInfo.split("\\n");
        String trainNo = SubwayUtil.getTrainNo(subwayId, trainInfoArr[1]);

        // The rail.blue query is assembled first and then URL-encoded as a whole. That way its own
        // & and = characters stay inside the single railblueUrl value of the outer link instead of
        // being read as extra outer parameters.
        StringBuffer param = new StringBuffer();
        param.append("date=" + subwayUtil.getDate());
        param.append("&company=" + companyCode);
        param.append("&train=" + trainNo);
        // Dark mode is stored as the string "1" in the same preference file used in onCreate and
        // adds v=d to the query.
        if ("1".equals(dark_mode) ) {
            param.append("&v=d");
        }

        // UnsupportedEncodingException is checked, so the catch is required even though utf-8 is
        // always available on Android.
        String encodedParam = null;
        try {
            encodedParam = URLEncoder.encode(param.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("subwaybusan://railblue");
        buffer.append("?subwayId=" + subwayId);
        buffer.append("&trainNo=" + trainNo);
        buffer.append("&railblueUrl=https://rail.blue/railroad/logis/Default.aspx?" + encodedParam);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buffer.toString()));
        // CLEAR_TOP reuses an existing target activity in this task rather than stacking another
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, which reloads an ad after the previous one was shown
        // and set to null.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadFullScreenAd();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop the periodic refresh once the activity is gone
        handler.removeCallbacksAndMessages(null);
        // The handler is cleared before the database closes, so no pending refresh can query a
        // closed helper.
        dataBaseHelper.close();
    }

    /** Inner Classes */
    class LineAdapter extends BaseAdapter {
        Context con;
        LayoutInflater inflater;
        /**
         * Same list object as the activity's stationList; getCount and every row read stations
         * from it by position.
         */
        List<Station> stationList;
        List<TimeTableDb> resultList;

        public LineAdapter(Context con, List<Station> stationList, List<TimeTableDb> resultList) {
            this.con = con;
            inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.stationList = stationList;
            this.resultList = resultList;
        }

        @Override
        public int getCount() {
            return this.stationList.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Only the train list is swapped; notifyDataSetChanged redraws visible rows without a new
         * adapter, so the ListView keeps its scroll position.
         */
        public void refresh(List<TimeTableDb> resultList) {
            this.resultList = resultList;
            notifyDataSetChanged();
        }

        /**
         * Builds one station row and overlays the trains at that station. Views are looked up once
         * per inflated row and cached in a SubwayViewHolder tag. Because recycled rows keep the
         * previous row's state, every part that varies is reset or set again below on each call.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            SubwayViewHolder holder;
            View rowView = null;
            View view = convertView;
            String subwayId = stationList.get(position).subwayid;

            if(view == null){
                rowView = inflater.inflate(R.layout.item_line, parent, false);
                holder = new SubwayViewHolder();

                holder.layout_back = rowView.findViewById(R.id.layout_back);
                holder.layout_line = rowView.findViewById(R.id.layout_line);
                holder.layout_station = rowView.findViewById(R.id.layout_station);
                holder.layout_train = rowView.findViewById(R.id.layout_train);
                holder.train_up = rowView.findViewById(R.id.train_up);
                holder.train_down = rowView.findViewById(R.id.train_down);
                holder.layout_train_down = rowView.findViewById(R.id.layout_train_down);
                holder.layout_train_up = rowView.findViewById(R.id.layout_train_up);
                holder.view_divider = rowView.findViewById(R.id.view_divider);
                holder.divider = rowView.findViewById(R.id.divider);
                holder.txt_station = rowView.findViewById(R.id.txt_station);
                holder.iconStation = rowView.findViewById(R.id.iconStation);
                holder.img_icon_up = rowView.findViewById(R.id.img_icon_up);
                holder.img_icon_down = rowView.findViewById(R.id.img_icon_down);
                holder.layoutBranch = rowView.findViewById(R.id.layoutBranch);
                holder.txtBranch =  rowView.findViewById(R.id.txtBranch);
                holder.exchange1 = rowView.findViewById(R.id.exchange1);

                rowView.setTag(holder);

                // 아이템 높이 조정
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.layout_train.getLayoutParams();
                // Row height comes from the "iListSize" preference in dp (default 50), converted
                // to pixels, e.g. 50 dp at density 2.0 gives 100 px. It is applied only when a row
                // is inflated, so recycled rows keep their height.
                int iHeight = mPref.getInt("iListSize", 50);
                params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iHeight, getResources().getDisplayMetrics());
                holder.layout_train.setLayoutParams(params);

                // 열차 text size
                holder.train_up.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                holder.train_down.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            } else {
                // Recycled row: its holder was stored as the tag when it was first inflated.
                rowView = view;
                holder = (SubwayViewHolder) view.getTag();
            }

            //노선 세로 선 색상
            holder.divider.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),tm.getLineColor(subwayId)));
            //역명 왼쪽 작은 아이콘
            holder.iconStation.setImageResource(tm.getStationImage(subwayId));
            //역명
            holder.txt_station.setText(stationList.get(position).name);
            holder.txt_station.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            // Hidden first so a recycled row does not keep a previous station's transfer icon.
            holder.exchange1.setVisibility(View.INVISIBLE);
            if(stationList.get(position).transfer != null) {

                String stationId = stationList.get(position).stationid;
                String transferSubwayId = stationList.get(position).transfer;
                String transferStationName = stationList.get(position).name;

                holder.exchange1.setImageResource(SubwayUtil.lineImage(stationList.get(position).transfer));
                holder.exchange1.setVisibility(View.VISIBLE);

                holder.exchange1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(getApplicationContext(), StationActivity.class);
                        intent.putExtra("stationId", stationId);
                        intent.putExtra("subwayId", transferSubwayId);
                        intent.putExtra("name", transferStationName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }

            //선택된 포지션
            if(iPosition == position && iPosition > 0 && favoritePos) {
                // Highlight colour is themed by the line id.
                holder.layout_back.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), tm.getPositionColor(subwayId)));
            }


            //init
            holder.train_down.setVisibility(View.INVISIBLE);
            // Both train labels and arrows start hidden; only a matching train in the loop below
            // shows them again.
            holder.train_up.setVisibility(View.INVISIBLE);

            holder.img_icon_down.setVisibility(View.INVISIBLE);
            holder.img_icon_up.setVisibility(View.INVISIBLE);
            // 하단 구분선
            holder.view_divider.setVisibility(View.VISIBLE);

            // The branch area is always hidden here.
            holder.layoutBranch.setVisibility(View.GONE);     //지선

            // Scans every train for each row, so the cost per row grows with the number of trains.
            // If several trains match the same station and direction, the last one in the list
            // wins the label.
            if(resultList != null) {
                for (TimeTableDb rs : resultList) {
                    String endStationName = rs.getEndstationname();
                    // Only "D" means down; any other code, including null-free unknown values, is
                    // treated as up.
                    String direction    = rs.getUpdowntypecode().equals("D") ? "1" : "0"; // direction: 0 up, 1 down
                    String trainNo      = rs.getTrainno();                //train no
                    String trainstatus    = rs.getTrainstatus(); // Whether the train arrives at the station or not.
                    String stationId      = rs.getStationid();
                    // This label format is what startRailblue splits on the newline to recover the
                    // train number.
                    String trainInfo      = endStationName + "행" + "\n" + trainNo;

                    // Set train up/down position.
                    if(stationList.get(position).stationid.equals(stationId) ) {

                        //상행
                        if(direction.equals("0") ) {

                            // Up trains: approaching (접근) puts the label and arrow at the bottom,
                            // departing (출발) at the top, arriving (도착) centred; any other status
                            // keeps the view's current gravity.
                            if("접근".equals(trainstatus) ){
                                holder.train_up.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                                holder.img_icon_up.setScaleType(ImageView.ScaleType.FIT_END);    //화살표 위치 조정
                            } else if("출발".equals(trainstatus)) {
                                holder.train_up.setGravity(Gravity.TOP | Gravity.CENTER);
                                holder.img_icon_up.setScaleType(ImageView.ScaleType.FIT_START);
                            }
                            else if("도착".equals(trainstatus)) {
                                holder.train_up.setGravity(Gravity.CENTER);
                                holder.img_icon_up.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }

                            holder.train_up.setVisibility(View.VISIBLE);
                            holder.img_icon_up.setVisibility(View.VISIBLE);
                            holder.layout_train_up.setVisibility(View.VISIBLE);
                            holder.img_icon_up.setImageResource(tm.getTrainFrontIcon(subwayId));

                            SpannableString spanString = new SpannableString(trainInfo);
                            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                            holder.train_up.setText(spanString);
                        }
                        //하행
                        else if(direction.equals("1")) {

                            // Down trains mirror the up case: approaching at the top, departing at
                            // the bottom. Any other status, not only arriving, is centred.
                            if("접근".equals(trainstatus) ){
                                holder.train_down.setGravity(Gravity.TOP | Gravity.CENTER);
                                holder.img_icon_down.setScaleType(ImageView.ScaleType.FIT_START);    //화살표 위치 조정
                            } else if("출발".equals(trainstatus)) {
                                holder.train_down.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                                holder.img_icon_down.setScaleType(ImageView.ScaleType.FIT_END);
                            } else {
                                holder.train_down.setGravity(Gravity.CENTER);
                                holder.img_icon_down.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }

                            holder.train_down.setVisibility(View.VISIBLE);
                            holder.img_icon_down.setVisibility(View.VISIBLE);
                            holder.layout_train_down.setVisibility(View.VISIBLE);
                            holder.img_icon_down.setImageResource(tm.getTrainFrontIcon(subwayId));

                            SpannableString spanString = new SpannableString(trainInfo);
                            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                            holder.train_down.setText(spanString);
                        }
                    }
                }

                // rail.blue
                SubwayUtil subwayUtil = new SubwayUtil();
                // Click listeners read the label text at click time, so they follow whatever train
                // the label shows after later refreshes.
                String companyCode = SubwayUtil.companyCode(subwayId);
                holder.train_up.setOnClickListener(view1 -> {
                    String trainInfo = holder.train_up.getText().toString();
                    startRailblue(subwayId, subwayUtil, companyCode, trainInfo);
                });
                holder.train_down.setOnClickListener(view1 -> {
                    String trainInfo = holder.train_down.getText().toString();
                    startRailblue(subwayId, subwayUtil, companyCode, trainInfo);
                });
            }

            // Open the station screen when the row is clicked
            rowView.setOnClickListener(view1 -> {
                // Row clicks open the station on this row's own line; the transfer icon above
                // opens the station on the transfer line instead.
                Intent intent =new Intent(getApplicationContext(), StationActivity.class);
                intent.putExtra("stationId", String.valueOf(stationList.get(position).stationid));
                intent.putExtra("subwayId", subwayId);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });

            return rowView;
        }
    }

    /** Inner Class */
    public class SubwayViewHolder {
        /**
         * Views cached once per inflated row and stored as the row's tag, so getView does not look
         * them up again on reuse.
         */
        public RelativeLayout layout_back;
        public RelativeLayout layout_line;
        public RelativeLayout layout_station;
        public RelativeLayout layout_train;
        public RelativeLayout layout_train_down;
        public RelativeLayout layout_train_up;
        public TextView train_up;
        public TextView train_down;
        public ImageView img_icon_up;
        public ImageView img_icon_down;
        public View view_divider;
        public View divider;
        public TextView txt_station;
        public ImageView exchange1;
        public ImageView iconStation;
        public RelativeLayout layoutBranch;
        public TextView txtBranch;
    }

    /**
     * True on every fifth refresh press, e.g. counts 1 to 4 give false and 5 gives true; it does
     * not check whether an ad is loaded.
     */
    private boolean canShowFullScreenAd() {
        return refreshCount % 5 == 0;
    }
}
