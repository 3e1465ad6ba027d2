package com.veltavel.chinlab.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.iflytek.cloud.SpeechUtility;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.analytics.MobclickAgent;
import com.veltavel.chinlab.studychinese.receiver.NetworkChange;
import com.xs.SingEngine;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. Before the first screen it starts the SDKs that the screens use without
 * starting them (FileDownloader, Facebook, iFlytek, Umeng, the SingSound engine) and the
 * network-change receiver. It also keeps the stack of open screens that login, logout and the
 * account-binding flows close in bulk.
 */
public class MyApplication extends Application {

    private static final String SINGSOUND_APP_KEY = "YOUR_SINGSOUND_APP_KEY";
    private static final String SINGSOUND_SECRET_KEY = "YOUR_SINGSOUND_SECRET_KEY";
    private static final String IFLYTEK_APP_ID = "YOUR_IFLYTEK_APP_ID";
    private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    private static MyApplication instance;

    /** Every open screen, oldest first. */
    private final List<Activity> activityStack = new ArrayList<>();
    /** The screens of one login or account-binding flow, closed together by finishActivityList. */
    private final List<Activity> activityList = new ArrayList<>();
    /** True while a screen built on BaseActivity is between onResume and onStop. */
    private boolean foreground;
    private SingEngine singEngine;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileDownloader.setupOnApplicationOnCreate(this);
        FacebookSdk.setApplicationId(FACEBOOK_APP_ID);
        FacebookSdk.sdkInitialize(this);
        SpeechUtility.createUtility(this, "appid=" + IFLYTEK_APP_ID);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, UMENG_APP_KEY, "default"));
        registerReceiver(NetworkChange.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initSingEngine();
        // BaseAcitivity never removes itself from the stack, so destroyed screens leave it here.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
                activityList.remove(activity);
            }
        });
    }

    /**
     * Creates the speech-evaluation engine that the question views share; the engine asks
     * HttpDNS for its server's address, then builds itself on its own thread.
     */
    private void initSingEngine() {
        singEngine = SingEngine.newInstance(this);
        try {
            singEngine.setNewCfg(singEngine.buildInitJson(SINGSOUND_APP_KEY, SINGSOUND_SECRET_KEY));
            singEngine.createEngine();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SingEngine getSingEngine() {
        return singEngine;
    }

    /**
     * The versionName of the installed package, sent as the "ver" header and in upgrade checks.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The push token of this device. The push SDK (Tencent XG) is not part of this build, so no
     * device is registered and there is no token.
     */
    public String getDeviceToken() {
        return null;
    }

    public void setFlag(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * True while this app's process is the one the user is looking at, false once it went to the
     * background.
     */
    public static boolean isProcessRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void addToActivityList(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Closes the screens added with addToActivityList.
     */
    public void finishActivityList() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * Closes the most recent open screen of the given class.
     */
    public void finishActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                activityStack.remove(i);
                activity.finish();
                return;
            }
        }
    }

    /**
     * Closes every open screen of the given class.
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Closes every open screen except those of the given class.
     */
    public void finishActivitiesExceptClass(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Closes every open screen.
     */
    public void clearActivityStack() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
