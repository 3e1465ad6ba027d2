package com.veltavel.chinlab.studychinese.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connectivity broadcasts (MyApplication registers the single instance) and tells the
 * registered screens whenever the kind of network changes: mobile data, Wi-Fi, another connected
 * network, or none.
 */
public class NetworkChange extends BroadcastReceiver {

    private static final int TYPE_UNKNOWN = -1;
    private static final int TYPE_MOBILE = 1;
    private static final int TYPE_WIFI = 2;
    private static final int TYPE_NONE = 3;
    private static final int TYPE_OTHER = 4;

    private static NetworkChange instance;

    private final List<NetworkListener> listeners = new ArrayList<>();
    private int currentType = TYPE_UNKNOWN;

    /**
     * Told of every change of network type. The first three arguments are the values that stand
     * for mobile data, Wi-Fi and no network; compare previous and current with them.
     */
    public interface NetworkListener {
        void onNetworkChanged(int mobile, int wifi, int none, int previous, int current);
    }

    public static synchronized NetworkChange getInstance() {
        if (instance == null) {
            instance = new NetworkChange();
        }
        return instance;
    }

    public synchronized void addListener(NetworkListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int newType = readType(context);
        List<NetworkListener> toNotify;
        int previous;
        synchronized (this) {
            if (newType == currentType) {
                return;
            }
            previous = currentType;
            currentType = newType;
            // A listener may remove itself while being told.
            toNotify = new ArrayList<>(listeners);
        }
        for (NetworkListener listener : toNotify) {
            listener.onNetworkChanged(TYPE_MOBILE, TYPE_WIFI, TYPE_NONE, previous, newType);
        }
    }

    private static int readType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return TYPE_MOBILE;
        }
        return TYPE_OTHER;
    }
}
