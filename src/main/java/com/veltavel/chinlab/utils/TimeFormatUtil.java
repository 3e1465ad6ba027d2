/*
 * Turns millisecond timestamps and second counts into display strings, using padZero for two-digit
 * fields.
 */
package com.veltavel.chinlab.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtil {
    /**
     * 当时间中的分秒小于10时要补零
     */
    public static String padZero(int s) {
        // Only 0 to 9 get a leading zero, e.g. 7 gives "07", while 12 and -3 are returned as they
        // are.
        if ((s >= 0) && (s < 10)) {
            return "0" + String.valueOf(s);
        }
        return String.valueOf(s);
    }

    public static String formatTimestamp(String timestamp, int formatType) {
        try {
            // The text must be a millisecond count, and it is formatted in the default time zone.
            Date date = new Date(Long.parseLong(timestamp));
            SimpleDateFormat formatter = null;
            if (formatType == 1) {
                formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            } else if (formatType == 2) {
                formatter = new SimpleDateFormat("HH-mm-ss");
            } else if (formatType == 3) {
                formatter = new SimpleDateFormat("yyyy-MM-dd");
            } else if (formatType == 4) {
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            // A type outside 1 to 4 leaves the formatter null. That exception, like an unparsable
            // number, is caught, and the method returns an empty string.
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 格式化时间为字符串
     *
     * @param totalSeconds 总时间秒数
     * @return 返回字符
     */
    public static String formatDuration(int totalSeconds) {
        if (totalSeconds <= 0) {
            return "00:00:00";
        }
        int minutes = totalSeconds / 60;
        int seconds = 0;
        int hours = 0;
        StringBuilder builder = new StringBuilder();
        // Under an hour only minutes and seconds appear, e.g. 125 gives "02:05". 3725 gives 1
        // hour, 2 minutes and 5 seconds, so "01:02:05".
        if (minutes < 60) {
            seconds = totalSeconds % 60;
        } else {
            hours = minutes / 60;
            minutes = minutes % 60;
            seconds = totalSeconds - hours * 3600 - minutes * 60;
            builder.append(padZero(hours));
            builder.append(":");
        }
        builder.append(padZero(minutes));
        builder.append(":");
        builder.append(padZero(seconds));
        return builder.toString();
    }

    /**
     * 格式化时间为字符串
     * @param second 总时间秒数
     * @return 返回字符
     */
    public static String formatDurationFull(int second) {
        // Whole days are split off and left out of the result, e.g. 90061 gives 1 day and returns
        // "01:01:01".
        int day = second / (60 * 60 * 24);
        int hour = (second - day * 24 * 60 * 60) / (60 * 60);
        int minute = (second - day * 24 * 60 * 60 - hour * 60 * 60) / (60);
        int sec = second % 60;

        // Only an input of zero reaches this, and it returns "0" rather than a time.
        if (day == 0 && hour == 0 && minute == 0 && second == 0) {
            return "0";
        }

        return "" + (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute) + ":"
                + (sec < 10 ? "0" + sec : "" + sec);
    }
}
