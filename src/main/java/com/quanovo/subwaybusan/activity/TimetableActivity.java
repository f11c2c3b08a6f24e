/*
 * Shows one station's train timetable for weekdays, Saturdays or Sundays and holidays, with
 * up-direction and down-direction trains side by side. onCreate reads the station id from the
 * intent extras and loads the station record. It colours the bars by line, restores the favourite
 * state from shared preferences, and wires buttons that open the station, rail-portal and map
 * screens. setTimetableDB queries the rows for a day type, turns each row into HTML strings for
 * one direction, marks the next train, and replaces the list adapter. The three radio buttons set
 * dayType and call setTimetableDB again.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.adapter.TimeTableAdapter;
import com.quanovo.subwaybusan.db.DataBaseHelper;
import com.quanovo.subwaybusan.model.Station;
import com.quanovo.subwaybusan.model.TimeTableDb;
import com.quanovo.subwaybusan.model.TimetableData;
import com.quanovo.subwaybusan.util.SubwayUtil;
import com.quanovo.subwaybusan.util.ThemeManager;
import com.quanovo.subwaybusan.view.CustomTitlebar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TimetableActivity extends AppCompatActivity{
    TextView txt_station;
    RadioButton btn_weekday;
    RadioButton btn_saturday;
    RadioButton btn_sunday;
    LinearLayout layout_btn;
    LinearLayout layout_sta_back;
    ListView list;
    ToggleButton favoriteButton;
    CustomTitlebar layTitle;
    ImageView stationView;
    ImageView transferView;
    ImageView today;
    ImageView map;
    String stationId;
    String subwayId;
    String x;
    String y;
    /**
     * Day type codes used here: 1 is weekday, 2 is Saturday and 3 is Sunday, matching
     * setWeekButton.
     */
    int dayType = 1;
    ThemeManager tm;
    boolean favoritePos;
    String prprstincd;
    private DataBaseHelper dataBaseHelper;
    TimeTableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);
        tm = new ThemeManager(getBaseContext());
        Bundle extras = getIntent().getExtras(); if(extras != null) {
            stationId = extras.getString("stationId");
            subwayId = extras.getString("subwayId");
        }
        dataBaseHelper = new DataBaseHelper(this);
        // From here on, subwayId and the station codes come from the database record, not from the
        // intent.
        Station station = dataBaseHelper.findStationByStationId(stationId);
        x = station.getGeomx();
        y = station.getGeomy();
        subwayId = station.getSubwayid();
        prprstincd = station.getPrprstincd();
        String stationName = station.getName();

        btn_weekday = findViewById(R.id.weekday);
        btn_saturday = findViewById(R.id.saturday);
        btn_sunday = findViewById(R.id.sunday);
        txt_station = findViewById(R.id.txt_station);
        layTitle = findViewById(R.id.layTitle);

        layout_sta_back = findViewById(R.id.layout_sta_back);
        layout_btn = findViewById(R.id.layout_btn);
        favoriteButton = findViewById(R.id.btnFavorite);
        stationView = findViewById(R.id.station);
        transferView = findViewById(R.id.transfer);
        today = findViewById(R.id.today);
        map = findViewById(R.id.map);
        today.setVisibility(View.GONE);

        Window window = getWindow();
        // Status-bar and radio-button tinting only happen on API levels above LOLLIPOP. Older
        // devices keep the default colours.
        if(Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP){
            //액티비티의 statusbar잠금
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //관련 플래그 설정
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //상태바 색상 변경
            window.setStatusBarColor(ContextCompat.getColor(getBaseContext(),tm.getStatusBarColor(subwayId)));
            btn_weekday.setButtonTintList(getResources().getColorStateList(tm.getStatusBarColor(subwayId)));
            btn_saturday.setButtonTintList(getResources().getColorStateList(tm.getStatusBarColor(subwayId)));
            btn_sunday.setButtonTintList(getResources().getColorStateList(tm.getStatusBarColor(subwayId)));
        }
        layTitle.setText(station.getName());
        layTitle.setBackgroundColorById(tm.getTitleBarColor(subwayId));

        SharedPreferences pref = getSharedPreferences("dwjhPref1", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A station counts as a favourite when its id exists as a key in this preferences file.
        // The stored value is the time it was added, as yyyyMMddHHmmss.
        if(pref.getString(stationId, null) != null){
            favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white));
            favoritePos = true;
        }
        // The same editor is reused for every click. Each click either removes the key or writes
        // the current timestamp, and apply then saves it in the background.
        favoriteButton.setOnClickListener(v -> {
            if(favoritePos) {
                editor.remove(stationId);
                Toast.makeText(getApplicationContext(),"즐겨찾기에서 삭제되었어요.",Toast.LENGTH_SHORT).show();
                favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bookmark));
                favoritePos = false;
            } else {
                Date today = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String date = dateFormat.format(today);
                editor.putString(stationId, date);
                favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white));
                Toast.makeText(getApplicationContext(),"즐겨찾기에 추가되었어요.",Toast.LENGTH_SHORT).show();
                favoritePos = true;
            }
            editor.apply();
        });
        stationView.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), StationActivity.class);
            // The received extras bundle is reused, with the ids overwritten, so any other extras
            // from the incoming intent are forwarded too.
            extras.putString("stationId",stationId);
            extras.putString("subwayId",subwayId);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        transferView.setOnClickListener(view -> {
            // The page address is built from the station's operator code, line code and station
            // code. It is passed on to RailportalActivity as railportalUrl.
            String url = String.format("http://hc.kric.go.kr/hc/visual/mobilehandicapped/indexMove.do?parmAreCd=02&parmRailOprIsttCd=%s&parmLnCd=%s&parmPrprStinCd=%s", station.getRailopristtcd(),station.getLncd(),station.getPrprstincd());
            Intent intent = new Intent(getApplicationContext(), RailportalActivity.class);
            extras.putString("railportalUrl",url);
            extras.putString("stationId", stationId);
            extras.putString("subwayId",subwayId);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        map.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), KakaoMapActivity.class);
            extras.putString("stationId",stationId);
            extras.putString("subwayId",subwayId);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        layTitle.setText(stationName);
        layTitle.setBackgroundColorById(tm.getTitleBarColor(subwayId));

        /*
         * 오늘 시간표
         * */
        dayType = SubwayUtil.lineDayType(subwayId, new SubwayUtil().getDayWeek());
        setTimetableDB(subwayId, stationId, dayType);

        /* 토요일, 휴일 버튼 설정*/
        setToday();
        btn_weekday.setOnClickListener(view -> {
            dayType = 1;
            setWeekButton(1);
            setTimetableDB(subwayId, stationId, dayType);
        });
        btn_saturday.setOnClickListener(view -> {
            dayType = 2;
            setWeekButton(2);
            setTimetableDB(subwayId, stationId, dayType);
        });
        btn_sunday.setOnClickListener(view -> {
            dayType = 3;
            setWeekButton(3);
            setTimetableDB(subwayId, stationId, dayType);
        });
    }

    private void setTimetableDB(String subwayId, String stationId, int dayType) {
        // The parameter, not the field, is remapped, so a button press stores the raw type and
        // only the query uses the line-specific one.
        dayType = SubwayUtil.lineDayType(subwayId, dayType);

        String date = new SubwayUtil().getDate();

        List<TimeTableDb> data = dataBaseHelper.findTimeTablesById(stationId, dayType);
        List<TimetableData> up = new ArrayList<>();
        List<TimetableData> down = new ArrayList<>();
        Boolean upnext = false;
        Boolean downnext = false;
        Boolean upNextFound = false;
        Boolean downNextFound = false;

        SharedPreferences darkPref = getSharedPreferences("dwjhPref1", MODE_PRIVATE);
        String isDark = darkPref.getString("dark_mode","0");

        // Each database row becomes at most one TimetableData. It goes into the up or the down
        // list depending on its direction code, and rows with any other code are left out.
        for(TimeTableDb d : data) {
            // The departure time is used only to find the next train. The displayed time is taken
            // from timeDown.
            String timeUp = d.getDeptime();
            String now = SubwayUtil.getHhmmss();

            String timeDown = d.getArrtime();
            // At sequence 1 the train starts at this station, so only the departure time is
            // meaningful. It is shown instead of the arrival time.
            if(d.subwaypathsequence == 1) {
                timeDown = d.getDeptime();
            }
            if (timeDown == null || timeDown.equals("")) {
                continue;
            }
            TimetableData t1 = new TimetableData();
            String hh = timeDown.substring(0,2);
            // Hours 00 and 01 become 24 and 25, so trains after midnight show and sort after 23.
            // For example, 003015 becomes 24:30:15.
            if("00".equals(hh)) {
                hh = "24";
            }
            if ("01".equals(hh)) {
                hh = "25";
            }
            String mm = timeDown.substring(2,4);
            String ss = timeDown.substring(4,6);

            int subwaypathSequence = d.getSubwaypathsequence();
            String trainno = d.getTrainno();
            String upDownId = d.getUpdowntypecode();
            String endStationName = SubwayUtil.shortName(d.getEndstationname());
            String trainTypeName = d.getTraintypecode();

            t1.setHour(hh);
            t1.setMinute(mm);
            t1.setSecond(ss);
            t1.setEndStationName(endStationName);
            t1.setTrainNo(trainno);
            t1.setStationId(stationId);
            t1.setSubwayId(subwayId);

            String company = SubwayUtil.companyCode(subwayId);
            StringBuffer params = new StringBuffer();
            // These query parameters identify the train for the external schedule link. The
            // dark-mode preference "1" adds v=d.
            params.append("date=" + date);
            params.append("&company=" + company);
            params.append("&train=" + SubwayUtil.getTrainNo(subwayId, trainno));
            if("1".equals(isDark)) {
                params.append("&v=d");
            }
            String encoded = null;
            try {
                // The whole parameter string is encoded as one value because it is embedded inside
                // the railblueUrl parameter of the app link.
                encoded = URLEncoder.encode(params.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The first row in query order whose departure, read as an HHmmss integer, exceeds now
            // is marked as next, once per direction. For example, with now at 083000, a row at
            // 084500 gives 84500 > 83000. The comparison uses the raw times, before the 24/25
            // remap.
            try {
                if(!upNextFound) {
                    if(Integer.parseInt(timeUp) > Integer.parseInt(now)) {
                        if ("U".equals(upDownId)) {
                            upnext = true;
                        }
                    }
                }
                if(!downNextFound) {
                    if(Integer.parseInt(timeUp) > Integer.parseInt(now)) {
                        if("D".equals(upDownId)) {
                            downnext = true;
                        }
                    }
                }
            } catch (NumberFormatException ignored) {}

            // The marked row's hour gets a red font prefix. The two flags are reset right away,
            // and the found flags keep later rows in that direction from being marked.
            if(upnext || downnext) {
                hh = "<font color=\"#FF0000\">"+hh;
            }
            if (upnext) {
                upNextFound = true;
                upnext = false;
            }
            if (downnext) {
                downNextFound = true;
                downnext = false;
            }
            // Up rows read left to right as train-number link, an origin label at sequence 1,
            // destination, then time. Down rows mirror this with the time first and the train link
            // last.
            if ("U".equals(upDownId)) {
                String upString;
                if(subwaypathSequence == 1) {
                    // The train number links to the app's own subwaybusan scheme, carrying the
                    // line, the train number and the encoded schedule URL.
                    upString = "<font color=\"#6666ff\"><a href=\"subwaybusan://railblue?subwayId="+subwayId+"&trainNo="+trainno+"&railblueUrl=https://rail.blue/railroad/logis/driveschedule.aspx?"+encoded+"\"><small><u>"+trainno+"</u></small></a></font>&nbsp;<font color=\"#FF4081\"><small>당역</font></small>&nbsp;"+endStationName+"&nbsp;<b>"+hh+":"+mm+":"+ss+"</b><br>";
                    // 당역 출발 열차
                } else {
                    upString = "<font color=\"#6666ff\"><a href=\"subwaybusan://railblue?subwayId="+subwayId+"&trainNo="+trainno+"&railblueUrl=https://rail.blue/railroad/logis/driveschedule.aspx?"+encoded+"\"><small><u>"+trainno+"</u></small></a></font>&nbsp;"+endStationName+"&nbsp;<b>"+hh+":"+mm+":"+ss+"</b><br>";
                    // 목적지 열차 일반
                }
                t1.setUp(upString);
                up.add(t1);
            }
            if ("D".equals(upDownId)) {
                String downString;
                if(subwaypathSequence == 1) {
                    // 당역 출발 열차
                    downString = "<b>"+hh+":"+mm+":"+ss+"</b>&nbsp;<font color=\"#FF4081\"><small>당역</small></font>&nbsp;"+endStationName+"&nbsp;<font color=\"#6666ff\"><a href=\"subwaybusan://railblue?subwayId="+subwayId+"&trainNo="+trainno+"&railblueUrl=https://rail.blue/railroad/logis/driveschedule.aspx?"+encoded+"\"><small><u>"+trainno+"</u></small></a></font><br>";
                } else {
                    // 목적지 열차 일반
                    downString = "<b>"+hh+":"+mm+":"+ss+"</b>&nbsp;"+endStationName+"&nbsp;<font color=\"#6666ff\"><a href=\"subwaybusan://railblue?subwayId="+subwayId+"&trainNo="+trainno+"&railblueUrl=https://rail.blue/railroad/logis/driveschedule.aspx?"+encoded+"\"><small><u>"+trainno+"</u></small></a></font><br>";
                }
                t1.setDown(downString);
                down.add(t1);
            }
        }
        // A new adapter is built on every call, so switching the day type replaces the whole list.
        adapter = new TimeTableAdapter(this, R.layout.item_timetable, up, down);

        list = findViewById(R.id.list);
        list.setAdapter(adapter);

        int hour = SubwayUtil.getHour();

        // The hour is remapped the same way as the rows, so 00 and 01 become 24 and 25.
        if(hour == 0 || hour == 1) {
            hour += 24;
        }

        // Scrolls to position hour minus 5. For example, at 14:00 it selects position 9, and at
        // 00:30 (hour 24) it selects position 19.
        list.setSelection(hour - 5);
    }


    private void setToday() {
        try {
            SubwayUtil subwayUtil = new SubwayUtil();
            int day = subwayUtil.getDayWeek();
            dayType = day;
            setWeekButton(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setWeekButton(int day) {
        // Any value other than 1 to 3 checks no button.
        switch(day) {
            case 1: // 평일
                btn_weekday.setChecked(true);
                break;
            case 2: // 토요일
                btn_saturday.setChecked(true);
                break;
            case 3: // 일요일
                btn_sunday.setChecked(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate, which every query in this screen uses.
        dataBaseHelper.close();
    }
    public static class SubwayViewHolder {
        public TextView txt_up;
        public TextView txt_down;
        public TextView txt_time;
        public LinearLayout layout_back;
        public View view_divider;
    }

    /**
     * Orders entries by their numeric hour string. Because 00 and 01 were stored as 24 and 25,
     * after-midnight trains sort after 23.
     */
    public static class HourComparator implements Comparator<TimetableData> {

        @Override
        public int compare(TimetableData t1, TimetableData t2) {
           return Integer.compare(Integer.parseInt(t1.getHour()), Integer.parseInt(t2.getHour()));
        }
    }
}
