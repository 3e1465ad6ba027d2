/* Stand-in for com.iflytek.cloud.SpeechUtility of the iFlytek MSC SDK, which no registry serves: only the member activity/MyApplication calls, written from that caller and from SpeechEvaluator's need of it. */
package com.iflytek.cloud;

import android.content.Context;
import android.text.TextUtils;

/**
 * The SDK's initialisation, made once per process before any engine is created: without it
 * {@link SpeechEvaluator#createEvaluator} gives null.
 */
public class SpeechUtility {
    private static SpeechUtility sUtility;

    private SpeechUtility() {
    }

    /**
     * @param params "key=value" pairs separated by commas; "appid" is required
     * @return the utility, or null when params name no appid
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        String appId = null;
        if (params != null) {
            for (String pair : params.split(",")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && "appid".equals(pair.substring(0, equals).trim())) {
                    appId = pair.substring(equals + 1).trim();
                }
            }
        }
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        if (sUtility == null) {
            sUtility = new SpeechUtility();
        }
        return sUtility;
    }

    /** The utility created by {@link #createUtility}, or null. */
    static synchronized SpeechUtility getUtility() {
        return sUtility;
    }
}
