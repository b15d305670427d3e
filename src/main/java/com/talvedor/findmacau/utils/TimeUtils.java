/*
 * Formats, parses and compares dates for display using SimpleDateFormat patterns and Calendar
 * arithmetic. Server times arrive as ISO8601 strings and are reformatted with getNormalTimes.
 * getDateFormISO8601 and getDatePoor build on that call, and getDatePoor turns a past timestamp
 * into "just now", minutes-ago, hours-ago or a date text through string resources. Most parsers
 * print the exception and return null, "" or 0 for blank or unparsable input. isToday and
 * isTomorrow instead throw ParseException to the caller. Every formatter is created per call, so
 * no state is shared between calls.
 */
package com.talvedor.findmacau.utils;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * The trailing Z is quoted, so it is matched as a literal character, and the text is parsed
     * and formatted in the device's default time zone.
     */
    public final static String ISO8601 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public final static String SEC = "yyyy-MM-dd HH:mm:ss";
    public final static String DAY_ONE = "yyyy-MM-dd";
    public final static String DAY_TWO = "yyyy.MM.dd";
    public final static String DAY_THREE = "MM-dd";
    public final static String DAY_FOUR = "MM月dd日";
    public final static String DAY_FIVE = "yyyy年MM月dd日";



    public final static String MIN = "yyyy-MM-dd HH:mm";
    public final static String MIN_TWO = "MM-dd HH:mm";
    public final static String HOURS_MIN = "HH:mm";

    // 一天、一小时、一分钟、一秒的毫秒数
    public static final long nd = 86400000L;
    /**
     * Millisecond lengths of an hour, a minute and a second, matching the day constant above.
     */
    public static final long nh = 3600000L;
    public static final long nm = 60000L;
    public static final long ns = 1000L;




    /**
     * @return 得到当前的时间
     */
    public static String getISO8601Times() {

        // Formats the current time with the ISO8601 pattern in the default time zone.
        return new SimpleDateFormat(ISO8601).format(new Date());
    }

    /**
     * Converts the ISO text to yyyy-MM-dd and then parses that back, so the result is midnight of
     * that day with the time of day dropped. Returns null if either step fails.
     */
    public static Date getDateFormISO8601(String time) {
        if (StringUtils.isTrimEmpty(time)) {
            return null;
        }
        String _time = getNormalTimes(time, DAY_ONE);
        return getDateFormString(_time);
    }

    /**
     * Parses only the yyyy-MM-dd pattern. Blank input and parse errors both give null.
     */
    public static Date getDateFormString(String time) {
        if (!StringUtils.isTrimEmpty(time)) {
            DateFormat formatter = new SimpleDateFormat(DAY_ONE);
            Date date = null;
            try {
                date = formatter.parse(time);
                return date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static Date getDateFormString(String time, String format) {
        if (!StringUtils.isTrimEmpty(time)) {
            DateFormat formatter = new SimpleDateFormat(format);
            Date date = null;
            try {
                date = formatter.parse(time);
                return date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Produces month before year with a spaced 月, for example "03 月 2024" style output.
     */
    public static String getDateFormString(Date date) {
        if (date == null)
            return null;
        SimpleDateFormat sdf = new SimpleDateFormat("MM 月 yyyy");
        return sdf.format(date);
    }

    /**
     * 根据时间格式,格式化时间
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String getDateFormString(Date date, String pattern) {
        if (date == null || StringUtils.isTrimEmpty(pattern)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * Uses the caller's DateFormat as it is. Returns null for a null format, blank text or a
     * ParseException.
     */
    public static Date string2Date(String dateStr, DateFormat dateFormat) {
        if (dateFormat == null || StringUtils.isTrimEmpty(dateStr))
            return null;
        try {
            return dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns null for a null date, but an empty string if formatting throws.
     */
    public static String getISO8601Times(Date date) {
        if (date == null) {
            return null;
        }
        String currentTimer = "";
        SimpleDateFormat iso8601 = new SimpleDateFormat(ISO8601);
        try {
            currentTimer = iso8601.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentTimer;
    }


    /**
     * 将ISO8601 uct  time 格式化为主流格式
     */
    public static String getNormalTimes(String time, String normal) {
        if (StringUtils.isTrimEmpty(time) || StringUtils.isTrimEmpty(normal)) {
            return null;
        }

        if (!StringUtils.isTrimEmpty(time)) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(ISO8601);
                SimpleDateFormat formatter2 = new SimpleDateFormat(normal);
                Date date = formatter.parse(time);
                return formatter2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }


    /**
     * Generalises getNormalTimes to any source pattern oldTime and target pattern newTime; any
     * blank argument or parse failure yields null.
     */
    public static String getNewTime(String time, String oldTime, String newTime) {
        if (StringUtils.isTrimEmpty(time) || StringUtils.isTrimEmpty(oldTime) || StringUtils.isTrimEmpty(newTime)) {
            return null;
        }

        if (!StringUtils.isTrimEmpty(time)) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(oldTime);
                SimpleDateFormat formatter2 = new SimpleDateFormat(newTime);
                Date date = formatter.parse(time);
                return formatter2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * 得到时间数字
     *
     * @return
     */
    public static String getDateNumberString() {
        // Fourteen digits, year down to seconds, with no separators.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }




    /**
     * 转化日期到String 类型
     */
    public static String getStringFormDate(Date mData) {
        if (mData == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(mData);
    }

    /**
     * 得到两个时间之间的天数
     * @param first
     * @param second
     * @return
     */
    public static int daysOfTwo(Date first,Date second){

        // Takes second minus first in milliseconds and divides by a day with integer division, so
        // partial days are truncated toward zero: 36 hours gives 1 and -36 hours gives -1. A
        // result from a daylight-saving day can be off by one.
        return (int)((second.getTime()-first.getTime())/(1000*3600*24));

    }

    /**
     * 获取两个日期之间的天数
     *
     * @param before
     * @param after
     * @return 相隔天数
     */
    public static int getTwoDay(String before, String after) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        long day = 0;
        try {
            Date date = myFormatter.parse(before);
            Date mydate = myFormatter.parse(after);
            // Computes before minus after, so the result is positive when before is the later
            // date. If before is three days after after, the result is 3. A parse failure returns
            // 0, the same as equal dates.
            day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            return 0;
        }
        return (int) day;
    }


    public static String getPreviousWeekSundayByDate(String date){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt = sdf.parse(date);
            Calendar cal = Calendar.getInstance() ;
            cal.setTime(dt);
            // Renumbers the weekday so Monday is 1 and Sunday is 7.
            int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (weekDay == 0) {
                weekDay = 7;
            }

            // Reduces to -weekDay, which steps back to the Sunday before the given date. A
            // Wednesday goes back 3 days, and a Sunday goes back a full 7 days to the previous
            // Sunday.
            int minus = -weekDay + 7 - 7 ;

            cal .add(Calendar.DAY_OF_MONTH, minus);

            return sdf.format(cal .getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得指定日期的上一月的最后一天
     * @param date
     * @return
     */
    public static String getPreviousMonthEndByDate(String date){
        // Moves to the first of the previous month and rolls the day back by one. roll wraps
        // within that month instead of borrowing from the month before, so the day lands on the
        // month's last day; a March date gives the last day of February.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String preEndDate = "";
        try {
            // 获得指定日期
            Date dt = sdf.parse(date);
            // 得到日历
            Calendar calendar = Calendar.getInstance();
            // 把当前日期赋给日历
            calendar.setTime(dt);
            // 月份减一
            calendar .add(Calendar.MONTH, -1);
            // 把日期设置为当月第一天
            calendar.set(Calendar.DATE, 1);
            // 日期回滚一天，也就是最后一天
            calendar.roll(Calendar.DATE, -1);

            preEndDate = sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return preEndDate;

    }



    /**
     * Returns Calendar's DAY_OF_WEEK, where Sunday is 1 and Saturday is 7. If the text fails to
     * parse, the calendar still holds the current time, so today's weekday is returned.
     */
    public static int getWeekNoFormat(String date)  {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取本周星期日的日期<br>
     *
     * @return 本周星期日的日期
     */
    public static String getCurrentSunday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // With Monday as 1 and Sunday as 7, adding 7 - weekDay reaches the Sunday that ends the
        // current Monday-based week. On a Sunday nothing is added.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if(weekDay == 0){
            weekDay = 7;
        }
        calendar.add(Calendar.DAY_OF_MONTH, -weekDay+7);
        return sdf.format(calendar.getTime());
    }


    /**
     * Maps DAY_OF_WEEK to 0 for Sunday through 6 for Saturday and uses it as an index into
     * custom_weekdays. That array must therefore have at least seven entries, starting with
     * Sunday.
     */
    public static CharSequence getWeekOfDate(Context mActivity, String date) {

        if (StringUtils.isTrimEmpty(date)) {
            return null;
        }
        Date old = com.blankj.utilcode.util.TimeUtils.string2Date(date, new SimpleDateFormat("yyyy-MM-dd"));

        CharSequence[] weekArray = mActivity.getResources().getTextArray(R.array.custom_weekdays);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(old);
        int flag = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        flag = (flag < 0) ? 0 : flag;
        return weekArray[flag];
    }



    /**
     * Subtracts count from the day-of-month field and relies on Calendar leniency to cross month
     * edges. Day 3 with count 5 becomes day -2, which normalises to five days earlier in the
     * previous month.
     */
    public static Date getDateBefore(Date date, int count) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - count);
        return c.getTime();
    }

    /**
     * Changes the caller's Date in place, setting it to midnight with deprecated setters, before
     * the calendar also clears milliseconds. The result is midnight count days later, with month
     * edges handled by the same leniency as getDateBefore.
     */
    public static Date getDateAfter(Date date, int count) {
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.MILLISECOND, 0);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day + count);
        return c.getTime();
    }



    /**
     * Starts from midnight count days from now. Re-setting year, month and day with the values
     * just read leaves the calendar at that same midnight.
     */
    public static Calendar getCalendarAfter(int count) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.getDateAfter(new Date(), count));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, date);
        return calendar;
    }

    public static Calendar dataToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Date calendarToData(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return calendar.getTime();
    }


    /**
     * Starts from the year difference and subtracts one when this year's birthday is still ahead.
     * For example, with today in month 5 day 10 and a birthday in month 5 day 12, the same month
     * and earlier day make the age one less.
     */
    public static int getAge(Date birthday) {

        Calendar today = Calendar.getInstance();

        int todayYear = today.get(Calendar.YEAR);
        int todayMon = today.get(Calendar.MONTH) + 1;
        int todayDay = today.get(Calendar.DATE);


        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);


        int birthYear = birth.get(Calendar.YEAR);
        int birthMon = birth.get(Calendar.MONTH) + 1;
        int birthDay = birth.get(Calendar.DATE);


        int age = todayYear - birthYear;
        if (todayMon <= birthMon) {
            if (todayMon == birthMon) {
                if (todayDay < birthDay) {
                    age--;
                }
            } else {
                age--;
            }
        }

        return age;
    }

    /**
     * 距离当前时间
     *
     * @param mActivity
     * @param mCurrentDate ISO8601 格式的时间
     */

    public static String getDatePoor(Context mActivity, String mCurrentDate) {

        // 由于不确定开始时间和当前时间 所以不能设置为明显的大小值
        if (StringUtils.isTrimEmpty(mCurrentDate)) {
            return "";
        }
        // 将时间统一处理
        String mTime = TimeUtils.getNormalTimes(mCurrentDate, TimeUtils.SEC);
        Date endDate = new Date();
        Date startDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat(TimeUtils.SEC);
        try {
            // If the string does not match ISO8601, mTime is null, parsing fails, and an empty
            // string is returned.
            startDate = sdf.parse(mTime);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }





        // 用calendar 进行计算
        Calendar from = Calendar.getInstance();
        from.setTime(startDate);
        Calendar to = Calendar.getInstance();
        to.setTime(endDate);

        int startYear = from.get(Calendar.YEAR);
        int startMon = from.get(Calendar.MONTH);
        int startDay = from.get(Calendar.DAY_OF_MONTH);
        int startHour = from.get(Calendar.HOUR_OF_DAY);
        int startMin = from.get(Calendar.MINUTE);




        int toYear = to.get(Calendar.YEAR);
        int toMon = to.get(Calendar.MONTH);
        int toDay = to.get(Calendar.DAY_OF_MONTH);
        int toHour = to.get(Calendar.HOUR_OF_DAY);
        int toMin = to.get(Calendar.MINUTE);

        int _mon = 0;
        int _day = 0;
        int _hour = 0;
        int _min = 0;

        // Because fields are compared, 10:59 and 11:01 on the same day fall in the hours branch
        // and show 1 hour, not 2 minutes.
        if (toYear - startYear != 0) {
            // 是不是同年
            return getNormalTimes(mCurrentDate, TimeUtils.MIN);

        } else if ((_mon = toMon - startMon) == 0) {
            // 是否是同月

            if ((_day = toDay - startDay) == 0) {
                // 是否同天

                if ((_hour = toHour - startHour) == 0) {
                    // 是否同小时

                    if ((_min = toMin - startMin) >= 0 && _min <= 1) {
                        // 分钟小于2的认为是刚刚

                        return mActivity.getString(R.string.just_now);

                    } else if (_min > 1 && _min <= 60) {
                        // 大于2分钟，小于60 分种的时间 认为是相应的分钟数

                        return mActivity.getString(R.string.review_min, String.valueOf(_min));

                    }

                } else if (_hour > 0 && _hour < 24) {
                    // 今天 超过1,小于24个小时

                    return mActivity.getString(R.string.review_hour, String.valueOf(_hour));

                }
                // Reached on the same day when the minute or hour difference is negative, meaning
                // the timestamp is later than now, and then the full year-to-minute text is shown.
                return getNormalTimes(mCurrentDate, TimeUtils.MIN);
            } else {
                return getNormalTimes(mCurrentDate, TimeUtils.MIN_TWO);
            }

        } else {
            return getNormalTimes(mCurrentDate, TimeUtils.MIN_TWO);
        }
    }




    /**
     * 按照如下的时间段提示：
     早上（00:00 - 7:00）
     上午（7:00 - 11:00）
     中午（11:00 - 14:00）
     下午（14:00 - 18:00）
     晚上（18:00 - 24:00）

     *
     * @param mDate
     * @return
     */

    public static String getTimePeriod(Context mContext,Date mDate) {
        // The hour comes from formatting with HH, so it is 0 to 23. It is sorted into the buckets
        // in the comment above, and the HH:mm text is passed as the format argument of the chosen
        // string resource.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        SimpleDateFormat minSdf = new SimpleDateFormat("HH:mm");
        int hour = -1;
        String DateStr = sdf.format(mDate);
        String minStr = minSdf.format(mDate);
        if (!StringUtils.isTrimEmpty(DateStr))
            hour = Integer.parseInt(DateStr);
        if (hour >= 0 && hour < 7) {
            return mContext.getString(R.string.morning_tip, minStr);
        } else if (hour >= 7 && hour < 11) {
            return mContext.getString(R.string.forenoon_tip, minStr);
        } else if (hour >= 11 && hour < 14) {
            return mContext.getString(R.string.noon_tip, minStr);
        } else if (hour >= 14 && hour < 18) {
            return mContext.getString(R.string.afternoon_tip, minStr);
        } else if (hour >= 18 && hour <= 23) {
            return mContext.getString(R.string.evening_tip, minStr);
        }
        return null;
    }

    /**
     * Parses yyyy-MM-dd with the CHINA locale and is true only when the year matches and the
     * day-of-year difference is 0. The ThreadLocal is local to this call, so a new formatter is
     * set every time. Unparsable text throws ParseException to the caller.
     */
    public static boolean isToday(String currentDate) throws ParseException {
        ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>();
        Date currentTime = new Date(System.currentTimeMillis());
        Calendar current = Calendar.getInstance();
        current.setTime(currentTime);
        Calendar evaluation = Calendar.getInstance();
        if (dateFormater.get() == null) {
            dateFormater.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        evaluation.setTime(dateFormater.get().parse(currentDate));
        // date为传入的时间格式
        return evaluation.get(Calendar.YEAR) == current.get(Calendar.YEAR) && evaluation.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * Same as isToday, except the day-of-year of the given date must be exactly one more than
     * today's within the same year.
     */
    public static boolean isTomorrow(String currentDate) throws ParseException {
        ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>();
        Date currentTime = new Date(System.currentTimeMillis());
        Calendar current = Calendar.getInstance();
        current.setTime(currentTime);
        Calendar evaluation = Calendar.getInstance();
        if (dateFormater.get() == null) {
            dateFormater.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        evaluation.setTime(dateFormater.get().parse(currentDate));
        // date为传入的时间格式
        return evaluation.get(Calendar.YEAR) == current.get(Calendar.YEAR) && evaluation.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR) == 1;
    }
}
