/*
 * Turns a lesson gap into a whole-number progress string.
 */
package com.veltavel.chinlab.studychinese.util;

/**
 * @title: 通用进度计算
 */

public class ProgressCalculator {

    //按课时差计算进度，截去小数部分
    public String calcProgress( String lessonId, String startLessonId, String totalCount) {
        // E.g. lessonId 10, startLessonId 1, totalCount 10: 21 + 8*7 = 77, then 7.7, cut at the
        // dot to "7". A total of 0 gives "Infinity", which has no dot, so substring throws.
        int result = 21 + (Integer.parseInt(lessonId) - Integer.parseInt(startLessonId) - 1) * 7;
        String progress = "" + result / Double.valueOf(totalCount);
        //截断处理
        int dotIndex = progress.indexOf(".");
        return progress.substring(0, dotIndex);
    }
}
