/*
 * Renders a route search result as a RecyclerView of cards, one per step of the route. Each step's
 * type string picks the card layout in onCreateViewHolder and the bind method in onBindViewHolder,
 * so all three places must stay in step. SUBWAY maps to 1 and the ride card, WALKING to 2 and the
 * walk card, and SUMMARY to 3 and the summary card. The ride card looks up its boarding station in
 * the local database, so that tapping the name opens the timetable screen for that station.
 */
package com.quanovo.subwaybusan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quanovo.subwaybusan.R;
import com.quanovo.subwaybusan.activity.TimetableActivity;
import com.quanovo.subwaybusan.db.DataBaseHelper;
import com.quanovo.subwaybusan.model.RouteSearch;
import com.quanovo.subwaybusan.model.Station;
import com.quanovo.subwaybusan.util.SubwayUtil;
import com.quanovo.subwaybusan.util.ThemeManager;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Uses the raw ViewHolder type, so each bind method casts the holder to the card class that
 * matches the step type.
 */
public class RouteAdapter extends RecyclerView.Adapter {

    Context context;
    List<RouteSearch.Path.Leg.Step> stepList;
    private DataBaseHelper dataBaseHelper;
    ThemeManager tm;


    public RouteAdapter(Context context, List<RouteSearch.Path.Leg.Step> stepList) {
        this.context = context;
        this.stepList = stepList;
    }

    @Override
    public int getItemViewType(int position) {
        // Any step type other than the three known ones maps to 0, and onCreateViewHolder has no
        // card for 0.
        String type = stepList.get(position).getType();
        if ("SUBWAY".equals(type)) return 1;
        if ("WALKING".equals(type)) return 2;
        if ("SUMMARY".equals(type)) return 3;
        return 0;
    }

    @Override
    public int getItemCount() {
        return stepList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View vStart = LayoutInflater.from(context).inflate(R.layout.card_route_result_start, parent, false);
                return new CardRouteResultStart(vStart);
            case 2:
                View vTransper = LayoutInflater.from(context).inflate(R.layout.card_route_result_walk_transper, parent, false);
                return new CardRouteResultTransper(vTransper);
            case 3:
                View vSummary = LayoutInflater.from(context).inflate(R.layout.card_route_result_summary, parent, false);
                return new CardRouteResultSummary(vSummary);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new ThemeManager is created on every bind and kept in the field.
        tm = new ThemeManager(context);
        //Data setting
        if (stepList != null) {
            String type = stepList.get(position).getType();

            // The same type string checked in getItemViewType decides the cast here, so each
            // holder is the card class that was created for that type.
            if ("SUBWAY".equals(type)) onBindSubwayRoute((CardRouteResultStart) holder, position);
            if ("WALKING".equals(type)) onBindWalkingRoute((CardRouteResultTransper) holder, position);
            if ("SUMMARY".equals(type)) onBindSummaryRoute((CardRouteResultSummary) holder, position);
        }
    }

