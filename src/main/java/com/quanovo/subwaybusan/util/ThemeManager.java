/*
 * Maps a line id to the Android resource ids that theme that line's screens: title bar, line,
 * status bar and current-position colors, plus station and train-front drawables. Each getter
 * returns an id from R, not a resolved color or image, so callers still need Resources to use it.
 * Unknown ids fall back to colorPrimary, or to the unknown drawable for the train front, and a
 * null id throws NullPointerException in the String switch. The constructor only gathers the
 * context, its Resources and a private preferences file with an editor.
 */
package com.quanovo.subwaybusan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.quanovo.subwaybusan.R;

public class ThemeManager {
    private Context context;
    private Resources res;
    private SharedPreferences mPref;
    private SharedPreferences.Editor mPrefEdit;
    /**
     * These must stay compile-time String constants because the switch statements use them as case
     * labels.
     */
    public static final String LINE_1 = "1";
    public static final String LINE_2 = "2";
    public static final String LINE_3 = "3";
    public static final String LINE_4 = "4";
    public static final String LINE_B1 = "B1";
    public static final String LINE_K6 = "K6";

    // Action Bar 색상
    public int getTitleBarColor(String lineId) {
        // For every line this returns the same ids as SubwayUtil.lineColor, so both mappings have
        // to change together for a line's title bar to match.
        switch (lineId) {
            case LINE_1: return R.color.line_1;
            case LINE_2: return R.color.line_2;
            case LINE_3: return R.color.line_3;
            case LINE_4: return R.color.line_4;
            case LINE_K6: return R.color.line_k6;
            case LINE_B1: return R.color.line_b1;
            default: return R.color.colorPrimary;
        }
    }
    public int getLineColor(String lineId) {
        switch (lineId) {
            case LINE_1: return R.color.line_1_1;
            case LINE_2: return R.color.line_2_1;
            case LINE_3: return R.color.line_3_1;
            case LINE_4: return R.color.line_4_1;
            case LINE_K6: return R.color.line_k6_1;
            case LINE_B1: return R.color.line_b1_1;
            default: return R.color.colorPrimary;
        }
    }
    public int getStationImage(String lineId) {
        switch (lineId) {
            case LINE_1: return R.drawable.icon_1_norm;
            case LINE_2: return R.drawable.icon_2_norm;
            case LINE_3: return R.drawable.icon_3_norm;
            case LINE_4: return R.drawable.icon_4_norm;
            case LINE_K6: return R.drawable.icon_k6_norm;
            case LINE_B1: return R.drawable.icon_b1_norm;
            default: return R.color.colorPrimary;
        }
    }
    // 호선별 상태바 색상
    public int getStatusBarColor(String lineId) {
        switch (lineId) {
            case LINE_1: return R.color.line_1_dark;
            case LINE_2: return R.color.line_2_dark;
            case LINE_3: return R.color.line_3_dark;
            case LINE_4: return R.color.line_4_dark;
            case LINE_K6: return R.color.line_k6_dark;
            case LINE_B1: return R.color.line_b1_dark;
            default: return R.color.colorPrimary;
        }
    }

    // 현재역 표시 색상(호선별)
    public int getPositionColor(String lineId) {
        switch (lineId) {
            case LINE_1: return R.color.line_1_dim;
            case LINE_2: return R.color.line_2_dim;
            case LINE_3: return R.color.line_3_dim;
            case LINE_4: return R.color.line_4_dim;
            case LINE_K6: return R.color.line_k6_dim;
            case LINE_B1: return R.color.line_b1_dim;
            default: return R.color.colorPrimary;
        }
    }

    // 구분선 색상
    public int getDividerColor() {
        return R.color.divider_line;
    }

    // 실시간열차 아이콘(0: 상행, 그 외: 하행)
    public int getTrainIcon(int direction) {
        // Only 0 selects the up icon; any other value, negative included, gives the down icon.
        if(direction == 0) {
            return R.drawable.train_a_up;
        } else {
            return R.drawable.train_a_down;
        }
    }
    public int getTrainFrontIcon(String lineId) {
        switch (lineId) {
            case LINE_1: return R.drawable.krps1001;
            case LINE_2: return R.drawable.krps2000;
            case LINE_3: return R.drawable.krps3000;
            case LINE_4: return R.drawable.krps4000;
            case LINE_K6: return R.drawable.kr371000;
            case LINE_B1: return R.drawable.krbgl1000;
            default: return R.drawable.unknown;
        }
    }

    /**
     * Holds on to the passed Context for the instance's lifetime. MODE_PRIVATE limits the
     * preferences file to this app, and the single editor created here applies changes only after
     * apply or commit is called on it.
     */
    public ThemeManager(Context context) {
        this.context = context;
        this.res = context.getResources();
        // Renaming the file starts from an empty preferences file.
        this.mPref = context.getSharedPreferences("dwjhPref1", Context.MODE_PRIVATE);
        this.mPrefEdit = mPref.edit();
    }
}
