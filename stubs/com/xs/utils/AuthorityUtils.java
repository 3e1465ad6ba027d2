/* Stand-in for com.xs.utils.AuthorityUtils of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.BaseSingEngine uses, written from that caller. */
package com.xs.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Permission checks of the evaluation engine.
 */
public class AuthorityUtils {

    /**
     * @return whether this process holds the permission, e.g. "android.permission.RECORD_AUDIO"
     */
    public static boolean permissionChecks(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
