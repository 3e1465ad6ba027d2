package com.veltavel.chinlab.studychinese.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Storage permission helper for AboutUsActivity. With the permission granted it goes straight to
 * needPermission, otherwise it asks Android.
 */
final class AboutUsPermissions {
  private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

  static void askStoragePermission(AboutUsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
      target.needPermission();
    } else {
      // Request code 0 must match the case in handlePermissionResult, or the result is ignored.
      ActivityCompat.requestPermissions(target, storagePermissions, 0);
    }
  }

  static void handlePermissionResult(AboutUsActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 0:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needPermission();
        } else {
          // When Android will not show a rationale, for example after the user chose not to be
          // asked again, callOnNeverAskAgain is called. Otherwise showPermissionDenied is called.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
            target.callOnNeverAskAgain();
          } else {
            target.showPermissionDenied();
          }
        }
        break;
    }
  }
}
