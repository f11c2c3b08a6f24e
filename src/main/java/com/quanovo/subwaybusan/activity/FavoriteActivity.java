/*
 * Lists the stations bookmarked in the "dwjhPref1" preferences, newest first, and opens
 * StationActivity for the tapped one. onCreate walks every stored entry and turns each short key
 * into a Station built from DataBaseHelper's record plus the saved timestamp. In the same pass it
 * rewrites entries keyed by a subway line into station-keyed ones. It then sorts the list by
 * timestamp, newest first, and hands it to FavoriteAdapter. The database helper opened in onCreate
 * is closed in onDestroy.
 */
package com.quanovo.subwaybusan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.adapter.FavoriteAdapter;
import com.quanovo.subwaybusan.db.DataBaseHelper;
import com.quanovo.subwaybusan.model.Station;
import com.quanovo.subwaybusan.util.SubwayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

public class FavoriteActivity extends AppCompatActivity {

    ToggleButton favoriteButton;
    ImageView stationView, transferView, today, map;
    private DataBaseHelper dataBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        dataBaseHelper = new DataBaseHelper(FavoriteActivity.this);

        favoriteButton = findViewById(R.id.btnFavorite);
        stationView = findViewById(R.id.station);
        transferView = findViewById(R.id.transfer);
        today = findViewById(R.id.today);
        map = findViewById(R.id.map);

        // This screen hides every navigation icon and the bookmark toggle, because none of them
        // applies to a list of favorites.
        stationView.setVisibility(View.GONE);
        transferView.setVisibility(View.GONE);
        today.setVisibility(View.GONE);
        map.setVisibility(View.GONE);
        favoriteButton.setVisibility(View.GONE);

        ArrayList<Station> favoriteList = new ArrayList<>();
        SharedPreferences pref = getSharedPreferences("dwjhPref1", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        Map<String,?> keys = pref.getAll();
        for(Map.Entry<String,?> entry : keys.entrySet()){
            String stationId = entry.getKey();
            // Only keys shorter than five characters are read as station ids. Longer keys are
            // skipped here but may still be handled as line entries below.
            if(stationId.length() < 5) {
                // The value is the yyyyMMddHHmmss string written when the station was bookmarked.
                String yyyymmddhhmmss = entry.getValue().toString();
                Station station = dataBaseHelper.findStationByStationId(stationId);

                // A fresh Station carries only the name, line, id and timestamp that the list and
                // the click handler use.
                Station favoriteStation = new Station();
                favoriteStation.setName(station.getName());
                favoriteStation.setSubwayid(station.getSubwayid());
                favoriteStation.setStationid(station.getStationid());
                // Parsing the 14-digit stamp as a number keeps time order, since its fields run
                // from year down to second. Two stamps that differ only in the last digit compare
                // by seconds.
                favoriteStation.setYyyymmddhhmmss(Double.parseDouble(yyyymmddhhmmss));
                favoriteList.add(favoriteStation);
            }
            // Entries keyed by subway line are rewritten as station-keyed favorites
            if(SubwayUtil.isSubwayLine(stationId)) {
                String savedStationId = entry.getValue().toString();
                if(savedStationId.equals("0")) {
                    // A line entry holding "0" has no station to migrate, so it is only deleted.
                    edit.remove(stationId);
                }else {
                    Date d = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The migrated station gets the current time, so it sorts as the newest
                    // favorite.
                    edit.putString(savedStationId,dateFormat.format(d));
                    edit.remove(stationId);
                }
                // apply persists the edits made for this entry, asynchronously.
                edit.apply();
            }
        }

        Collections.sort(favoriteList, new Comparator<Station>() {
            @Override
            public int compare(Station s1, Station s2) {
                // Returning 1 when s1 is older places it after s2, so the list runs newest to
                // oldest.
                if(s1.getYyyymmddhhmmss() < s2.getYyyymmddhhmmss()) {
                    return 1;
                }if(s1.getYyyymmddhhmmss() > s2.getYyyymmddhhmmss()) {
                    return -1;
                }
                return 0;
            }
        });
        final FavoriteAdapter adapter = new FavoriteAdapter(FavoriteActivity.this, favoriteList);

        ListView listView = findViewById(R.id.favorite_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Station favorite = (Station) listView.getItemAtPosition(position);
            Intent intent = new Intent(getApplicationContext(), StationActivity.class);
            // StationActivity receives both the station id and its line, read from the clicked
            // favorite.
            intent.putExtra("stationId",favorite.getStationid());
            intent.putExtra("subwayId",favorite.getSubwayid());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper created in onCreate.
        dataBaseHelper.close();
    }
}
