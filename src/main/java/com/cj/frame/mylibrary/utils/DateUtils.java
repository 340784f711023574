/*
 * Static helpers for dates and times. They read fields of the current moment from a fresh
 * Calendar, split a count of seconds into day, hour, minute and second parts, build a 6-by-7 month
 * grid, and convert between strings, Date objects and epoch values through SimpleDateFormat. No
 * state is kept: each call creates its own Calendar or SimpleDateFormat, so no formatter is shared
 * between threads. getFormatTime, getDateToString and the getTime overloads take epoch seconds and
 * multiply by 1000 before building a Date. getStringToDate returns milliseconds and handleDate
 * takes milliseconds.
 */
package com.cj.frame.mylibrary.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * getNumberTime acts on mmss, HH小时mm分钟ss秒, dd天HH小时mm分钟ss秒 and HHmmss only; any other value
     * falls to default and gives an empty string.
     */
    public enum FormatType {
        HH小时mm分钟ss秒, dd天HH小时mm分钟ss秒,
        yyyy, yyyyMM, yyyyMMdd, yyyyMMddHHmm, yyyyMMddHHmmss, MMdd, HHmm, MM, dd, MMddHHmm, HHmmss, mmss
    }

    /**
     * 获取当前年份
     *
     * @return
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取月份
     *
     * @return (1-12)
     */
    public static int getMonth() {
        // Calendar.MONTH counts January as 0, so 1 is added to give 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取月份中的某一天（几号）
     *
     * @return
     */
    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前星期（周几）
     *
     * @return
     */
    public static int getCurrentDayOfWeek() {
        // Uses Calendar numbering, from 1 for Sunday to 7 for Saturday.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取当前小时
     *
     * @return
     */
    public static int getHour() {
        // HOUR_OF_DAY is the 24-hour field, 0 to 23.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取当前分钟
     */
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 获取当前秒
     */
    public static int getSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /**
     * 将秒数按指定类型转换为时长字符串
     *
     * @param time
     * @param formatType
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getNumberTime(String time, FormatType formatType) {
        // parseLong throws NumberFormatException for null or non-numeric text. Example: 90061
        // seconds gives second 1 and minute 1501, so hour 25 and day 1; then hour becomes 1 and
        // minute becomes 1.
        long t = Long.parseLong(time);
        long second = t % 60;
        long minute = t / 60;
        long hour = minute / 60;
        // Days are taken from the full hour count before hour and minute are reduced to their
        // remainders.
        int day = (int) (hour / 24);
        hour = hour % 24;
        minute = minute % 60;
        String times = "";
        switch (formatType) {
            case mmss:
                // %02d pads to two digits, so 90061 seconds gives 01:01; hours and days are
                // dropped from this form.
                times = String.format("%02d:%02d", minute, second);
                break;
            case HH小时mm分钟ss秒:
                // No zero padding here: 3725 seconds gives 1小时2分钟5秒.
                times = hour + "小时" + minute + "分钟" + second + "秒";
                break;
            case dd天HH小时mm分钟ss秒:
                times = day + "" + hour + "" + minute + "" + second + "";
                break;
            case HHmmss:
                times = String.format("", hour, minute, second);
                break;
            default:
                break;
        }
        return times;
    }

    /**
     * 将秒数按指定格式转换为倒计时字符串
     *
     * @param time
     * @param formatType
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getCountDownTime(String time, String formatType) {
        // Splits the seconds the same way as getNumberTime. formatType must not be null, because
        // equals is called on it.
        long t = Long.parseLong(time);
        long second = t % 60;
        long minute = t / 60;
        long hour = minute / 60;
        int day = (int) (hour / 24);
        hour = hour % 24;
        minute = minute % 60;
        String times = "";
        if (formatType.equals("")) {
            times = String.format("", hour, minute, second);
        } else if (formatType.equals("")) {
            times = day + "" + hour + "" + minute + "" + second + "";
        } else {
            times = hour + "" + minute + "" + second + "";
        }
        return times;
    }

    /**
     * date转Calendar
     */
    public static Calendar dataToCalendar(Date date) {
        // getInstance starts from the current time in the default zone; setTime then replaces the
        // instant with that of date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;

    }

    /**
     * Calendar 转date
     */
    public static Date calendarToData(Calendar calendar) {
        return calendar.getTime();
    }

    /**
     * Calendar 转date
     */
    public static Date calendarToData() {

        // This no-argument form returns the current moment.
        return Calendar.getInstance().getTime();
    }

    /**
     * 判断是否闰年
     *
     * @param year
     * @return
     */
    public static boolean isLeap(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, and 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * 获取对应年对应月有多少天
     *
     * @param year
     * @param month
     * @return
     */
    public static int getDaysOfMonth(int year, int month) {
        // -1 stays for any month outside 1 to 12. February falls through to default, which only
        // breaks, so the leap-year value is kept.
        int day = -1;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            case 2:
                day = isLeap(year) ? 29 : 28;
            default:
                break;
        }
        return day;
    }

    /**
     * 获取上一个月的天数
     */
    public static int getLastDaysOfMonth(int year, int month) {
        // January wraps to December of the year before, so (2024, 1) gives 31.
        if (month == 1)
            return getDaysOfMonth(year - 1, 12);
        else
            return getDaysOfMonth(year, month - 1);
    }

    /**
     * 可用来格式化当前需显示的日历（6行7列），不在该月的位置填入上月或下月的日期
     *
     * @param year
     * @param month
     * @return
     */
    public static int[][] getDayOfMonthFormat(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1.
        calendar.set(year, month - 1, 1);// 把日期设置为当月第一天
        int[][] day = new int[6][7];
        // start runs from 1 for Sunday to 7 for Saturday, so row 0 begins with start - 1 cells
        // from the previous month and the columns begin on Sunday.
        int start = calendar.get(Calendar.DAY_OF_WEEK);// 返回是一个星期中的某天
        int days = getDaysOfMonth(year, month);// 日历当前月可能的最多天数
        int days2 = getLastDaysOfMonth(year, month);// 上个月的天数
        int k = 1;
        int k2 = 1;
        for (int i = 0; i < day.length; i++) {
            for (int j = 0; j < day[i].length; j++) {
                if (i == 0 && j < start - 1) {
                    // March 2024 begins on a Friday (start 6) and February 2024 has 29 days, so j
                    // = 0..4 gives 29 - 6 + 2 + j = 25 to 29.
                    day[i][j] = days2 - start + 2 + j;// i=0为上一月的余数天
                } else if (k <= days) {
                    day[i][j] = k;
                    k++;
                } else {// 为下一月的天
                    day[i][j] = k2;
                    k2++;
                }
            }
        }
        return day;
    }

    /**
     * 字符串转换成日期 如果转换格式为"yyyy-MM-dd",则其他时间转换默认为0
     *
     * @param str
     * @return date
     */
    public static Date strToDate(String str, String format) {

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The ParsePosition form returns null instead of throwing when the text does not match,
        // and it stops at the end of the matched part.
        return sdf.parse(str, new java.text.ParsePosition(0));
    }

    public static Date strToDate(String str) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(str, new java.text.ParsePosition(0));
    }

    /**
     * 将Date类型转成指定类型字符串
     *
     * @param date
     * @return String
     */
    public static String dateToStrLong(java.util.Date date) {
        // Only the date part is written, for example 2024-03-01.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * @param date   1482132000
     * @param format yyyy-MM-dd
     * @return
     */
    public static String getFormatTime(long date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);  // 实例化模板对象
        // date is in seconds; multiplying by 1000 gives the milliseconds that Date expects.
        Date d = new Date(date * 1000);   // 实例化Date对象
        return sdf.format(d);    // 格式化输出
    }

    public static String getDateToString(String time, String format) {
        // The string is epoch seconds; parseLong throws on non-numeric text.
        long beforeTime = (Long.parseLong(time)) * 1000;
        java.text.DateFormat df = new java.text.SimpleDateFormat(format);
        Date date = new Date(beforeTime);
        return df.format(date);
    }

    public static long getStringToDate(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // d starts as the current time, so a ParseException is printed and the current time in
        // milliseconds is returned.
        Date d = new Date();   // 实例化Date对象
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    public static String getTime(long cTime, String format) {
        // changeTime is the number of seconds since cTime. Under a minute the result is a bare
        // seconds count, under an hour minutes, under a day hours; for example, 150 seconds ago
        // gives 2. A day or more, or zero or negative (cTime now or later), formats cTime * 1000
        // with format.
        long changeTime = System.currentTimeMillis() / 1000 - cTime;

        return changeTime > 0 ? (changeTime < 60 ? (changeTime + "") : (changeTime < 60 * 60 ? (changeTime / 60 + "") : (changeTime < 60 * 60 * 24 ? (changeTime / 60 / 60 + "") : (new SimpleDateFormat(format).format(cTime * 1000))))) : (new SimpleDateFormat(format).format(cTime * 1000));


    }

    public static String handleDate(long time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and then parsing cuts both instants to local midnight, so daysAgo counts
        // calendar days. A message at 23:50 yesterday, checked at 00:10 today, gives 1.
        Date messageDay = sdf.parse(sdf.format(new Date(time)));
        Date currentDay = sdf.parse(sdf.format(new Date()));
        long lTimeMessageDay = messageDay.getTime();
        long lTimecurrentDay = currentDay.getTime();
        // 1000 * 3600 * 24 = 86,400,000 fits in an int.
        long daysAgo = (lTimecurrentDay - lTimeMessageDay) / (1000 * 3600 * 24);
        String strDate = "";
        if (daysAgo < 1) {
            strDate = new SimpleDateFormat("").format(time);
        } else if (daysAgo == 1) {
            strDate = new SimpleDateFormat("").format(time);
        } else if (daysAgo == 2) {
            strDate = new SimpleDateFormat("").format(time);
        } else {
            strDate = "";
        }
        return strDate;
    }

    public static String timeSwitch(String oldTime, String formatForm, String formatTo) {
        // An empty input returns before any parsing. On a ParseException the trace is printed and
        // the initial str is returned.
        if (ValidationUtils.isEmpty(oldTime)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formatForm);
        Date date = new Date();   // 实例化Date对象
        String str = "";
        try {
            date = sdf.parse(oldTime);
            sdf = new SimpleDateFormat(formatTo);
            str = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;

    }

    public static String getTime(String time) {
        if (ValidationUtils.isEmpty(time)) {
            return "";
        }
        // Reads the string as epoch seconds; times a day or more old come out as yyyy.MM.dd.
        return getTime(Long.parseLong(time), "yyyy.MM.dd");
    }

    public static String getTime(String time, String format) {
        if (ValidationUtils.isEmpty(time)) {
            return "";
        }
        // Same as above, with the caller's format for older times.
        return getTime(Long.parseLong(time), format);
    }

}
