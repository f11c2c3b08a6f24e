/*
 * Shows a route between two stations: their names and line icons at the top, then a list of the
 * route's steps. Integer ids for the start and end come from the intent. They are looked up
 * through DataBaseHelper for display and sent to the route service through RetrofitGsonClient. The
 * request runs on an io thread and its result is handled on the main thread. There, the first
 * path's first leg becomes the RecyclerView's rows, behind a summary row. The database helper is
 * closed in onDestroy.
 */
package com.quanovo.subwaybusan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.adapter.RouteAdapter;
import com.quanovo.subwaybusan.api.RetrofitGsonClient;
import com.quanovo.subwaybusan.db.DataBaseHelper;
import com.quanovo.subwaybusan.model.RouteSearch;
import com.quanovo.subwaybusan.model.Station;
import com.quanovo.subwaybusan.util.SubwayUtil;
import com.quanovo.subwaybusan.util.ThemeManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RouteActivity extends AppCompatActivity {

    private DataBaseHelper dataBaseHelper;

    int startStation;
    int endStation;

    Station startStationInfo;
    Station endStationInfo;

    ImageView startStationImg;
    TextView startStationName;

    ImageView endStationImg;
    TextView endStationName;

    private RouteAdapter adapter;

    ToggleButton favoriteButton;
    ImageView stationView;
    ImageView transferView;
    ImageView today;
    ImageView map;

    ThemeManager tm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        tm = new ThemeManager(getBaseContext());

        favoriteButton = findViewById(R.id.btnFavorite);
        stationView = findViewById(R.id.station);
        transferView = findViewById(R.id.transfer);
        today = findViewById(R.id.today);
        map = findViewById(R.id.map);
        // Only the route is shown here, so every toolbar button of the shared layout is hidden.
        stationView.setVisibility(View.INVISIBLE);
        transferView.setVisibility(View.INVISIBLE);
        today.setVisibility(View.INVISIBLE);
        map.setVisibility(View.INVISIBLE);
        favoriteButton.setVisibility(View.INVISIBLE);

        Bundle bundle = getIntent().getExtras();
        // Without extras, both ids stay 0, and 0 is still looked up and requested.
        if(bundle != null) {
            startStation = bundle.getInt("startStation"); // startStation
            endStation = bundle.getInt("endStation"); // endStation
        }

        dataBaseHelper = new DataBaseHelper(this);
        // The lookup takes the id as a string, so the int is joined with an empty string. Both
        // results are dereferenced below, so each id must match a stored station.
        startStationInfo = dataBaseHelper.findStationByNaverStationId(startStation + "");
        endStationInfo = dataBaseHelper.findStationByNaverStationId(endStation + "");

        startStationImg = findViewById(R.id.startStationImg);
        endStationImg = findViewById(R.id.endStationImg);
        startStationName = findViewById(R.id.startStationName);
        endStationName = findViewById(R.id.endStationName);

        startStationName.setText(startStationInfo.getName());
        endStationName.setText(endStationInfo.getName());
        startStationImg.setImageResource(SubwayUtil.lineImage(startStationInfo.getSubwayid()));
        endStationImg.setImageResource(SubwayUtil.lineImage(endStationInfo.getSubwayid()));

        RetrofitGsonClient.getInstance().getService().route(startStation, endStation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<RouteSearch>() {
                    // onNext only stores the answer, and the UI is built in onComplete. If several
                    // answers arrive, the last one is used.
                    List<RouteSearch.Path> paths;
                    @Override
                    public void onNext(RouteSearch routeSearch) {
                        paths = routeSearch.getPaths();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Under the Rx contract, onComplete is not called after onError, so this
                        // toast is the only feedback on failure.
                        Toast.makeText(getApplicationContext(), "경로를 불러오지 못했어요.", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onComplete() {
                        // observeOn already delivers on the main thread, so runOnUiThread runs the
                        // block at once.
                        runOnUiThread(() -> {
                            // An answer without paths has no route to show.
                            if (paths == null || paths.isEmpty()) {
                                Toast.makeText(getApplicationContext(), "경로를 찾지 못했어요.", Toast.LENGTH_SHORT).show();
                            } else if (adapter == null) {
                                //리사이클러뷰와 어댑터 정의
                                List<RouteSearch.Path.Leg.Step> step = paths.get(0).getLegs().get(0).getSteps();
                                // Only the first path's first leg fills the list; other paths and
                                // legs are not shown. The adapter null check means the list is
                                // built only once.
                                RecyclerView recyclerView = findViewById(R.id.main_listview);
                                recyclerView.setLayoutManager(new LinearLayoutManager(RouteActivity.this));

                                // A SUMMARY step carrying the first path's duration, fare and
                                // transfer count is inserted at index 0, so the adapter shows it
                                // as the first row. This edits the list returned by getSteps in
                                // place, so that list must be modifiable.
                                RouteSearch.Path.Leg.Step summary = new RouteSearch.Path.Leg.Step();
                                summary.setType("SUMMARY");
                                summary.setDuration(paths.get(0).getDuration());
                                summary.setFare(paths.get(0).getFare());
                                summary.setTransferCount(paths.get(0).getTransferCount());
                                step.add(0,summary);

                                adapter = new RouteAdapter(RouteActivity.this, step);
                                recyclerView.setAdapter(adapter);
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataBaseHelper.close();
    }
}
