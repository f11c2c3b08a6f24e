/*
 * Shows the stations of one line as a RecyclerView, with each row marking trains at or near that
 * station. Live positions arrive as TimeTableDb records, either at construction or through
 * refresh. Each bind scans every record for ones matching the row's station id and draws a train
 * in the up or down lane according to direction and status. Tapping a station name opens its
 * station screen. Tapping a train label builds a deep link carrying the train's number and an
 * encoded query, and hands it to the system as a view intent.
 */
package com.quanovo.subwaybusan.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.activity.StationActivity;
import com.quanovo.subwaybusan.model.Station;
import com.quanovo.subwaybusan.model.TimeTableDb;
import com.quanovo.subwaybusan.util.SubwayUtil;
import com.quanovo.subwaybusan.util.ThemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class StationAdapter extends RecyclerView.Adapter<StationAdapter.ViewHolder> {
    private Context context;
    private List<Station> stationList;
    private List<TimeTableDb> resultList;
    ThemeManager tm;

    /**
     * A TextView has to be selected for marquee scrolling to run on long names when the layout
     * enables it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        TextView upTextView;
        TextView downTextView;
        ImageView upTrainImageView;
        public ImageView downTrainImageView;
        public ImageView iconStation;
        public View divider;
        public View stationDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.item_name);
            nameTextView.setSelected(true);
            upTextView = itemView.findViewById(R.id.item_up_textview);
            downTextView = itemView.findViewById(R.id.item_down_textview);
            upTrainImageView = itemView.findViewById(R.id.up_train_img);
            downTrainImageView = itemView.findViewById(R.id.down_train_img);
            iconStation = itemView.findViewById(R.id.iconStation);
            divider = itemView.findViewById(R.id.divider);
            stationDivider = itemView.findViewById(R.id.station_divider);
        }
    }

    /**
     * resultList may be null, in which case binding shows no trains.
     */
    public StationAdapter(Context context, List<Station> stationList, List<TimeTableDb> resultList) {
        this.context = context;
        this.stationList = stationList;
        this.resultList = resultList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_station, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        tm = new ThemeManager(context);

        String stationName = stationList.get(position).getName();
        final String subwayId = stationList.get(position).getSubwayid();
        // Every train view is hidden first because holders are reused. Only records that match
        // this row make them visible again.
        viewHolder.upTrainImageView.setVisibility(View.INVISIBLE);
        viewHolder.downTrainImageView.setVisibility(View.INVISIBLE);
        viewHolder.upTextView.setVisibility(View.INVISIBLE);
        // Both dividers take the line colour chosen by ThemeManager for the row's subway id.
        viewHolder.stationDivider.setBackgroundColor(ContextCompat.getColor(context, tm.getLineColor(subwayId)));
        viewHolder.divider.setBackgroundColor(ContextCompat.getColor(context, tm.getLineColor(subwayId)));
        viewHolder.downTextView.setVisibility(View.INVISIBLE);
        viewHolder.iconStation.setImageResource(tm.getStationImage(subwayId));

        SpannableString spannableString = new SpannableString(stationName);
        // Underlines the whole station name to mark it as tappable.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);

        viewHolder.nameTextView.setText(spannableString);
        viewHolder.nameTextView.setOnClickListener(view -> {
            Intent intent = new Intent(context, StationActivity.class);
            // The listener reads the list at click time, using the position captured when the row
            // was bound.
            intent.putExtra("stationId", stationList.get(position).getStationid());
            intent.putExtra("subwayId", subwayId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        });

        if (resultList != null) {
            for (TimeTableDb result : resultList) {
                String endstationname = result.getEndstationname();
                String trainno = result.getTrainno() + "";
                String trainstatus = result.getTrainstatus() + "";
                String updowntypecode = result.getUpdowntypecode() + "";
                String updown = null;

                // U maps to direction 0 (the up lane) and D to 1 (the down lane). Any other code
                // leaves updown null, so that record draws nothing.
                if ("U".equals(updowntypecode)) {
                    updown = "0";
                } else if ("D".equals(updowntypecode)) {
                    updown = "1";
                    }
                String stationid = result.getStationid();
                String destination = SubwayUtil.shortName(endstationname) + "행";
                // The label puts the train number on its own line after the destination.
                // railblueStart depends on this newline to pull the number back out.
                String trainLabel = destination +"\n" + trainno;
                SpannableString spannableText = new SpannableString(trainLabel);
                spannableText.setSpan(new UnderlineSpan(), 0, spannableText.length(), 0);


                // Records for other stations are ignored. If several records match the same row
                // and direction, the last one in the list sets that lane.
                if (stationList.get(position).stationid.equals(stationid)) {
                    if ("0".equals(updown)) {
                        // In the up lane, a departing train sits at the start, an approaching one
                        // at the end and an arrived one in the centre. Any other status keeps the
                        // scale type and gravity from the holder's previous use.
                        if ("출발".equals(trainstatus)) {
                            viewHolder.upTrainImageView.setScaleType(ImageView.ScaleType.FIT_START);
                            viewHolder.upTextView.setGravity(Gravity.START);
                        } else if ("접근".equals(trainstatus)) {
                            viewHolder.upTrainImageView.setScaleType(ImageView.ScaleType.FIT_END);
                            viewHolder.upTextView.setGravity(Gravity.END);
                        } else if ("도착".equals(trainstatus)) {
                            viewHolder.upTrainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            viewHolder.upTextView.setGravity(Gravity.CENTER);
                        }

                        viewHolder.upTrainImageView.setVisibility(View.VISIBLE);
                        viewHolder.upTextView.setText(spannableText);
                        viewHolder.upTextView.setVisibility(View.VISIBLE);

                    } else if ("1".equals(updown)) {
                        // The down lane mirrors the up lane: departing goes to the end,
                        // approaching to the start, and arrived stays centred.
                        if ("출발".equals(trainstatus)) {
                            viewHolder.downTrainImageView.setScaleType(ImageView.ScaleType.FIT_END);
                            viewHolder.downTextView.setGravity(Gravity.END);
                        } else if ("접근".equals(trainstatus)) {
                            viewHolder.downTrainImageView.setScaleType(ImageView.ScaleType.FIT_START);
                            viewHolder.downTextView.setGravity(Gravity.START);
                        } else if ("도착".equals(trainstatus)) {
                            viewHolder.downTrainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            viewHolder.downTextView.setGravity(Gravity.CENTER);
                        }
                        viewHolder.downTrainImageView.setVisibility(View.VISIBLE);
                        viewHolder.downTextView.setText(spannableText);
                        viewHolder.downTextView.setVisibility(View.VISIBLE);
                    }//end if
                }//end if
            }//end for
        }//end if

        final SubwayUtil subwayUtil = new SubwayUtil();
        // The company code and the util object are computed once per bind and captured by both
        // label listeners.
        final String company = SubwayUtil.companyCode(subwayId);

        viewHolder.upTextView.setOnClickListener(view -> railblueStart(subwayId, subwayUtil, company, viewHolder.upTextView));
        viewHolder.downTextView.setOnClickListener(view -> railblueStart(subwayId, subwayUtil, company, viewHolder.downTextView));
    }

    private void railblueStart(String subwayId, SubwayUtil subwayUtil, String company, TextView trainTextView) {


        // The text after the first newline of the clicked label is the train number written there
        // when the row was bound.
        String trainNo = trainTextView.getText().toString();
        String[] s = trainNo.split("\n");
        trainNo = s[1].replaceAll("\\n", "");

        //다크 모드 설정
        SharedPreferences sp = context.getSharedPreferences("dwjhPref1", Context.MODE_PRIVATE);
        // Dark mode is on only when the stored value is "1". A missing value defaults to "0".
        String setDarkMode = sp.getString("dark_mode", "0");

        String realtimeData = subwayUtil.getDate();
        StringBuffer sBuffer = new StringBuffer();
            // The query holds the date, the company and the train number converted by
            // SubwayUtil.getTrainNo, plus v=d when dark mode is on.
            sBuffer.append("date=" + realtimeData);
            sBuffer.append("&company=" + company);
            sBuffer.append("&train=" + SubwayUtil.getTrainNo(subwayId, trainNo));
        if("1".equals(setDarkMode)) {
            sBuffer.append("&v=d");
        }

        String encodeRailBlueQuery = null;

        try {
            // The whole query is URL-encoded as one value, so its & and = characters survive as
            // part of the outer link's last parameter.
            encodeRailBlueQuery = URLEncoder.encode(sBuffer.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Custom-scheme link for the app's own handler. It carries the subway id, the raw train
        // number, and an external page address with the encoded query appended.
        String url = "subwaybusan://railblue?subwayId=" + subwayId + "&trainNo=" + trainNo + "&railblueUrl=https://rail.blue/railroad/logis/Default.aspx?" + encodeRailBlueQuery;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return stationList.size();
    }

    /**
     * Replaces the live train records and rebinds every row. Trains that are no longer listed
     * disappear through the reset at the top of onBindViewHolder.
     */
    public void refresh(List<TimeTableDb> resultList){
        this.resultList = resultList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type, so every row uses the same layout.
        return 0;
    }
}
