/*
 * Makes the start page's post-animation step depend on the external-storage write permission.
 * requestStoragePermission either continues at once or asks the system for it. The activity must
 * forward the system's answer to handleStoragePermissionResult, which continues, shows a
 * permission dialog, or closes the activity.
 */
package com.veltavel.chinlab.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StartPagePermissions {

  private static final String[] WRITE_STORAGE_PERMISSIONS = { "android.permission.WRITE_EXTERNAL_STORAGE" };

  static void requestStoragePermission(StartPageActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, WRITE_STORAGE_PERMISSIONS)) {
      target.onAnimationEnd();
    } else {
      // Request code 8 must match the case in handleStoragePermissionResult, or the grant is never
      // acted on.
      ActivityCompat.requestPermissions(target, WRITE_STORAGE_PERMISSIONS, 8);
    }
  }

  static void handleStoragePermissionResult(StartPageActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 8:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onAnimationEnd();
        } else {
          // With no rationale to show, the permission dialog is shown; when a rationale is still
          // allowed, the activity is closed instead.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, WRITE_STORAGE_PERMISSIONS)) {
            target.showPermissionDialog();
          } else {
            target.closeActivity();
          }
        }
        break;
    }
  }
}
