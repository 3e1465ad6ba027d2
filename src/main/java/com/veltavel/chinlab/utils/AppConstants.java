/*
 * Holds shared delays in milliseconds, the storage paths used for recordings, corpus, subtitles
 * and audio, all under one root on external storage, and contact address arrays.
 */
package com.veltavel.chinlab.utils;

import android.os.Environment;

public class AppConstants {
    public static final Long oneSecondMillis = 1000L;
    public static final Long shortDelayMillis = 200L;
    /**
     * Evaluated once, when the class loads.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hsChinese";
    /**
     * FileUtil.ensureDirectories creates this file's parent folders.
     */
    public static final String recordTempPath = rootDir + "/.Pronunciation/temp/" + "/record_temp.pcm";
    public static final String corpusDir = rootDir + "/.corpus/";
    public static final String zyDir = rootDir + "/.zy/";
    public static final String subtitleDir = rootDir + "/.subtitle/";
    public static final String audioDir = rootDir + "/.audio/";
    public static final String audioTempDir = rootDir + "/.audio_temp/";
    public static final String[] feedbackEmails = {"feedback@support.example"};
    public static final String[] serviceEmails = {"service@support.example"};
}
