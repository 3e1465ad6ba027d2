/*
 * Applies a Locale to a context's resources and can keep the chosen language and country in a
 * private preferences file named after the package. The saved values can then be read back and
 * compared with the current configuration.
 */
package com.veltavel.chinlab.studychinese.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleUtils {

    private static void saveLocale(Context context,Locale locale){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_language", Context.MODE_PRIVATE);
        // The two values are written in separate edits, and each edit is applied asynchronously.
        sp.edit().putString("language",locale.getLanguage()).apply();
        sp.edit().putString("country",locale.getCountry()).apply();
    }

    public static void setLocale(Context context,Locale locale,boolean save){
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // Configuration.setLocale exists from API 17 on; older releases set the public locale
        // field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            configuration.setLocale(locale);
        }else {
            configuration.locale = locale;
        }
        // Resources are updated in place on the given context before the choice is optionally
        // saved.
        resources.updateConfiguration(configuration,dm);
        if (save){
            saveLocale(context,locale);
        }
    }

    public static boolean isCurrentLocale(Context context){
        // Compares language, country and variant. The saved Locale has no variant, so a current
        // locale that has one never matches.
        return context.getResources().getConfiguration().locale.equals(getSavedLocale(context));
    }

    public static Locale getSavedLocale(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_language", Context.MODE_PRIVATE);
        // When nothing was saved, both parts fall back to the defaults given here.
        return new Locale(sp.getString("language",""),sp.getString("country",""));
    }
}
