/* Stand-in for com.core.store.EvaluatingUrlsStore of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.dynvisit.HttpDNS uses, written from that caller. */
package com.core.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last entry configuration fetched by HttpDNS in the application's preferences.
 */
public class EvaluatingUrlsStore {
    private static final String PREFERENCES_NAME = "ssound_evaluating_urls";
    private static final String KEY_URLS = "urls";
    private static EvaluatingUrlsStore sInstance;
    private final SharedPreferences mSharedPreferences;

    private EvaluatingUrlsStore(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized EvaluatingUrlsStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EvaluatingUrlsStore(context);
        }
        return sInstance;
    }

    /** The saved configuration, "" when none was saved. */
    public String getUrls() {
        return mSharedPreferences.getString(KEY_URLS, "");
    }

    public void saveUrls(String urls) {
        mSharedPreferences.edit().putString(KEY_URLS, urls).apply();
    }
}
