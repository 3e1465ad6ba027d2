/*
 * Makes starting a study session from the recognition screen depend on the audio-recording and
 * external-storage permissions. requestRecognitionPermissions either starts the session at once or
 * asks the system for the permissions. The activity must then pass the system's answer to
 * handleRecognitionPermissionResult, which starts the session, shows the denied state, or takes
 * the can-ask-again path.
 */
package com.veltavel.chinlab.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecognitionPermissions {

  private static final String[] PERMISSIONS = { "android.permission.RECORD_AUDIO","android.permission.WRITE_EXTERNAL_STORAGE" };

  static void requestRecognitionPermissions(StudayRecognitionActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.startStudyActivity();
    } else {
      // Request code 9 must match the case in handleRecognitionPermissionResult, because results
      // arriving with any other code are ignored there.
      ActivityCompat.requestPermissions(target, PERMISSIONS, 9);
    }
  }

  static void handleRecognitionPermissionResult(StudayRecognitionActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 9:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startStudyActivity();
        } else {
          // After a denial, a false rationale flag normally means further prompts are blocked, so
          // only the denied message is shown; true means asking again is still possible.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showPermissionDenied();
          } else {
            target.onPermissionDeniedCanAskAgain();
          }
        }
        break;
    }
  }
}
