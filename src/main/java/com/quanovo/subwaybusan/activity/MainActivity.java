/*
 * Builds the launcher rows from the line codes plus one favourites row, and routes a tap by its
 * position alone. Rows inside LINES open LineActivity with that code as "subwayId", and the row
 * after them opens FavoriteActivity. The options menu either starts SearchActivity or toggles the
 * stored "dark_mode" string in "dwjhPref1".
 */
package com.quanovo.subwaybusan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.model.MainItem;
import com.quanovo.subwaybusan.util.SubwayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the six lines, then the favourites. The menu opens the search and flips the
 * "dark_mode" preference that the rail.blue links read.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Order matters: a row's list position is also its index here, so position 0 opens line "1"
     * and position 5 opens "B1". Adding a code adds both a row and its target.
     */
    private static final String[] LINES = {"1", "2", "3", "4", "K6", "B1"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        List<MainItem> items = new ArrayList<>();
        for (String line : LINES) {
            items.add(new MainItem(SubwayUtil.lineName(line), SubwayUtil.lineImage(line)));
        }
        // Added last, so its position equals LINES.length, which is the first position the click
        // handler treats as not a line.
        items.add(new MainItem("즐겨찾기", R.drawable.ic_bookmark));

        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<MainItem>(this, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 is a single TextView, so the cast holds. The base adapter
                // fills the text from each item's toString(), and this override only adds the
                // icon.
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Resource ids go left, top, right, bottom, and 0 means no drawable on that side.
                // Every row sets its icon, so a recycled view never keeps a stale one.
                view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).icon, 0, 0, 0);
                return view;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent;
            // Example: position 3 gives subwayId "4". Position 6, the favourites row, fails the
            // test because LINES.length is 6.
            if (position < LINES.length) {
                intent = new Intent(this, LineActivity.class);
                intent.putExtra("subwayId", LINES[position]);
            } else {
                intent = new Intent(this, FavoriteActivity.class);
            }
            startActivity(intent);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_dark) {
            SharedPreferences pref = getSharedPreferences("dwjhPref1", MODE_PRIVATE);
            // Any stored value other than "1", including the default "0" when nothing is stored,
            // becomes "1". Only "1" goes back to "0".
            String darkMode = "1".equals(pref.getString("dark_mode", "0")) ? "0" : "1";
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            pref.edit().putString("dark_mode", darkMode).apply();
            return true;
        }
        // Ids not handled above go to the framework's default handling.
        return super.onOptionsItemSelected(item);
    }
}
