package com.veltavel.chinlab.studychinese.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * StudyPlanNewActivity 的权限辅助类
 */
final class StudyPlanNewPermissions {

  private static final String[] storagePermission = new String[]{
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * If storage is already granted, createStageDirAndDownload runs directly. Otherwise it asks with request
   * code 13.
   */
  static void askStoragePermission(StudyPlanNewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, storagePermission)) {
      target.createStageDirAndDownload();
    } else {
      ActivityCompat.requestPermissions(target, storagePermission, 13);
    }
  }

  /**
   * The answer to the request above (code 13): granted goes on to createStageDirAndDownload.
   */
  static void onRequestPermissionsResult(StudyPlanNewActivity target, int requestCode, int[] grantResults) {
    if (requestCode == 13 && PermissionUtils.verifyPermissions(grantResults)) {
      target.createStageDirAndDownload();
    }
  }
}
