/*
 * Lists every station from the database and narrows the list as the user types in the toolbar
 * search field, then opens StationActivity for the tapped station. onCreate loads the stations
 * into a CustomAdapter, and onCreateOptionsMenu wires the SearchView to this activity. Each text
 * change goes to onQueryTextChange, which hands the query to the adapter's single Filter. The
 * Filter matches against an untouched copy of the full list and swaps in the visible list that
 * getCount, getItem and getView all read. The database helper opened in onCreate is closed in
 * onDestroy.
 */
package com.quanovo.subwaybusan.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.db.DataBaseHelper;
import com.quanovo.subwaybusan.model.Station;
import com.quanovo.subwaybusan.util.HangulUtils;
import com.quanovo.subwaybusan.util.SubwayUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{

    private Toolbar tbMainSearch;
    private ListView searchListView;
    private DataBaseHelper dataBaseHelper;
    CustomAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        tbMainSearch = findViewById(R.id.tb_toolbarsearch);
        searchListView = findViewById(R.id.search_list_view);
        dataBaseHelper = new DataBaseHelper(this);
        // The stations are copied into a new ArrayList because the adapter keeps this list as its
        // first visible list and also copies it as the unfiltered source.
        List<Station> stationList = dataBaseHelper.findAllStations();
        ArrayList<Station> items= new ArrayList<>();

        for(Station station : stationList) {
           items.add(station);
        }
        adapter = new CustomAdapter(this, R.layout.item_search, items);
        searchListView.setAdapter(adapter);
        // getItemAtPosition goes through the adapter's getItem, which reads the filtered list, so
        // the position is resolved against what is on screen after filtering.
        searchListView.setOnItemClickListener((parent, view, position, id) -> {
            Station selectedItem = (Station)searchListView.getItemAtPosition(position);
            Intent intent = new Intent(getApplicationContext(), StationActivity.class);
            intent.putExtra("stationId",selectedItem.getStationid());
            intent.putExtra("subwayId",selectedItem.getSubwayid());
            // CLEAR_TOP means an existing StationActivity further down the back stack is brought
            // forward, and the activities above it are removed, instead of a new copy being
            // stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        setSupportActionBar(tbMainSearch);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_toolbarsearch).getActionView();
        searchView.setQueryHint("역명(초성)을 입력하세요");
        searchView.setOnQueryTextListener(this);
        // Expanding the SearchView at once lets the user type without first tapping the search
        // icon.
        searchView.setIconified(false);
        // When the query field gains focus, the soft keyboard is requested for the focused view so
        // typing can start immediately.
        searchView.setOnQueryTextFocusChangeListener((view, b) -> {
            if(b) {
                showInputMethod(view.findFocus());
            }
        });
        return true;
    }

    private void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null) {
            imm.showSoftInput(view, 0);
        }
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Called on every keystroke. Filtering runs off the UI thread, and results are published
        // back on it, so fast typing only replaces the pending query.
        adapter.getFilter().filter(s);
        return true;
    }

    /**
     * Holds two lists. listViewItemList is the full source and is never changed after
     * construction. filteredItemList is whatever the last filter published, and it drives the row
     * count and the row contents.
     */
    private class CustomAdapter extends ArrayAdapter<Station> implements Filterable {
        private ArrayList<Station> filteredItemList;
        private ArrayList<Station> listViewItemList;
        // One filter for the adapter, so a newer query replaces a pending older one.
        private Filter listFilter;
        public CustomAdapter(Context context, int textViewResourceId, ArrayList<Station> list) {
            super(context, textViewResourceId, list);
            filteredItemList = list;
            // The copy keeps the full station set even after filteredItemList is replaced by a
            // narrower result.
            listViewItemList = new ArrayList<>(filteredItemList);
        }

        @Override
        public int getCount() {
            return filteredItemList.size();
        }

        @SuppressLint("DefaultLocale") @Override
        public Filter getFilter() {
            if (listFilter == null) listFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence chars) {
                    // The query is lowercased before matching, so ASCII letters in a query match
                    // regardless of case. Hangul has no case and is unchanged.
                    chars = chars.toString().toLowerCase();

                    FilterResults filterResults = new FilterResults();

                    if(chars != null && chars.toString().length() > 0) {
                        ArrayList<Station> itemList = new ArrayList<>();
                        for(Station i : listViewItemList) {
                            // A station is kept if the string HangulUtils builds from its name and
                            // the query contains the query, or if the name itself contains the
                            // query. Each station is added at most once.
                            if(HangulUtils.getHangulInitialSound(i.getName(),chars.toString()).indexOf(chars.toString()) >= 0) {
                                itemList.add(i);
                            } else if (i.getName().contains(chars)) {
                                itemList.add(i);
                            }
                        }
                        filterResults.values = itemList;
                        filterResults.count = itemList.size();
                    }else {
                        // An empty query restores the whole list. For example, clearing the field
                        // publishes all stations again.
                        filterResults.values = listViewItemList;
                        filterResults.count = listViewItemList.size();
                    }
                    return filterResults;
                }

                @SuppressLint("DefaultLocale")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The published list replaces the visible one, and notifyDataSetChanged makes
                    // the ListView re-query getCount and getView.
                    filteredItemList = (ArrayList<Station>) results.values;
                    notifyDataSetChanged();
                }
            };
            return listFilter;
        }

        @Override
        public Station getItem(int position) {
            return filteredItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is. Only a new row is inflated.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.item_search, null);
            }
            ImageView imageView = convertView.findViewById(R.id.imageView);
            String name = filteredItemList.get(position).getName();
            // The row icon is chosen by the station's subway id through SubwayUtil.lineImage.
            imageView.setImageResource(SubwayUtil.lineImage(filteredItemList.get(position).getSubwayid()));
            imageView.requestLayout();
            TextView txt_name = convertView.findViewById(R.id.textView);
            txt_name.setText(name);
            return convertView;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning true marks submit as handled. The list is already filtered on each text
        // change, so nothing more is done here.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataBaseHelper.close();
    }
}
