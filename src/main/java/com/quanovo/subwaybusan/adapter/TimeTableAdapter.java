/*
 * Builds the rows of an hour-by-hour timetable list from separate lists of up-direction and
 * down-direction entries. The constructor first groups each list by hour into a map, joining the
 * texts of entries that share an hour. It then walks a fixed run of hour labels from "05" to "25"
 * and keeps one combined TimetableData for each hour with data in either direction. getView fills
 * a recycled row layout from that combined list and renders each direction's text as HTML with
 * tappable links.
 */
package com.quanovo.subwaybusan.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.activity.TimetableActivity;
import com.quanovo.subwaybusan.model.TimetableData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimeTableAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    int layout;
    /**
     * Combined per-hour rows, built once in the constructor; getCount and getView both read from
     * it.
     */
    List<TimetableData> timetableData;

    public TimeTableAdapter(Context context, int layout, List<TimetableData> upTime, List<TimetableData> downTime) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = layout;

        // 상행과 하행 자료의 데이터 형을 맞추기 위해서 리스트로 저장되어 있는 자료를 map으로 변경한다.
        Map<String, String> upMap = new LinkedHashMap<>();
        // Only getUp is read from upTime entries. Two entries with hour "07" and texts "A" and "B"
        // give "07" -> "AB", in list order. A null text is joined as the string "null".
        for(TimetableData item : upTime) {
            String hour = item.getHour();
            String data = item.getUp();
            if(upMap.get(hour) != null) {
                upMap.put(hour, upMap.get(hour) + data);
            } else {
                upMap.put(hour, "" + data);
            }
        }
        Map<String, String> downMap = new LinkedHashMap<>();
        // Same grouping for downTime entries, reading only getDown.
        for(TimetableData item : downTime) {
            String hour = item.getHour();
            String data = item.getDown();
            if(downMap.get(hour) != null) {
                downMap.put(hour, downMap.get(hour) + data);
            } else {
                downMap.put(hour, "" + data);
            }
        }

        // 시간대별로 상행과 하행을 묶은 리스트 생성 (자료가 없는 시간대는 제외)
        List<String> hourList = Arrays.asList("05", "06", "07", "08", "09", "10", "11", "12",
                "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25");
        List<TimetableData> listTimetableData = new ArrayList<>();
        // The row order comes from these fixed labels, not from the maps. An hour key spelled any
        // other way, such as "5" or "04", never reaches a row.
        for(String s : hourList) {
            TimetableData data = new TimetableData();
            data.setHour(s);
            data.setUp(upMap.get(s));
            data.setDown(downMap.get(s));
            // An hour with no entry in either map is skipped, so getCount can be smaller than the
            // 21 labels.
            if(upMap.get(s) != null || downMap.get(s) != null) {
                listTimetableData.add(data);
            }
        }
        this.timetableData = listTimetableData;
    }

    @Override
    public int getCount() {
        return timetableData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimetableData data = timetableData.get(position);
        TimetableActivity.SubwayViewHolder vh;
        // A row is inflated only when there is no view to recycle. The holder stored as the row's
        // tag lets a reused row skip the findViewById lookups.
        if(convertView == null) {
            convertView = inflater.inflate(layout, parent, false);

            vh = new TimetableActivity.SubwayViewHolder();
            vh.txt_up = convertView.findViewById(R.id.txt_table_up);
            vh.txt_up.setMovementMethod(LinkMovementMethod.getInstance());
            vh.txt_up.setLinksClickable(true);
            vh.txt_down = convertView.findViewById(R.id.txt_table_down);
            vh.txt_down.setMovementMethod(LinkMovementMethod.getInstance());
            vh.txt_down.setLinksClickable(true);
            vh.txt_time = convertView.findViewById(R.id.txt_hour);
            vh.layout_back = convertView.findViewById(R.id.layout_back);
            vh.view_divider = convertView.findViewById(R.id.view_divider);
            convertView.setTag(vh);
        } else {
            vh = (TimetableActivity.SubwayViewHolder)convertView.getTag();
        }

        // Both branches set the text because a recycled row still shows the previous row's values.
        // A direction with no data for this hour is cleared to empty.
        if(data.up != null) {
            vh.txt_up.setText(Html.fromHtml(timetableData.get(position).up));
        } else {
            vh.txt_up.setText("");
        }

        if(data.down != null) {
            vh.txt_down.setText(Html.fromHtml(timetableData.get(position).down));
        } else {
            vh.txt_down.setText("");
        }
        vh.txt_time.setText(timetableData.get(position).hour);

        return convertView;
    }
}
