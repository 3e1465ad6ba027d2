/*
 * Collects independent helpers: a time-based number picker, resource and package lookups, device
 * and language strings, HTML tag stripping, a click interval check, a network check, a device
 * UUID, and the dialog that moves a learner to the next lesson. The only state they share is the
 * last click time kept for isRapidClick.
 */
package com.veltavel.chinlab.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudayChinesePracticeActivity;
import com.veltavel.chinlab.activity.StudayRecognitionActivity;
import com.veltavel.chinlab.listener.CancelListener;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.studychinese.model.CustomDialog;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Description: 常用工具方法
 */
@SuppressLint("DefaultLocale")
public class MiscUtils {

    public static int randomInt(int min, int max) {
        // Takes the current time modulo the range, so the result lies between min and max - 1. max
        // must be greater than min, because equal bounds divide by zero. E.g. min 2, max 5 and a
        // remainder of -1 give 1 + 2 = 3.
        int random = Math.abs((int)System.currentTimeMillis() % (max - min)) + min;
        PronunciationLog.logError("xionghy - randon: " + random);
        return random;
    }

	public static int getResourceId(Context cxt, String name, String resType) {
		String pkg = cxt.getApplicationInfo().packageName;
		// getIdentifier returns 0 when this package has no resource of that name and type.
		int rid = cxt.getResources().getIdentifier(name, resType, pkg);
		return rid;
	}
	
	public static String getDeviceModel() {
		return Build.MODEL;
	}

    /** 获取当前系统中应用所设置的语言 */
    public static String getLanguage2(Context context) {
        // A saved SYSTEM_LANGUAGE preference wins over the device locale, and only "zh" is
        // rewritten, to "zh-hans".
        String language = UserPrefs.getInstance(context).getString("SYSTEM_LANGUAGE", Locale.getDefault().getLanguage());
        return "zh".equals(language) ? "zh-hans" : language;
    }

    public static String capitalize(String s) {
        // Null or empty input gives an empty string, and only the first character is changed.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static void showNextLessonDialog(final Activity activity, final int modelId, final int lesson, final NextLessonListener listener) {
        CustomDialog dialog = new CustomDialog(activity, R.style.mystyle, R.layout.back_dialog_layout);
        dialog.setText(R.string.next_lesson_dialog_msg, R.string.btn_cancel, R.string.btn_confirm);
        dialog.setListener(new ConfirmListener() {
            @Override
            public void confirm() {

                // The listener hears about the next lesson before any navigation. After lesson 13
                // the recognition screen opens at lesson 14, after 14 the practice screen opens
                // with type 15, and after 15 the screen just closes. Any other lesson stays on the
                // current screen.
                listener.onNextLesson(lesson+1);
                switch (lesson) {
                    case 14:
                        activity.startActivity(new Intent(activity, StudayChinesePracticeActivity.class)
                                .putExtra("type", 15));
                        activity.finish();
                        break;
                    case 13:
                        activity.startActivity(new Intent(activity, StudayRecognitionActivity.class)
                                .putExtra("lesson", 14)
                                .putExtra("position", 0));
                        activity.finish();
                        break;
                    case 15:
                        activity.finish();
                }

            }
        });
        dialog.setCancelListener(new CancelListener() {
            @Override
            public void neverTip() {
                // The dialog's neverTip callback closes the current screen.
                activity.finish();
            }
        });
        dialog.show();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** 获取设备名称 */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Keeps the maker from appearing twice when the model already starts with it, e.g. maker
        // "acme" and model "acme X1" give "Acme X1". The check is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String stripHtml(String html) {
        // Script and style blocks are removed first, together with their contents, and then any
        // remaining tag. The lazy match ends each block at its nearest closing tag.
        String tmpHtml = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE)
                .matcher(html)
                .replaceAll("");
        tmpHtml = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE)
                .matcher(tmpHtml)
                .replaceAll("");
        tmpHtml = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE)
                .matcher(tmpHtml)
                .replaceAll("");
        return tmpHtml.trim();
    }


    private static long lastClickTime;

    //防止某个点链点击过快的方法
    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        // Returns true when at least 1000 ms have passed since the previous call, which is so on
        // the first call. The time is stored on every call, so a stream of fast calls keeps
        // returning false.
        boolean click = time - lastClickTime >= 1000;
        lastClickTime = time;
        return click;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; ++i) {
                    // A single network in the connected state is enough.
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    public static String getDeviceUuid(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // Concatenating with "" turns a null into the text "null" before hashing. The Android ID
        // hash forms the high 64 bits, and the two telephony hashes form the low 64 bits.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }


}
