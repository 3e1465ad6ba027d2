package com.veltavel.chinlab.studychinese.constant;

/**
 * Build switches read by the study screens. They only decide whether the outcome of the local
 * statistics inserts is logged.
 */
public class AppConfig {

    /** Debug build. */
    public static boolean DEBUG = false;
    /** The same switch, under the name the character screens read. */
    public static boolean isDebug = DEBUG;
    /** Staging build; starts as ApiUrls.isTestServer, which picks the staging host. */
    public static boolean isTestServer = ApiUrls.isTestServer;
}
