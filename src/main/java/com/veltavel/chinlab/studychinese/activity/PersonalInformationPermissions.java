/*
 * Gates the photo actions of PersonalInformationActivity behind Android runtime permissions. Each
 * ask method runs its action at once when the permissions are already held, and otherwise requests
 * them with its own code: 7 for storage, 6 for camera plus storage. handlePermissionResult maps
 * that code back to the same action.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * PersonalInformationActivity 的权限辅助类
 */
final class PersonalInformationPermissions {

  /**
   * Checked and requested with code 6; both must be granted before takePhotoWithCamera runs.
   */
  private static final String[] cameraStoragePermissions = new String[]{
      "android.permission.CAMERA",
      "android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final String[] storagePermission = new String[]{
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  static void askStoragePermission(PersonalInformationActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, storagePermission)) {
      target.pickFromGallery();
    } else {
      ActivityCompat.requestPermissions(target, storagePermission, 7);
    }
  }

  static void handlePermissionResult(PersonalInformationActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 7:
        // When storage is refused for code 7, nothing else happens.
        if (PermissionUtils.verifyPermissions(grantResults)) target.pickFromGallery();
        break;
      case 6:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePhotoWithCamera();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraStoragePermissions)) {
          // Refused, and no permission in the set still wants a rationale (as after "don't ask
          // again"), so a hint is shown instead of a plain denial.
          target.showPermissionHint();
        } else {
          target.onPermissionDenied();
        }
        break;
    }
  }

  static void askCameraStoragePermission(PersonalInformationActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, cameraStoragePermissions)) {
      target.takePhotoWithCamera();
    } else {
      ActivityCompat.requestPermissions(target, cameraStoragePermissions, 6);
    }
  }
}