    public void onBindSubwayRoute(CardRouteResultStart holder, int position) {
        // Index of the last station in the step, kept as a string. With 6 stations it is "5",
        // which is shown as the number of stations travelled and also used to fetch the alighting
        // station.
        String endIndex = stepList.get(position).getStations().size() - 1 + "";
        // Only the first route of the step is read. Its type id is translated through SubwayUtil
        // into the app's own subway id, which then picks the line colour and icon.
        Integer naverType = stepList.get(position).getRoutes().get(0).getType().getId();

        // An express run is detected only when the operation type exactly matches the express
        // label. The result picks the description text further down.
        Boolean isExpress = stepList.get(position).getRoutes().get(0).getOperationType().equals("급행");

        String finalStation = stepList.get(position).getHeadsign();
        //종착하는 행선지
        String departureDoorNo = "";
        // The door number stays empty when no platform is given, so the door line then shows only
        // its prefix.
        if (stepList.get(position).getRoutes().get(0).getPlatform() != null) {
            departureDoorNo = stepList.get(position).getRoutes().get(0).getPlatform().getDoor();

        }
        //탑승하는 승차하는 문번호

        Integer duration = stepList.get(position).getDuration();
        //합계 시간
        String departureTime = stepList.get(position).getDepartureTime();
        String arrivalTime = stepList.get(position).getArrivalTime();
        String stationId = stepList.get(position).getStations().get(0).getId();
        // Reads the second station of the step, so a ride step needs at least two stations.
        String nextStationName = stepList.get(position).getStations().get(1).getName();
        String subwayId = SubwayUtil.getSubwayIdByNaverId(naverType);
        int lineColor = SubwayUtil.lineColor(subwayId);
        // Only the part after "T" is kept. A value ending in T08:15:30 gives 08:15:30, which
        // splits into 08, 15 and 30, and only the hour and minute are shown, as 08:15.
        String startTime = departureTime.split("T")[1];
        String enTime = arrivalTime.split("T")[1];
        String[] startArry = startTime.split(":");
        String[] endArry = enTime.split(":");
        Station station;
        dataBaseHelper = new DataBaseHelper(context);
        // Maps the step's first station id to a local Station record, whose station id the click
        // listener below passes to the timetable screen.
        station = dataBaseHelper.findStationByNaverStationId(stationId + "");

        holder.mStationName.setText(stepList.get(position).getStations().get(0).getName());
        holder.mStationName.setOnClickListener(view -> {
            Intent intent = new Intent(context, TimetableActivity.class);
            intent.putExtra("stationId", station.getStationid());
            // CLEAR_TOP clears any screens stacked above an existing timetable screen in the task
            // instead of piling another one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        });

        // The alighting station is the last one in the step, fetched by turning the endIndex
        // string back into a number.
        holder.mEndStationName.setText(stepList.get(position).getStations().get(Integer.valueOf(endIndex)).getName());
        // lineColor is a colour resource id, so it is resolved to an actual colour value here.
        holder.mStationLine.setBackgroundColor(ContextCompat.getColor(context, lineColor));
        holder.mStationNo.setImageResource(SubwayUtil.lineImage(subwayId));
        holder.mEndStationNo.setImageResource(SubwayUtil.lineImage(subwayId));

        // An express ride shows the headsign and the express label in a coloured font through
        // HTML. Other rides show the headsign with the bound-for suffix as plain text.
        if (isExpress) {
            holder.mDescription.setText(Html.fromHtml(" (<font color=\"#FF4081\">" + finalStation + "급행" + "</font>)"));
        } else {
            holder.mDescription.setText(" (" + finalStation + "행" + ")");
        }

        holder.mDescriptionDoor.setText("빠른 환승 " + departureDoorNo);
        // For 6 stations and a 12-minute duration, this reads as 5 stations and 12 minutes in the
        // card's own wording.
        holder.mViaStationCount.setText(String.format("%s개 역 (%s분)", "" + endIndex, "" + duration));
        holder.mDepartureTime.setText(startArry[0] + ":" + startArry[1]);
        holder.mArrivalTime.setText(endArry[0] + ":" + endArry[1]);
        holder.mNextStation.setText(nextStationName + "역 방면");
    }

    public void onBindWalkingRoute(CardRouteResultTransper holder, int position) {
        // The walk card shows only the step duration in minutes and, in parentheses, its
        // instruction text.
        Integer duration = stepList.get(position).getDuration();
        String instruction = stepList.get(position).getInstruction();
        holder.mTransferTime.setText(String.format("%s분", duration));
        holder.mTransferDistance.setText(String.format("(%s)", instruction));
    }

    public void onBindSummaryRoute(CardRouteResultSummary holder, int position) {
        Integer fare = stepList.get(position).getFare();
        Integer duration = stepList.get(position).getDuration();
        Integer transCount = stepList.get(position).getTransferCount();

        //요금 (카드) 1,690원
        DecimalFormat decFormat = new DecimalFormat("#,###");
        // Groups thousands with commas, so a fare of 1690 shows as 1,690.
        holder.mCharge.setText(String.format("요금(카드) %s원", decFormat.format(fare)));

        StringBuilder taketimes = new StringBuilder();

        // Splits the minute total into whole hours and leftover minutes. For 95 minutes this gives
        // 1 hour and 95 - 60 = 35 minutes, and the hour part is added in front only when it is at
        // least 1.
        long durationHour = TimeUnit.MINUTES.toHours(duration);
        long durationMin = TimeUnit.MINUTES.toMinutes(duration) - TimeUnit.HOURS.toMinutes(durationHour);
        String durationMinStr = durationMin + "분";

        if(durationHour > 0) {
            durationMinStr = durationHour + "시간 " + durationMinStr;
        }

        taketimes.append(durationMinStr);
        //소용 시간 31분
        holder.mNeedTime.setText(String.format("%s", taketimes));
        //환승 없으면 이 텍스트뷰 자체가 없어져야 함
        if (transCount > 0) {
            // The transfer text is set only when there is at least one transfer.
            holder.mTransperCount.setText(String.format("환승 %s회", transCount));

        } else {
            // With no transfers, the count view is removed from the layout with GONE instead of
            // showing zero.
            holder.mTransperCount.setVisibility(View.GONE);

        }

    }

    /**
     * 지하철 탑승 구간 화면
     */
    public class CardRouteResultStart extends RecyclerView.ViewHolder {
        View mLayout, mStationNameLayout, mExpandIcon, mAlarmLayout, mExitArrow, mStationLine;
        View mDescriptionDoorLayout, mDescriptionNextLine;
        TextView mAlarmSubject, mAlarmTime;
        TextView mStationName, mEndStationName, mDepartureTime, mArrivalTime, mDescription2, mDescription, mViaStationCount, mNextStation, mDescriptionDoor, mRealTime;
        ImageView mStationNo, mEndStationNo;

        /**
         * Looks up the ride card's views once per holder, so binding only has to set text, images
         * and colours.
         */
        public CardRouteResultStart(View root) {
            super(root);

            mLayout = root.findViewById(R.id.card_route_result_start_layout);                   //기본 레이아웃
            mStationNameLayout = root.findViewById(R.id.card_route_result_start_station_layout);
            mStationName = root.findViewById(R.id.card_route_result_start_station_name);        //선상 역명
            mEndStationName = root.findViewById(R.id.card_route_result_end_station_name);

            mDepartureTime = root.findViewById(R.id.card_route_result_start_station_time);      //출발 시간
            mArrivalTime = root.findViewById(R.id.card_route_result_end_station_time);          //도착 시간

            mStationLine = root.findViewById(R.id.card_route_result_start_station_line);        //노선 색
            mStationNo = root.findViewById(R.id.card_route_result_start_station_circle);        //노선 동그라미 영역
            mEndStationNo = root.findViewById(R.id.card_route_result_end_station_circle);        //노선 동그라미 영역

            mDescription = root.findViewById(R.id.card_route_result_start_station_description); //급행/일반
            mNextStation = root.findViewById(R.id.card_route_result_start_next_station);        //다음 역 방면
            mViaStationCount = root.findViewById(R.id.card_route_result_start_via_station_count_and_time);
            mDescriptionDoor = root.findViewById(R.id.card_route_result_start_station_door_no); //승강장 문 번호
            mRealTime = root.findViewById(R.id.card_route_result_start_realtime);
        }
    }

    /**
     * 도보 환승 구간 화면
     */
    public class CardRouteResultTransper extends RecyclerView.ViewHolder {
        View mLayout;
        TextView mTransferTime, mTransferDistance;



        /**
         * On the walk card, the view named as a station name holds the walking time, and the
         * distance view holds the instruction text.
         */
        public CardRouteResultTransper(View root) {
            super(root);

            mLayout = root.findViewById(R.id.card_route_result_via_layout);
            mTransferTime = root.findViewById(R.id.card_route_result_via_station_name);
            mTransferDistance = root.findViewById(R.id.card_route_result_distance);
        }
    }

    /**
     * Summary card holding the total time, the transfer count and the fare.
     */
    public class CardRouteResultSummary extends RecyclerView.ViewHolder {
        View mLayout;
        LinearLayout mSimpleLineLayout;
        TextView mNeedTime, mTransperCount, mCharge;

        public CardRouteResultSummary(View root) {
            super(root);

            mLayout = root.findViewById(R.id.card_route_result_summary_layout);
            mSimpleLineLayout = root.findViewById(R.id.card_route_result_summary_simple_line);
            mNeedTime = root.findViewById(R.id.card_route_result_summary_time);
            mTransperCount = root.findViewById(R.id.card_route_result_summary_transfer_count);
            mCharge = root.findViewById(R.id.card_route_result_summary_fare);
        }
    }

}
