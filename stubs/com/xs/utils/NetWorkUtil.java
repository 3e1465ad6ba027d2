/* Stand-in for com.xs.utils.NetWorkUtil of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.BaseSingEngine uses, written from that caller. */
package com.xs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the choice between cloud and native evaluation (AUTO mode).
 */
public class NetWorkUtil {
    private static final NetWorkUtil INSTANCE = new NetWorkUtil();

    public static NetWorkUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether the active network is connected
     */
    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
