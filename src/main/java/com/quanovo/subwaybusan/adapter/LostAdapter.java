/*
 * Feeds an AdapterView with lost-property contact rows, each built from one Lost entry. A row
 * shows two line icons given as drawable resource ids, the station name and a phone number, read
 * by position from the list passed to the constructor.
 */
package com.quanovo.subwaybusan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.model.Lost;

import java.util.ArrayList;

public class LostAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<Lost> lostList;
    LayoutInflater mLayoutInflater;

    public LostAdapter(Context c, ArrayList<Lost> lostList){
        mContext = c;
        this.lostList = lostList;
        mLayoutInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return lostList.size();
    }

    @Override
    public Lost getItem(int i) {
        return lostList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call instead of reusing the supplied view, so every field
        // below is set from scratch.
        view = mLayoutInflater.inflate(R.layout.item_lost, null);

        ImageView lineImage = view.findViewById(R.id.lineImage);
        ImageView lineImage2 = view.findViewById(R.id.lineImage2);
        TextView stationName = view.findViewById(R.id.stationName);
        TextView tel = view.findViewById(R.id.tel);

        // getLineImage and getLineImage2 must return drawable resource ids, since they go straight
        // to setImageResource.
        lineImage.setImageResource(lostList.get(i).getLineImage());
        lineImage2.setImageResource(lostList.get(i).getLineImage2());
        stationName.setText(lostList.get(i).getStationName());
        tel.setText(lostList.get(i).getTel());

        return view;
    }
}
