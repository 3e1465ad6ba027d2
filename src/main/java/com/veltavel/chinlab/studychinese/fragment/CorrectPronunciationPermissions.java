/*
 * Gates two actions of CorrectPronunciationFragment_1 behind the record-audio and external-storage
 * permissions, using PermissionsDispatcher's PermissionUtils. Each request method runs its action
 * at once when both permissions are already held. Otherwise it asks the fragment to request them
 * under its own request code. The fragment must pass the matching result to onPermissionsResult,
 * which uses that code to pick the action to run, or to call one of the fragment's rationale or
 * denied callbacks.
 */
package com.veltavel.chinlab.studychinese.fragment;

import permissions.dispatcher.PermissionUtils;

final class CorrectPronunciationPermissions {
  private static final String[] AUDIOPERMISSIONS = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
  /**
   * Request codes 3 and 4 are the only way onPermissionsResult tells the two flows apart, since
   * both arrays list the same two permissions.
   */
  private static final int REQUEST_AUDIOPERMISSIONS = 3;
  private static final String[] AUDIOSTORAGEPERMISSIONS = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final int REQUEST_AUDIOSTORAGEPERMISSIONS = 4;
  
  static void requestRecordPermissions(CorrectPronunciationFragment_1 target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), AUDIOPERMISSIONS)) {
      target.startDoubleListActivity();
    } else {
      target.requestPermissions(AUDIOPERMISSIONS, REQUEST_AUDIOPERMISSIONS);
    }
  }
  
  static void onPermissionsResult(CorrectPronunciationFragment_1 target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_AUDIOPERMISSIONS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startDoubleListActivity();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, AUDIOPERMISSIONS)) {
        target.showPermissionRationale();
      } else {
        target.showPermissionDenied();
      }
      break;
      case REQUEST_AUDIOSTORAGEPERMISSIONS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startStudyNewActivity();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, AUDIOSTORAGEPERMISSIONS)) {
        target.showPermissionRationale();
      } else {
        target.showPermissionDenied();
      }
      break;
      default:
      break;
    }
  }
  
  static void requestStoragePermissions(CorrectPronunciationFragment_1 target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), AUDIOSTORAGEPERMISSIONS)) {
      target.startStudyNewActivity();
    } else {
      target.requestPermissions(AUDIOSTORAGEPERMISSIONS, REQUEST_AUDIOSTORAGEPERMISSIONS);
    }
  }
}
