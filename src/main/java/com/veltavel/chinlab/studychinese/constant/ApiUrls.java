package com.veltavel.chinlab.studychinese.constant;

/**
 * 接口地址
 */
public class ApiUrls {
    /**
     * Switches every URL built from getBaseUrl to the staging host; false unless set.
     */
    public static boolean isTestServer;

    public static boolean enabledFlag = true;

    public static String getBaseUrl() {
        if (isTestServer) {
            return "https://staging.lessons.example/";
        }
        return "https://app.lessons.example/";

    }


    public static String getUserApiUrl() {
        if (isTestServer) {
            return getBaseUrl() + "userApi/";
        }
        return getBaseUrl() + "userApi/";
    }

    public static String getVideoUrl() {
        return "http://video.lessons.example/";
    }
}
