package com.sysabex.paycell.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date helpers over Calendar: parsing the server's date-time and reading its parts. */
public final class DateUtils {
    private static final String SERVER_FORMAT = "yyyyMMddHHmmssSSS";

    private DateUtils() {
    }

    /** The server's date-time ("yyyyMMddHHmmssSSS"); now when it is missing or unreadable. */
    public static Date parseDate(String dateTime) {
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(dateTime);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    /** The server's date-time as the day the app shows ("dd.MM.yyyy"). */
    public static String formatDate(String dateTime) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(parseDate(dateTime));
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static int getDay(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /** The month as Calendar counts it, from 0. */
    public static int getMonth(Date date) {
        return calendar(date).get(Calendar.MONTH);
    }

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /** The month as Calendar counts it, from 0. */
    public static Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}
