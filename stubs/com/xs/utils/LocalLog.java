/* Stand-in for com.xs.utils.LocalLog of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.BaseSingEngine uses, written from that caller. */
package com.xs.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The engine's log: to logcat and/or appended to a file in a folder.
 */
public class LocalLog {
    private static String sTag = "LocalLog";
    private static String sFileName = "LocalLog";
    private static String sLogPath;
    private static boolean sLogcat = true;
    private static boolean sFile = false;

    public static void setDefalutTag(String tag) {
        sTag = tag;
    }

    /** The log file's name, without extension; ".txt" is added. */
    public static void setFileName(String fileName) {
        sFileName = fileName;
    }

    /**
     * @param logcat whether entries go to logcat
     * @param file   whether entries are appended to the log file
     */
    public static void switchLog(boolean logcat, boolean file) {
        sLogcat = logcat;
        sFile = file;
    }

    /** The folder of the log file. */
    public static void setLogPath(String logPath) {
        sLogPath = logPath;
    }

    /** Logs an error-level entry. */
    public static synchronized void e(String message) {
        if (sLogcat) {
            Log.e(sTag, message);
        }
        if (sFile && sLogPath != null) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try {
                FileWriter writer = new FileWriter(new File(sLogPath, sFileName + ".txt"), true);
                try {
                    writer.write(time + " E/" + sTag + ": " + message + "\n");
                } finally {
                    writer.close();
                }
            } catch (IOException e) {
                Log.w(sTag, "log file not written", e);
            }
        }
    }
}
