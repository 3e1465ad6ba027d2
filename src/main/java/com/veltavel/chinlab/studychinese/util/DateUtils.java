/*
 * Converts between yyyy-MM-dd text and whole Unix seconds, using the device's default time zone.
 */
package com.veltavel.chinlab.studychinese.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static long parseDateToSeconds(String date) throws ParseException {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt=sdf.parse(date);
        cal.setTime(dt);
        // The parsed date is midnight local time. In a UTC zone, 1970-01-02 gives 86400.
        return cal.getTimeInMillis()/1000;
    }
    public static String formatDate(Long timeInSecond) {
        // Seconds are scaled to milliseconds. A null argument fails when it is unboxed.
        Date date = new Date(timeInSecond * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(date);
        return dateString;
    }

    public static String formatDateCompact(Long timeInSecond) {
        Date date = new Date(timeInSecond * 1000);
        // In a UTC zone, 86400 gives 19700102.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateString = sdf.format(date);
        return dateString;
    }
}
