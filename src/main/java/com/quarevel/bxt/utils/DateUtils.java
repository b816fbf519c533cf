package com.quarevel.bxt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the app. Timestamps handed to the server are seconds as text; the format
 * methods take milliseconds unless their name says the argument is a server time in seconds.
 */
public class DateUtils {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static long parse(String pattern, String text) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
    }

    private static String seconds(long millis) {
        return String.valueOf(millis / 1000);
    }

    private static Calendar dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** yyyy-MM-dd */
    public static String getYMDTime(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** yyyy/MM/dd */
    public static String getYMDTime1(long millis) {
        return format("yyyy/MM/dd", millis);
    }

    /** yyyy.MM.dd */
    public static String getYMDTimeD(long millis) {
        return format("yyyy.MM.dd", millis);
    }

    /** yyyy年MM月dd日 */
    public static String getYMDTimezh(long millis) {
        return format("yyyy年MM月dd日", millis);
    }

    /** yyyy年MM月 */
    public static String getYMTimezh(long millis) {
        return format("yyyy年MM月", millis);
    }

    /** yyyy-MM */
    public static String getYMTime(long millis) {
        return format("yyyy-MM", millis);
    }

    /** yyyy */
    public static String getYTime(long millis) {
        return format("yyyy", millis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getYMDHM(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String getPatrolCalendarYMDTime(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** yyyy/M/d, the key form of the patrol calendar (no zero padding), as its month view names days. */
    public static String getPatrolCalendarYMDTime_(long millis) {
        return format("yyyy/M/d", millis);
    }

    /** Seconds of the start (00:00:00) of the day that holds the moment. */
    public static String getStartTime(long millis) {
        return seconds(dayStart(millis).getTimeInMillis());
    }

    /** Seconds of the end (23:59:59) of the day that holds the moment. */
    public static String getEndTime(long millis) {
        return seconds(dayStart(millis).getTimeInMillis() + 86399000L);
    }

    /** Seconds of the start of a yyyy-MM-dd day, "" when the text is no such day. */
    public static String getStartTimeByDate(String date) {
        try {
            return seconds(parse("yyyy-MM-dd", date));
        } catch (ParseException e) {
            return "";
        }
    }

    /** Seconds of the end of a yyyy-MM-dd day, "" when the text is no such day. */
    public static String getEndTimeByDate(String date) {
        try {
            return seconds(parse("yyyy-MM-dd", date) + 86399000L);
        } catch (ParseException e) {
            return "";
        }
    }

    /** Seconds of the end of a yyyy/M/d day. */
    public static String getEndTimeByDate1(String date) throws ParseException {
        return seconds(parse("yyyy/MM/dd", date) + 86399000L);
    }

    /** Days in the month (1-12) of the year. */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Now plus the days and minutes, as yyyy-MM-dd HH:mm. */
    public static String getDate(int days, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.add(Calendar.MINUTE, minutes);
        return format("yyyy-MM-dd HH:mm", calendar.getTimeInMillis());
    }

    private static String shift(String pattern, String date, int field, int amount) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(parse(pattern, date));
            calendar.add(field, amount);
            return format(pattern, calendar.getTimeInMillis());
        } catch (ParseException e) {
            return date;
        }
    }

    /** A yyyy-MM month moved by the amount. */
    public static String addMonths(String date, int amount) {
        return shift("yyyy-MM", date, Calendar.MONTH, amount);
    }

    /** A yyyy年MM月 month moved by the amount. */
    public static String addMonthsZ(String date, int amount) {
        return shift("yyyy年MM月", date, Calendar.MONTH, amount);
    }

    /** A yyyy year moved by the amount. */
    public static String addYears(String year, int amount) {
        return shift("yyyy", year, Calendar.YEAR, amount);
    }

    /** A yyyy-MM-dd day moved by the amount. */
    public static String addDays(String date, int amount) {
        return shift("yyyy-MM-dd", date, Calendar.DAY_OF_MONTH, amount);
    }

    /** Whether the first time is not before the second, both read with the pattern. */
    public static boolean compareTime(String first, String second, String pattern) {
        try {
            return parse(pattern, first) >= parse(pattern, second);
        } catch (ParseException e) {
            return false;
        }
    }

    /** Whether the first time is not after the second. */
    public static boolean compareTimeOne(String first, String second, String pattern) {
        try {
            return parse(pattern, first) <= parse(pattern, second);
        } catch (ParseException e) {
            return false;
        }
    }

    /** Whether the first time is after the second. */
    public static boolean compareTimeTwo(String first, String second, String pattern) {
        try {
            return parse(pattern, first) > parse(pattern, second);
        } catch (ParseException e) {
            return false;
        }
    }

    /** Server seconds as yyyy-MM-dd HH:mm:ss. */
    public static String long2String(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds * 1000);
    }

    /** Server seconds as yyyy-MM-dd HH:mm. */
    public static String long2StringHHmm(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds * 1000);
    }

    /** Server seconds as yyyy-MM-dd HH:mm (the minute from index 14). */
    public static String long2StringHHmm2(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds * 1000);
    }

    /** Server seconds as yyyy/MM/dd HH:mm. */
    public static String long2StringHHmm3(long seconds) {
        return format("yyyy/MM/dd HH:mm", seconds * 1000);
    }

    /** Server seconds as MM-dd HH:mm. */
    public static String long2HHmm(long seconds) {
        return format("MM-dd HH:mm", seconds * 1000);
    }

    /** Server seconds (text) as yyyy-MM-dd. */
    public static String timeStamp2Date(String seconds) {
        return format("yyyy-MM-dd", Long.parseLong(seconds.trim()) * 1000);
    }

    /** yyyy/MM/dd, the form its callers' pickers give (yyyy-MM-dd too), as server seconds. */
    public static String ymd2Timestamp(String date) throws ParseException {
        return seconds(parse("yyyy/MM/dd", date.replace('-', '/')));
    }

    /** yyyy/MM/dd (or yyyy-M-d, as the date pickers give it) as server seconds. */
    public static String ymd2Timestamp1(String date) throws ParseException {
        return seconds(parse("yyyy-MM-dd", date.replace('/', '-')));
    }

    /** yyyy/MM/dd HH/mm/ss as server seconds. */
    public static String ymdhms2Timestamp(String date) throws ParseException {
        return seconds(parse("yyyy/MM/dd HH/mm/ss", date));
    }

    /** yyyy-MM-dd HH:mm as server seconds. */
    public static String ymdhm2Timestamp(String date) throws ParseException {
        return seconds(parse("yyyy-MM-dd HH:mm", date));
    }

    public static String ymdhm2Timestamp2(String date) throws ParseException {
        return seconds(parse("yyyy-MM-dd HH:mm", date));
    }

    /** yyyy.MM.dd HH:mm (as WheelDatePicker.getCurrentDateAndTime2 gives it) as server seconds. */
    public static String ymdhm2Timestamp3(String date) throws ParseException {
        return seconds(parse("yyyy.MM.dd HH:mm", date));
    }
}
