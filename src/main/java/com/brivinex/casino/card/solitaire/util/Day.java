package com.brivinex.casino.card.solitaire.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers. Months are 0-based (0..11) and dates 1-based, as java.util.Calendar has them.
 */
public class Day {
    public static String[] monthName = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};
    public static String[] abridgeMonthName = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    // Weeks start on Sunday, the first column of the calendar.
    public static String[] weekNameAbridge = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    public static long getTodayZero() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Fields 11..14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this yields local
        // midnight in the default time zone.
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        return cal.getTime().getTime();
    }

    /**
     * Today as "year-month-date", e.g. "2026-11-17" for 17 December 2026.
     */
    public static String getNowYearMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whole hours elapsed since the given time in milliseconds.
     */
    public static long getDifferHour(long since) {
        return (System.currentTimeMillis() - since) / 3600000L;
    }

    /**
     * Days from the given date to today; 0 on the same day.
     */
    public static int getDayDifference(int year, int month, int date) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(getTodayZero());
        start.set(year, month, date);
        return (int) Math.round((getTodayZero() - start.getTimeInMillis()) / 86400000.0);
    }

    /**
     * "days-offset-f0-f1-...-f41": the month's length, the column of its first day, then the
     * labels of the 42 cells of a six-week grid (the last days of the month before, the month's
     * days, the first days of the month after).
     */
    public static String getCalendar(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, 1);
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        int offset = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        cal.add(Calendar.MONTH, -1);
        int daysBefore = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder().append(days).append('-').append(offset);
        for (int i = 0; i < 42; i++) {
            int label = i < offset ? daysBefore - offset + 1 + i : i < offset + days ? i - offset + 1 : i - offset - days + 1;
            sb.append('-').append(label);
        }
        return sb.toString();
    }
}
