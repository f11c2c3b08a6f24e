/*
 * Backs an AdapterView list of saved stations, where each row shows a line icon chosen from the
 * station's subway id and the station name. The adapter keeps the list it was given rather than a
 * copy, so rows reflect that list whenever the host asks for them again.
 */
package com.quanovo.subwaybusan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.model.Station;

import java.util.ArrayList;

public class FavoriteAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Station> stations;
    private LayoutInflater mLayoutInflater;

    public FavoriteAdapter(Context mContext, ArrayList<Station> stations) {
        this.mContext = mContext;
        this.stations = stations;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Station getItem(int i) {
        return stations.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift when stations are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view passed in is ignored, so no
        // state from an earlier row can carry over.
        view = mLayoutInflater.inflate(R.layout.item_favorite, null);

        ImageView lineImage = view.findViewById(R.id.lineImage);
        TextView stationName = view.findViewById(R.id.stationName);
        String subwayid = stations.get(i).getSubwayid();

        // A station with no subway id gets neither an icon nor a name, and the row keeps whatever
        // the layout shows by default.
        if (subwayid != null) {
            // Only the ids 1 to 4, K6 and B1 pick an icon. Any other id leaves the image as the
            // layout sets it, but the name and colour are still filled in.
            switch (subwayid){
                case "1":
                    lineImage.setImageResource(R.drawable.ico_01);
                    break;
                case "2":
                    lineImage.setImageResource(R.drawable.ico_02);
                    break;
                case "3":
                    lineImage.setImageResource(R.drawable.ico_03);
                    break;
                case "4":
                    lineImage.setImageResource(R.drawable.ico_04);
                    break;
                case "K6":
                    lineImage.setImageResource(R.drawable.ico_k6);
                    break;
                case "B1":
                    lineImage.setImageResource(R.drawable.ico_b1);
                    break;
            }
            stationName.setText(stations.get(i).getName());
            stationName.setTextColor(ContextCompat.getColor(mContext, R.color.txt_color));
        }

        return view;
    }
}
