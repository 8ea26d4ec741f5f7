/*
 * Converts between Date, Calendar, epoch milliseconds and packed integers: yyyyMMdd dates,
 * yyyyMMddHH date-hours and yyyyMM months. It also builds day and month boundaries, parses loose
 * start and end strings by padding them from default templates, and renders times as relative or
 * formatted text. Integer forms are split into Calendar fields with division and modulo. Most
 * builders start from Calendar.getInstance(), so any field they do not set keeps the current time
 * in the default time zone. The "now"-relative methods read the clock on every call, and the
 * static SimpleDateFormat fields are shared by every caller.
 */
package app.util;

import app.device.Logger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * The compact constants are the dashed ones without separators. The parse methods pad short
     * input with the tail of these strings, so each template must keep the exact character layout
     * of its pattern.
     */
    public static final String DEFAULT_START_DATE_TIME = "2020-02-01 00:00:00";
    public static final String DEFAULT_START_COMPACT = "20200201000000";
    public static final String DEFAULT_END_DATE_TIME = "2099-12-31 23:59:59";
    public static final String DEFAULT_END_COMPACT = "20991231235959";

    public static final String HOUR_MINUTE_PATTERN = "HH:mm";
    /**
     * One shared instance per pattern; formatDate and parseDate fall back to FULL_DATE_TIME_FORMAT
     * when handed a null format.
     */
    public static final SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat(HOUR_MINUTE_PATTERN);
    public static final String SHORT_DATE_TIME_PATTERN = "MM-dd HH:mm";
    public static final SimpleDateFormat SHORT_DATE_TIME_FORMAT = new SimpleDateFormat(SHORT_DATE_TIME_PATTERN);
    public static final String COMPACT_DATE_TIME_PATTERN = "yyyyMMddHHmmss";
    public static final SimpleDateFormat COMPACT_DATE_TIME_FORMAT = new SimpleDateFormat(COMPACT_DATE_TIME_PATTERN);
    public static final String FULL_DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final SimpleDateFormat FULL_DATE_TIME_FORMAT = new SimpleDateFormat(FULL_DATE_TIME_PATTERN);
    public static final String CHINESE_MONTH_DAY_PATTERN = "M月d日";
    public static final SimpleDateFormat CHINESE_MONTH_DAY_FORMAT = new SimpleDateFormat(CHINESE_MONTH_DAY_PATTERN);
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_PATTERN);


    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, because SUNDAY is 1 and SATURDAY is 7.
     */
    private static final String[] WEEKDAY_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static Date endOfToday() {
        Calendar calendar = Calendar.getInstance();
        return toEndOfDayDate(calendar);
    }

    public static Date startOfToday() {
        Calendar calendar = Calendar.getInstance();
        return toStartOfDayDate(calendar);
    }

    /**
     * Returns the Calendar rather than a Date so callers can keep adjusting fields before reading
     * the instant.
     */
    public static Calendar todayStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        return setStartOfDay(calendar);
    }

    /**
     * For example, 20240315 gives 2024-03-15 23:59:59.999 in local time.
     */
    public static Date endOfDayDate(int dateInt) {
        Calendar calendar = dateCalendarFromInt(dateInt);
        return toEndOfDayDate(calendar);
    }

    public static Calendar startOfDayCalendar(int dateInt) {
        Calendar calendar = dateCalendarFromInt(dateInt);
        return setStartOfDay(calendar);
    }

    /**
     * monthInt is yyyyMM: 202402 gives year 2024, MONTH index 1 and last day 29, so 2024-02-29
     * 23:59:59.999.
     */
    public static Date endOfMonthDate(int monthInt) {
        Calendar calendar = Calendar.getInstance();
        // 先置为1日，避免当前日期超出目标月天数时滚动到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, monthInt / 100);
        calendar.set(Calendar.MONTH, monthInt % 100 - 1);
        return toEndOfMonthDate(calendar);
    }

    /**
     * No field is read before toStartOfMonthDate sets the day to 1, so the current day of month
     * never takes part in resolving the result.
     */
    public static Date startOfMonthDate(int monthInt) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, monthInt / 100);
        calendar.set(Calendar.MONTH, monthInt % 100 - 1);
        return toStartOfMonthDate(calendar);
    }

    /**
     * 20240315 splits into year 2024, 20240315/100%100 = 3 (MONTH index 2) and day 15, at
     * midnight. Calendar is lenient by default, so 20240231 resolves to 2024-03-02.
     */
    public static Calendar dateCalendarFromInt(int dateInt) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, dateInt / 10000);
        calendar.set(Calendar.MONTH, dateInt / 100 % 100 - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dateInt % 100);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The day count becomes seconds in int arithmetic, and only dateAfterSeconds widens to long; 2
     * days is 172800 seconds.
     */
    public static Date dateAfterDays(int days) {
        return dateAfterSeconds(days * 24 * 3600);
    }

    public static Date dateAfterHours(int hours) {
        return dateAfterSeconds(hours * 3600);
    }

    public static Calendar setStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Date dateAfterMinutes(int minutes) {
        return dateAfterSeconds(minutes * 60);
    }

    /**
     * The 1000L literal makes the multiply long before it is added to the clock; a negative count
     * moves back in time.
     */
    public static Date dateAfterSeconds(int seconds) {
        return new Date(System.currentTimeMillis() + (seconds * 1000L));
    }

    /**
     * Mirrors dateAfterDays, subtracting from the current time instead.
     */
    public static Date dateBeforeDays(int days) {
        return dateBeforeSeconds(days * 24 * 3600);
    }

    public static Date dateBeforeHours(int hours) {
        return dateBeforeSeconds(hours * 3600);
    }

    public static Date dateBeforeMinutes(int minutes) {
        return dateBeforeSeconds(minutes * 60);
    }

    public static Date dateBeforeSeconds(int seconds) {
        return new Date(System.currentTimeMillis() - (seconds * 1000L));
    }

    /**
     * Works on a fresh Calendar, so the Date that is passed in keeps its value.
     */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return setStartOfDay(calendar).getTime();
    }

    /**
     * Mutates the passed calendar and returns its instant at 23:59:59.999 on the month's last day.
     */
    public static Date toEndOfMonthDate(Calendar calendar) {

        // getActualMaximum resolves the fields set so far, so an earlier out-of-range day must
        // already be fixed (endOfMonthDate sets day 1 for this reason).
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * Mutates the passed calendar to midnight on day 1 and returns that instant.
     */
    public static Date toStartOfMonthDate(Calendar calendar) {
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Returns the same calendar it mutated, so calls can be chained.
     */
    public static Calendar setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    /**
     * 一天开始时间
     * @param dateInt 日期
     * @return 返回一天开始时间
     */
    public static Date startOfDayDate(int dateInt) {
        // Builds the midnight calendar from yyyyMMdd and returns its instant; 20240315 gives
        // 2024-03-15 00:00:00.000.
        Calendar calendar = dateCalendarFromInt(dateInt);
        return toStartOfDayDate(calendar);
    }

    public static Date toStartOfDayDate(Calendar calendar) {
        return setStartOfDay(calendar).getTime();
    }

    public static Date toEndOfDayDate(Calendar calendar) {
        return setEndOfDay(calendar).getTime();
    }

    /**
     * Returns the local calendar date of the instant as yyyyMMdd.
     */
    public static int dateIntFromMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return dateIntOf(calendar);
    }

    public static int todayDateInt() {
        return dateIntOf(Calendar.getInstance());
    }

    /**
     * MONTH is zero-based, hence the +1: 2024-03-15 gives 2024*10000 + 3*100 + 15 = 20240315. A
     * null calendar gives 0.
     */
    public static int dateIntOf(Calendar calendar) {
        return calendar == null ? 0 : calendar.get(Calendar.YEAR) * 10000
                + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DATE);
    }

    /**
     * A null date gives 0, the same sentinel as dateIntOf.
     */
    public static int toDateInt(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return dateIntOf(calendar);
    }

    /**
     * Each bound is inclusive and division truncates: exactly 60000 ms stays in seconds (60), and
     * 90000 ms gives 1 minute. Null or not in the future gives the expired label.
     */
    public static String formatRemaining(Date endDate) {
        if (endDate == null) {
            return "已失效";
        }

        long now = System.currentTimeMillis();
        long dur = endDate.getTime() - now;
        if (dur <= 0) {
            return "已失效";
        }
        if (dur <= 60000) {
            return (dur / 1000) + "秒";
        }
        if (dur <= 3600000) {
            return (dur / 60000) + "分";
        }
        if (dur <= 86400000) {
            return (dur / 3600000) + "时";
        }
        return (dur / 86400000) + "天";
    }

    /**
     * Elapsed time is bucketed as seconds, minutes or hours, with inclusive bounds; anything older
     * than a day falls through to the shared short format.
     */
    public static String formatTimeAgo(Date date) {
        if (date == null) {
            return "0秒";
        }

        long dur = System.currentTimeMillis() - date.getTime();
        if (dur <= 60000) {
            return (dur / 1000) + "秒前";
        }
        if (dur <= 3600000) {
            return (dur / 60000) + "分前";
        }
        if (dur <= 86400000) {
            return (dur / 3600000) + "时前";
        }
        return SHORT_DATE_TIME_FORMAT.format(date);
    }

    public static int currentDateTimeInt() {
        return toDateTimeInt(Calendar.getInstance());
    }

    public static int dateTimeIntFromMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return toDateTimeInt(calendar);
    }

    /**
     * yyyyMMddHH with minutes dropped: 2024-03-15 09:40 gives 2024*1000000 + 3*10000 + 15*100 + 9
     * = 2024031509.
     */
    public static int toDateTimeInt(Calendar calendar) {
        return calendar == null ? 0 : calendar.get(Calendar.YEAR) * 1000000
                + (calendar.get(Calendar.MONTH) + 1) * 10000
                + calendar.get(Calendar.DATE) * 100
                + calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int toDateTimeInt(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return toDateTimeInt(calendar);
    }


    public static int currentMonthInt() {
        return toMonthInt(Calendar.getInstance());
    }

    public static int monthIntFromMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return toMonthInt(calendar);
    }

    public static boolean isFuture(Date date) {
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    /**
     * yyyyMM, for example 202403; a null calendar gives 0.
     */
    public static int toMonthInt(Calendar calendar) {
        return calendar == null ? 0 : calendar.get(Calendar.YEAR) * 100
                + (calendar.get(Calendar.MONTH) + 1);
    }

    public static int toMonthInt(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return toMonthInt(calendar);
    }

    public static String currentHourMinute() {
        return HOUR_MINUTE_FORMAT.format(new Date());
    }

    public static int ageFromBirthday(int birthdateInt) {
        Calendar calendar = Calendar.getInstance();
        return calcAge(birthdateInt, calendar);
    }

    /**
     * Age counts only once the birthday is reached: born 20000315, on 2024-03-14 gives 24 - 1 =
     * 23, and on 2024-03-15 gives 24.
     */
    public static int calcAge(int birthdateInt, Calendar calendar) {
        int year = birthdateInt / 10000;
        int month = birthdateInt % 10000 / 100;
        int date = birthdateInt % 100;
        int age = calendar.get(Calendar.YEAR) - year;
        int currMonth = calendar.get(Calendar.MONTH) + 1;
        if (currMonth < month) {
            return age - 1;
        }
        if (currMonth > month) {
            return age;
        }
        int currDate = calendar.get(Calendar.DATE);
        return date <= currDate ? age : age - 1;
    }

    /**
     * The unit is one of 'D', 'H', 'M' or 'S', and any other char returns raw milliseconds. The
     * long division truncates toward zero before the int cast, so 90 minutes in 'H' is 1.
     */
    public static int diffInUnit(long startMillis, long endMillis, char unit) {
        long dur = endMillis - startMillis;
        long value;
        if (unit == 'D') {
            value = dur / 86400000;
        } else if (unit == 'H') {
            value = dur / 3600000;
        } else if (unit == 'M') {
            value = dur / 60000;
        } else if (unit == 'S') {
            value = dur / 1000;
        } else {
            value = dur;
        }
        return (int) value;
    }

    /**
     * A null on either side gives 0 rather than a difference.
     */
    public static int diff(Calendar startCalendar, Calendar endCalendar, char unit) {
        if (startCalendar == null || endCalendar == null) {
            return 0;
        }
        return diffInUnit(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis(), unit);
    }

    public static int diff(Date startDate, Date endDate, char unit) {
        if (startDate == null || endDate == null) {
            return 0;
        }
        return diffInUnit(startDate.getTime(), endDate.getTime(), unit);
    }

    /**
     * Both ends are taken at local midnight, so only calendar days count: 20240301 to 20240315
     * gives 14.
     */
    public static int diffDays(int startDate, int endDate) {
        return diff(startOfDayCalendar(startDate), startOfDayCalendar(endDate), 'D');
    }

    public static int diffDateTime(int startDateTime, int endDateTime, char unit) {
        // Both ends are yyyyMMddHH ints, turned into calendars at the top of that hour.
        return diff(dateTimeCalendar(startDateTime), dateTimeCalendar(endDateTime), unit);
    }

    /**
     * 2024031509 splits into year 2024, MONTH index 2, date 15 and hour 9, with minutes, seconds
     * and millis zeroed.
     */
    public static Calendar dateTimeCalendar(int dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, dateTime / 1000000);
        calendar.set(Calendar.MONTH, dateTime / 10000 % 100 - 1);
        calendar.set(Calendar.DATE, dateTime / 100 % 100);
        calendar.set(Calendar.HOUR_OF_DAY, dateTime % 100);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The span is before minus millis, so the second argument is the later one. It returns {days,
     * hours, minutes, seconds} and drops leftover millis: 90061000 ms gives {1, 1, 1, 1}.
     */
    public static int[] splitDuration(long millis, long before) {
        int[] ret = new int[4];
        long dur = (before - millis);
        ret[0] = (int) (dur / 86400000);
        dur = dur % 86400000;
        ret[1] = (int) (dur / 3600000);
        dur = dur % 3600000;
        ret[2] = (int) (dur / 60000);
        dur = dur % 60000;
        ret[3] = (int) (dur / 1000);
        return ret;
    }

    public static int[] splitDuration(Calendar calendar, Calendar before) {
        // A null on either side gives all zeros.
        return (calendar == null || before == null)
                ? new int[]{0, 0, 0, 0}
                : splitDuration(calendar.getTimeInMillis(), before.getTimeInMillis());
    }

    public static int[] splitDuration(Date date, Date before) {
        return (date == null || before == null)
                ? new int[]{0, 0, 0, 0}
                : splitDuration(date.getTime(), before.getTime());
    }

    /**
     * The comparison is strict: elapsed time equal to millis counts as not within.
     */
    public static boolean isWithinMillis(Date time, long millis) {
        return time != null && System.currentTimeMillis() - time.getTime() < millis;
    }

    public static boolean isWithinDays(Date time, long days) {
        return isWithinMillis(time, days * 24 * 3600000);
    }

    public static boolean isWithinMinutes(Date time, long minutes) {
        return isWithinMillis(time, minutes * 60000);
    }

    /**
     * The comparison is strict: elapsed time equal to millis counts as not expired.
     */
    public static boolean isExpiredMillis(Date time, long millis) {
        return time != null && System.currentTimeMillis() - time.getTime() > millis;
    }

    public static boolean isExpiredDays(Date time, long days) {
        return isExpiredMillis(time, days * 24 * 3600000);
    }

    public static boolean isExpiredMinutes(Date time, long minutes) {
        return isExpiredMillis(time, minutes * 60000);
    }

    public static boolean isPast(Date date) {
        return date != null && date.getTime() < System.currentTimeMillis();
    }

    //时间戳格式化

    public static Date parseTimestamp(String timestamp) {
        // The string is read as epoch milliseconds through TimeUtil.parseLong.
        return new Date(TimeUtil.parseLong(timestamp));
    }

    public static long currentCompactDateTime() {
        return compactDateTimeAfterDays(0);
    }

    /**
     * Shifts the calendar date, then formats yyyyMMddHHmmss as a number: at 2024-03-15 10:20:30
     * with days=1 it gives 20240316102030.
     */
    public static long compactDateTimeAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        if (days != 0) {
            calendar.add(Calendar.DATE, days);
        }
        return TimeUtil.parseLong(COMPACT_DATE_TIME_FORMAT.format(calendar.getTime()));
    }

    public static String formatDateTime(long millis) {
        return formatDate(millis, FULL_DATE_TIME_FORMAT);
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, FULL_DATE_TIME_FORMAT);
    }

    /**
     * A new SimpleDateFormat is built on every call from the pattern string.
     */
    public static String formatDate(Date date, String pattern) {
        return formatDate(date, new SimpleDateFormat(pattern));
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(millis, new SimpleDateFormat(pattern));
    }

    public static String formatDate(long millis, SimpleDateFormat format) {
        return formatDate(new Date(millis), format);
    }

    public static Date parseEndDate(String str) {
        // Falls back to the current time when the input is blank or fails the pattern check.
        return parseEndDate(str, new Date());
    }

    /**
     * Blank input returns errorDate. Input without '-' is read as compact yyyyMMddHHmmss, and
     * missing trailing digits are taken from DEFAULT_END_COMPACT, so "20240315" becomes
     * "20240315235959", and a year-month ends on that month's last day, so "202402" becomes
     * "20240229235959". That branch skips the pattern check below and yields null when parsing
     * fails.
     */
    public static Date parseEndDate(String str, Date errorDate) {
        if (StringUtils.isBlank(str)) {
            return errorDate;
        }

        if (str.indexOf('-') == -1) {
            if (str.length() <= 6) {
                // A four-digit year also lands here: "2024" is padded to "20241231235959", and
                // endOfMonth confirms December's 31.
                str = endOfMonth(str + DEFAULT_END_COMPACT.substring(str.length()), "yyyyMM");
            } else if (str.length() < 14) {
                // Lengths 7 to 13 are padded with the template's tail: "2024031510" becomes
                // "20240315105959".
                str += DEFAULT_END_COMPACT.substring(str.length());
            }
            // Strings of 14 or more characters are handed to the parser as they are.
            return parseDate(str, COMPACT_DATE_TIME_PATTERN);
        }

        if (str.length() < 19) {
            // Month-day plus hour and minute takes the current year and :59 seconds: "03-15 10:30"
            // becomes "<year>-03-15 10:30:59".
            if (str.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d")) {
                str = Calendar.getInstance().get(Calendar.YEAR) + "-" + str + ":59";
            } else if (str.matches("\\d\\d-\\d\\d")) {
                // A bare month-day ends that day in the current year at 23:59:59.
                str = Calendar.getInstance().get(Calendar.YEAR) + "-" + str + " 23:59:59";
            } else if (str.length() <= 8) {
                // A year-month ends on that month's last day: "2024-03" becomes
                // "2024-03-31 23:59:59" and "2024-02" becomes "2024-02-29 23:59:59".
                str = endOfMonth(str + DEFAULT_END_DATE_TIME.substring(str.length()), "yyyy-MM-");
            } else {
                // Pads from the same position of DEFAULT_END_DATE_TIME. Both strings must keep
                // the same 19-character layout for this to line up.
                str += DEFAULT_END_DATE_TIME.substring(str.length());
            }
        }

        // Only years 2000 to 2099 with this exact digit layout pass; anything else returns
        // errorDate.
        if (!str.matches("20\\d\\d-[0-1]\\d-[0-3]\\d [0-2]\\d:[0-5]\\d:[0-5]\\d")) {
            return errorDate;
        }

        return parseDate(str, FULL_DATE_TIME_PATTERN);
    }

    /**
     * Puts the last day of the month in place of the padded day 31; the day follows the part that
     * monthPattern reads. A month that does not parse leaves the string as it is.
     */
    private static String endOfMonth(String padded, String monthPattern) {
        // The pattern length is the index where the two padded day digits start: 6 for "yyyyMM"
        // and 8 for "yyyy-MM-".
        int day = monthPattern.length();
        Date month = parseDate(padded.substring(0, day), monthPattern);
        if (month == null) {
            return padded;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(month);
        // Skips the two padded digits "31" and puts in the real last day: "2024-04-31 23:59:59"
        // becomes "2024-04-30 23:59:59".
        return padded.substring(0, day) + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + padded.substring(day + 2);
    }

    public static Date parseStartDate(String str) {
        return parseStartDate(str, new Date());
    }

    /**
     * Mirrors parseEndDate, padding from the start templates. A year-month needs no last-day step
     * because the pad supplies day 01: "202403" becomes "20240301000000" and "2024-03" becomes
     * "2024-03-01 00:00:00".
     */
    public static Date parseStartDate(String str, Date errorDate) {
        if (StringUtils.isBlank(str)) {
            return errorDate;
        }

        if (str.indexOf('-') == -1) {
            if (str.length() < 14) {
                str += DEFAULT_START_COMPACT.substring(str.length());
            }
            return parseDate(str, COMPACT_DATE_TIME_PATTERN);
        }

        if (str.length() < 19) {
            // "03-15 10:30" becomes "<current year>-03-15 10:30:00".
            if (str.length() == 11 && str.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d")) {
                str = Calendar.getInstance().get(Calendar.YEAR) + "-" + str + ":00";
            } else if (str.length() == 5 && str.matches("\\d\\d-\\d\\d")) {
                str = Calendar.getInstance().get(Calendar.YEAR) + "-" + str + " 00:00:00";
            } else {
                str += DEFAULT_START_DATE_TIME.substring(str.length());
            }
        }

        // Unlike the end parser, any four-digit year is accepted here.
        if (!str.matches("\\d\\d\\d\\d-[0-1]\\d-[0-3]\\d [0-2]\\d:[0-5]\\d:[0-5]\\d")) {
            return errorDate;
        }

        return parseDate(str, FULL_DATE_TIME_PATTERN);
    }

    public static Date parseDate(String str, String pattern) {
        return parseDate(str, new SimpleDateFormat(pattern));
    }

    /**
     * Returns null for a null string or when parsing throws; the exception is caught and passed to
     * Logger.warn with the input, so callers must check for null.
     */
    public static Date parseDate(String str, SimpleDateFormat format) {
        if (str == null) {
            return null;
        }
        Date r = null;
        try {
            if (format == null) {
                format = FULL_DATE_TIME_FORMAT;
            }
            r = format.parse(str);
        } catch (Exception e) {
            Logger.warn("时间编译出错>" + str, e);
        }
        return r;
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        // A null date formats as an empty string instead of throwing.
        if (date == null) {
            return "";
        }
        if (format == null) {
            format = FULL_DATE_TIME_FORMAT;
        }
        return format.format(date);
    }

    /**
     * 20240315 becomes "2024-03-15". The dash at 6 goes in first so index 4 still points at the
     * right place; fewer than 7 digits are returned unchanged.
     */
    public static String formatDateInt(int dateInt) {
        StringBuilder buf = new StringBuilder(16);
        buf.append(dateInt);
        if (buf.length() < 7) {
            return buf.toString();
        }
        buf.insert(6, '-');
        buf.insert(4, '-');
        return buf.toString();
    }

    /**
     * Twelve digits get a "20" year prefix. The inserts run right to left so each earlier index
     * stays valid: "240315103000" becomes "2024-03-15 10:30:00".
     */
    public static String formatCompactDateTime(String compact) {
        if (compact == null) {
            return "";
        }
        if (compact.length() < 12) {
            return "";
        }
        StringBuilder buf = new StringBuilder(compact);
        if (buf.length() == 12) {
            buf.insert(0, "20");//两位年份补为20xx
        }
        buf.insert(12, ':');
        buf.insert(10, ':');
        buf.insert(8, ' ');
        buf.insert(6, '-');
        buf.insert(4, '-');
        return buf.toString();
    }

    /**
     * The inverse of formatCompactDateTime: "2024-03-15 10:30:00" is cut to "24-03-15 10:30:00",
     * then its separators are removed, giving "240315103000".
     */
    public static String compactDateTime(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        if (dateTime.length() < 19) {
            return "";
        }
        String str = dateTime.substring(2, 19);
        return str.replaceAll("[ :\\-]", "");
    }

    public static String formatChatTime(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar calendarNow = Calendar.getInstance();

        long dur = calendarNow.getTimeInMillis() - calendar.getTimeInMillis();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        StringBuilder ret = new StringBuilder(10);
        // Builds zero-padded HH:mm digit by digit; the near buckets put a label in front of this
        // text.
        ret.append(hour / 10).append(hour % 10).append(':').append(minute / 10).append(minute % 10);

        if (dur < 86400000) {//24小时之内
            if (calendar.get(Calendar.DAY_OF_MONTH) == calendarNow.get(Calendar.DAY_OF_MONTH)) {//同一天
                return ret.toString();
            }
            return ret.insert(0, "昨天 ").toString();
        }

        if (dur < 259200000) {//三天之内的时间要表达成“前天”或“昨天”等，因时差问题从24时到72时这不够严谨，但足够
            // The weekday gap wraps modulo 7: now Monday (2) and the date Saturday (7) gives -5 +
            // 7 = 2.
            int d = calendarNow.get(Calendar.DAY_OF_WEEK) - calendar.get(Calendar.DAY_OF_WEEK);
            if (d < 0) {
                d = d + 7;
            }
            if (d == 1) {
                return ret.insert(0, "昨天 ").toString();
            }
            if (d == 2) {
                return ret.insert(0, "前天 ").toString();
            }
        }

        if (dur < 432000000) {//五日内则表达为“星期几”等
            // The weekday name is put before the HH:mm built above.
            return ret.insert(0, (WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]) + " ").toString();
        }

        //其余表达成“月/日/年 时:分”
        ret.setLength(0);
        ret.append(calendar.get(Calendar.MONTH) + 1);
        ret.append('/');
        ret.append(calendar.get(Calendar.DATE));
        ret.append('/');
        // Month and day are not padded, and the year is mod 100: 2023-03-05 09:07 gives "3/5/23
        // 09:07".
        ret.append(calendar.get(Calendar.YEAR) % 100);
        ret.append(' ');
        return ret.append(hour / 10).append(hour % 10).append(':').append(minute / 10).append(minute % 10).toString();
    }


    /**
     * Uses the same buckets as formatChatTime, but gives no time of day in the near cases. Within
     * the same day it shows just-now, minutes or hours; on an earlier day it shows the yesterday
     * label with a trailing space.
     */
    public static String formatRelativeDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar calendarNow = Calendar.getInstance();

        long dur = calendarNow.getTimeInMillis() - calendar.getTimeInMillis();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        StringBuilder ret = new StringBuilder(10);

        if (dur < 86400000) {//24小时之内
            if (calendar.get(Calendar.DAY_OF_MONTH) == calendarNow.get(Calendar.DAY_OF_MONTH)) {//同一天
                if (dur < 60000) {
                    ret.append("刚刚");
                } else if (dur < 3600000) {
                    ret.append(dur / 60000).append("分钟前");
                } else {
                    ret.append(dur / 3600000).append("小时前");
                }
            } else {
                ret.append("昨天 ");
            }
            return ret.toString();
        }

        if (dur < 259200000) {//三天之内的时间要表达成“前天”或“昨天”等，因时差问题从24时到72时这不够严谨，但足够
            int d = calendarNow.get(Calendar.DAY_OF_WEEK) - calendar.get(Calendar.DAY_OF_WEEK);
            if (d < 0) {
                d = d + 7;
            }
            if (d == 1) {
                return ret.append("昨天").toString();
            }
            if (d == 2) {
                return ret.append("前天").toString();
            }
        }

        if (dur < 432000000) {//五日内则表达为“星期几”等
            return ret.append((WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1])).toString();
        }

        //其余表达成“年月日 时分”
        ret.setLength(0);
        ret.append(calendar.get(Calendar.YEAR));
        ret.append("年");
        ret.append(calendar.get(Calendar.MONTH) + 1);
        ret.append('月');
        ret.append(calendar.get(Calendar.DATE));
        ret.append("日").append(' ');
        // Hour and minute are each zero-padded and appended with nothing between them, so 9:05
        // gives "0905".
        if (hour < 10){
            ret.append('0');
        }
        ret.append(hour);
        if (minute < 10){
            ret.append('0');
        }
        ret.append(minute);
        return ret.toString();
    }

    public static String formatDuration(long duration) {
        // Adding 100 ms before truncating to seconds rounds up only within the last tenth of a
        // second: 59950 ms gives 60 s.
        int dur = (int) ((duration + 100) / 1000);

        StringBuilder ret = new StringBuilder(16);
        // The hour part is shown only from one hour on, and it is unpadded: 3725000 ms gives
        // "1:02:05", while 65000 ms gives "01:05".
        if (dur >= 3600) {
            ret.append(dur / 3600).append(':');
        }

        dur = dur % 3600;
        ret.append(dur / 60 / 10).append(dur / 60 % 10).append(':');
        dur = dur % 60;
        ret.append(dur / 10).append(dur % 10);
        return ret.toString();
    }
}
