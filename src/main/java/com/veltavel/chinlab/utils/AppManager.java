package com.veltavel.chinlab.utils;

import com.veltavel.chinlab.activity.MyApplication;

/**
 * Leaves the app from the legacy trainer's double back press.
 */
public class AppManager {

    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Closes every screen of the app that MyApplication keeps on its stack.
     */
    public void exitApp() {
        MyApplication.getInstance().clearActivityStack();
    }
}
