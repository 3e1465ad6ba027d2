/*
 * Gates the quick test in WhatStudyActivity behind the record-audio and write-storage permissions.
 * It checks them first and requests them with code 17 only when they are missing.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * WhatStudyActivity 的权限辅助类
 */
final class WhatStudyPermissions {

  private static final String[] audioStoragePermissions = new String[]{
      "android.permission.RECORD_AUDIO",
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * If already granted, startQuickTest runs now. Otherwise it asks with code 17, handled below
   * with the same action on grant.
   */
  static void askAudioStoragePermission(WhatStudyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, audioStoragePermissions)) {
      target.startQuickTest();
    } else {
      ActivityCompat.requestPermissions(target, audioStoragePermissions, 17);
    }
  }

  /**
   * Only code 17 is handled. A full grant starts the quick test. A refusal with no rationale left
   * to show gives the tip, and any other refusal goes to onPermissionDenied.
   */
  static void handleAudioPermissionResult(WhatStudyActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 17:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startQuickTest();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, audioStoragePermissions)) {
          target.showPermissionTip();
        } else {
          target.onPermissionDenied();
        }
        break;
    }
  }
}
