/*
 * Gates three StudyStageListActivity screens behind the record-audio and write-storage
 * permissions. askSecondStagePermission opens the stage report at once when the permissions are
 * held, and otherwise requests them with code 15. askThirdStagePermission does the same for corpus
 * study with code 16. handleStagePermissionResult resumes the screen that matches 14, 15 or 16,
 * and code 14 leads to openAnalysis.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * StudyStageListActivity 的权限辅助类
 */
final class StudyStageListPermissions {

  /**
   * The three arrays hold the same pair of permissions. Each one belongs to a single request code
   * (14, 15, 16) and is the set checked for a rationale when that code is refused.
   */
  private static final String[] audioStoragePermissionsFirst = new String[]{
      "android.permission.RECORD_AUDIO",
      "android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final String[] audioStoragePermissionsSecond = new String[]{
      "android.permission.RECORD_AUDIO",
      "android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final String[] audioStoragePermissionsThird = new String[]{
      "android.permission.RECORD_AUDIO",
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * If already granted, openStageReport runs now. Otherwise it asks with code 15, and the grant
   * branch for 15 runs the same method.
   */
  static void askSecondStagePermission(StudyStageListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, audioStoragePermissionsSecond)) {
      target.openStageReport();
    } else {
      ActivityCompat.requestPermissions(target, audioStoragePermissionsSecond, 15);
    }
  }

  /**
   * When every permission is granted, codes 14, 15 and 16 lead to openAnalysis, openStageReport
   * and openCorpusStudy. A denial with no rationale left shows the tip. Unknown codes are ignored.
   */
  static void handleStagePermissionResult(StudyStageListActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 14:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openAnalysis();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, audioStoragePermissionsFirst)) {
          // Refused, and no permission in the set still wants a rationale (as after "don't ask
          // again"), so the tip explains how to enable them. A refusal that can still be asked
          // again goes to noOp.
          target.showPermissionTip();
        } else {
          target.noOp();
        }
        break;
      case 15:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openStageReport();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, audioStoragePermissionsSecond)) {
          target.showPermissionTip();
        } else {
          target.noOp();
        }
        break;
      case 16:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCorpusStudy();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, audioStoragePermissionsThird)) {
          target.showPermissionTip();
        } else {
          target.noOp();
        }
        break;
    }
  }

  /**
   * Same pattern as askSecondStagePermission but with code 16. openCorpusStudy runs now if the
   * permissions are held, or later from the code-16 grant branch.
   */
  static void askThirdStagePermission(StudyStageListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, audioStoragePermissionsThird)) {
      target.openCorpusStudy();
    } else {
      ActivityCompat.requestPermissions(target, audioStoragePermissionsThird, 16);
    }
  }
}
