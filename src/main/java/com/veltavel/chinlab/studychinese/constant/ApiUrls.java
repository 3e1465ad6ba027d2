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
        if (server() != null) {
            return server();
        }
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
        if (server() != null) {
            return server() + "file/";
        }
        return "http://video.lessons.example/";
    }

    /**
     * The replacement server (stubs/server) from the system property chinlab.server, e.g.
     * "http://127.0.0.1:8089/"; null when unset, and then every host keeps its default.
     */
    private static String server() {
        return System.getProperty("chinlab.server");
    }

    /** Host of the legacy module's anonymous accounts (MainActivity). */
    public static String getLangAppUrl() {
        return server() != null ? server() : "https://api.langapp.example/";
    }

    /** Host of the legacy module's practice and learn records (EntryActivity). */
    public static String getLearningServiceUrl() {
        return server() != null ? server() : "https://api.learning-service.example/";
    }

    /** The Qiniu upload host ("host:port", plain http) on the replacement server; null when unset. */
    public static String getUploadHost() {
        return server() == null ? null : server().replaceFirst("^[a-z]+://", "").replaceFirst("/.*$", "");
    }
}
