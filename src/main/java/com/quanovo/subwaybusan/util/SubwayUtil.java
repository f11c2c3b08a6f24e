/*
 * Collects helpers keyed by line id ("1" to "4", "K6", "B1"): display and wiki names, drawable and
 * color ids, company codes, train-number formatting and time arithmetic. Most members are static.
 * The instance part reads the clock once in the constructor; getDayWeek then classifies that
 * moment through getDate, which counts the small hours as the previous service day. Switches on a
 * String lineId throw NullPointerException for null, while the contains-based checks just return
 * false.
 */
package com.quanovo.subwaybusan.util;

import com.quanovo.subwaybusan.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SubwayUtil {
    /**
     * Set once by the constructor and never refreshed, so an instance kept past midnight still
     * reports the time it was created; getDate may move year, month, date and dayofweek back one
     * day.
     */
    int hour;
    int year;
    int month;
    int date;
    int dayofweek;
    Calendar calendar;

    // 다른 지역에 같은 이름의 역이 있는 경우 구분용 접미어를 붙인다
    public static String namuName(String lineCode, String stationName) {
        if ("고촌역".equals(stationName)
                || "교대역".equals(stationName)
                || "송정역".equals(stationName)
                || "중동역".equals(stationName)
                || "동백역".equals(stationName)
                || "금곡역".equals(stationName)
                || "종합운동장역".equals(stationName)
                || "중앙역".equals(stationName)
                || "양정역".equals(stationName)
                || "시청역".equals(stationName)
                || "남산역".equals(stationName)) {
            return stationName + "(부산)";
        }

        if ("동래역".equals(stationName)
                || "사상역".equals(stationName)
                || "화명역".equals(stationName)
                || "구포역".equals(stationName)
                || "부산역".equals(stationName)
                || "부산진역".equals(stationName)
                || "좌천역".equals(stationName)) {
            // Any lineCode other than "K6", null included, takes the city-rail suffix: "부산역" with
            // "K6" gives "부산역(동해선)", and with "2" gives "부산역(도시철도)".
            if ( "K6".equals(lineCode) ) {
                return stationName + "(동해선)";
            } else {
                return stationName + "(도시철도)";
            }
        }

        if ("부전역".equals(stationName)) return stationName + "(동해선)";
        if ("증산역".equals(stationName) || "신기역".equals(stationName)) return stationName + "(양산)";

        return stationName;
    }

    // 위키 문서 제목 규칙에 맞춘 역명
    public static String wikiName(String lineCode, String stationName) {
        // Tests the same station groups in the same order as namuName but joins most suffixes with
        // an underscore, so "시청역" gives "시청역_(부산)"; "부전역" gets a different suffix here than in
        // namuName.
        if ("고촌역".equals(stationName)
                || "교대역".equals(stationName)
                || "송정역".equals(stationName)
                || "중동역".equals(stationName)
                || "동백역".equals(stationName)
                || "금곡역".equals(stationName)
                || "종합운동장역".equals(stationName)
                || "중앙역".equals(stationName)
                || "양정역".equals(stationName)
                || "시청역".equals(stationName)
                || "남산역".equals(stationName)) {
            return stationName + "_(부산)";
        }

        if ("동래역".equals(stationName)
                || "사상역".equals(stationName)
                || "화명역".equals(stationName)
                || "구포역".equals(stationName)
                || "부산역".equals(stationName)
                || "부산진역".equals(stationName)
                || "좌천역".equals(stationName)) {
            if ( "K6".equals(lineCode) ) {
                return stationName + "_(동해선)";
            } else {
                return stationName + "_(도시철도)";
            }
        }

        if ("부전역".equals(stationName)) return stationName + "_(한국철도공사)";
        if ("증산역".equals(stationName) || "신기역".equals(stationName)) return stationName + "(양산)";

        return stationName;
    }


    public String getDate() {
        // Hours 0 to 3 belong to the previous day's service. For an instance created at 01:30 on
        // the 1st, the calendar steps back to the last day of the previous month, and the date
        // fields take that day's values. Since hour is never changed, each call repeats the same
        // shift.
        if(hour >= 0 && hour <= 3){
            calendar.add(Calendar.DATE, -1);
            year  = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            date = calendar .get(Calendar.DATE);
            dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
            // Back to today, so every call on this instance gives the same service day.
            calendar.add(Calendar.DATE, 1);
        }
        // Zero-pads month and day into yyyyMMdd, so month 3 and date 7 end the string in "0307",
        // which is the form the holiday list uses.
        return String.format(Locale.KOREA,"%d%02d%02d", year, month, date);
    }

    public SubwayUtil(){
        calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        year  = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        date = calendar .get(Calendar.DATE);
        dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String getCurSunday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        // Moves to Sunday within the current week as the default Calendar defines it, keeping
        // today's time, so whether the result is before or after today depends on the locale's
        // first day of the week.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return sdf.format(cal.getTime());
    }
    public static String getCurSaturday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        return sdf.format(cal.getTime());
    }
    public static int getHour(){
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public int getDayWeek(){
        /*
         * 1:평일, 2:토요일, 3:일요일
         * */
        // 임시공휴일, 공휴일은 일요일로 취급한다
        List<String> holidays = Arrays.asList(
                "20230301",
                "20230505",
                "20230527",
                "20230606",
                "20230815",
                "20230928",
                "20230929",
                "20230930",
                "20231003",
                "20231010",
                "20231225",
                "20240101",
                "20240209",
                "20240210",
                "20240211",
                "20240301",
                "20240505",
                "20240515",
                "20240606",
                "20240815",
                "20240916",
                "20240917",
                "20240918",
                "20241003",
                "20241009",
                "20241225"
        );
        int dayWeek;
        // getDate runs first in this chain, so for hours 0 to 3 dayofweek has already moved back
        // before the later branches read it: 02:00 on a Saturday counts as Friday and yields 1.
        // Calendar numbers Sunday 1 and Saturday 7.
        if (holidays.contains(getDate())){
            dayWeek = 3;
        } else if (dayofweek == 1){
            dayWeek = 3;
        } else if (dayofweek == 7){
            dayWeek = 2;
        } else {
            dayWeek = 1;
        }
        return dayWeek;
    }

    /**
     * K6 and B1 look day type 3 (Sundays and holidays) up as 2; other lines keep the day type.
     */
    public static int lineDayType(String lineId, int dayType) {
        if (Arrays.asList("K6", "B1").contains(lineId) && dayType == 3) {
            return 2;
        }
        return dayType;
    }

    /**
     * Returns fTime minus sTime in seconds. Only hours 00 and 01 are rewritten to 24 and 25, and
     * the lenient SimpleDateFormat rolls those into the next day: with "HHmmss", "003000" minus
     * "233000" gives 3600. A null time throws before the try block, and a parse failure returns 0,
     * the same result as for identical times.
     */
    public static int diffSec (String fTime, String sTime, String pattern) {
        // 자정 이후 00시, 01시는 24시, 25시로 바꿔 전날 시각보다 뒤에 오도록 한다
        if(fTime.startsWith("00")) {
            fTime = "24" + fTime.substring(2);
        } else if(fTime.startsWith("01")){
            fTime = "25" + fTime.substring(2);
        }
        if(sTime.startsWith("00")) {
            sTime = "24" + sTime.substring(2);
        } else if(sTime.startsWith("01")){
            sTime = "25" + sTime.substring(2);
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.KOREA);
        Date fDate;
        Date sDate;
        try {
            fDate = format.parse(fTime);
            sDate = format.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e){
            return 0;
        }
        return (int) ((fDate.getTime() - sDate.getTime()) / 1000);
    }

    public static String getTrainNo(String lineId, String upDown){
        // On line "1", a number starting with "2" has that character replaced by "1" and the rest
        // trimmed, so "2105" becomes "1105"; a null upDown throws here and in the B1 branch.
        if("1".equals(lineId) && upDown.startsWith("2")){
            upDown = "1"+upDown.substring(1).trim();
        }
        // B1 numbers move their first four characters behind the rest after a "BGL" prefix, so
        // "123456" becomes "BGL561234"; fewer than four characters throws
        // StringIndexOutOfBoundsException.
        if("B1".equals(lineId)){
            // 앞 4자리를 뒤로 옮기고 BGL 접두어를 붙인다
            return "BGL"+upDown.substring(4)+upDown.substring(0,4);
        }
        return upDown;
    }
    public static String shortName(String stationName){
        if("다대포해수욕장".equals(stationName)){
            return "다대포";
        } else {
            return stationName;
        }
    }
    public static String lineName(String lineId){
        // Unknown ids give an empty string.
        switch (lineId) {
            case "1": return "1호선";
            case "2": return "2호선";
            case "3": return "3호선";
            case "4": return "4호선";
            case "K6": return "동해선";
            case "B1": return "부산김해경전철";
            default: return "";
        }
    }

    /**
     * Returns a drawable resource id, or 0 for an unknown line; 0 is not a valid Android resource
     * id.
     */
    public static int lineImage(String lineId) {
        switch (lineId) {
            case "1":
                return R.drawable.ico_01;
            case "2":
                return R.drawable.ico_02;
            case "3":
                return R.drawable.ico_03;
            case "4":
                return R.drawable.ico_04;
            case "K6":
                return R.drawable.ico_k6;
            case "B1":
                return R.drawable.ico_b1;
            default:
                return 0;
        }
    }
    /**
     * Returns a color resource id, not a color value; unknown lines fall back to colorPrimary.
     */
    public static int lineColor(String lineId) {
        switch (lineId) {
            case "1": return R.color.line_1;
            case "2": return R.color.line_2;
            case "3": return R.color.line_3;
            case "4": return R.color.line_4;
            case "K6": return R.color.line_k6;
            case "B1": return R.color.line_b1;
            default: return R.color.colorPrimary;
        }
    }
    public static boolean isSubwayLine(String lineId){
        List<String> lineList = Arrays.asList(
                "1", "2", "3", "4", "B1", "K6"
        );
        return lineList.contains(lineId);
    }
    public static boolean isRealtime(String lineId){
        List<String> lineList = Arrays.asList(
                "1", "2", "3", "4"
        );
        return lineList.contains(lineId);
    }
    public static boolean notExistTrainNo(String lineId) {
        // 열차번호가 없는 노선
        List<String> lineList = Arrays.asList(
                "B1"
        );
        return lineList.contains(lineId);
    }


    /*
    현재날짜-시간 확인하기
     */
    public static String getCurrentTimeStamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date());
    }

    /**
     * Any id other than B1 and K6, null included, maps to "BTC".
     */
    public static String companyCode(String lineId) {
        if("B1".equals(lineId)){
            return "BGL";
        } else if("K6".equals(lineId)) {
            return "K";
        }
        return "BTC";
    }
    public static String trainNoPrefix(String lineId) {
        return "";
    }

    public static String getSubwayIdByNaverId(Integer subwayId) {
        // Maps the fixed numbers 71 to 74, 78 and 79 to line ids; any other number gives "", and a
        // null Integer throws when it is unboxed for the switch.
        switch (subwayId) {
            case 71:
                return "1";
            case 72:
                return "2";
            case 73:
                return "3";
            case 74:
                return "4";
            case 78:
                return "K6";
            case 79:
                return "B1";
            default:
                return "";
        }
    }

    public static String getHhmmss() {
        SimpleDateFormat format = new SimpleDateFormat("HHmmss");
        Date currentTime = new Date();
        return format.format(currentTime);
    }

    /**
     * Adds offsetSec to the current time, so positive values give a later time and negative ones
     * an earlier time. Only HHmmss is kept, so crossing midnight wraps the value, and a null
     * offset throws on unboxing.
     */
    public static String getHhmmssBeforeSeconds(Integer offsetSec)
    {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, offsetSec);
        SimpleDateFormat format = new SimpleDateFormat("HHmmss");
        return format.format(cal.getTime());
    }
}
