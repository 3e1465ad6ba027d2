/*
 * Gates DiamondFragment1's playCurrentVideo behind the external-storage permission.
 * requestStoragePermissions plays at once if the permission is held and otherwise requests it with
 * code 5. onPermissionsResult, fed the fragment's permission result, plays on a grant, or else
 * calls showPermissionDenied or onPermissionDenied depending on whether a rationale should be
 * shown.
 */
package com.veltavel.chinlab.studychinese.fragment;

import permissions.dispatcher.PermissionUtils;

final class DiamondFragmentPermissions {
  private static final String[] STORAGEPERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final int REQUEST_STORAGEPERMISSIONS = 5;
  
  static void requestStoragePermissions(DiamondFragment1 target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), STORAGEPERMISSIONS)) {
      target.playCurrentVideo();
    } else {
      target.requestPermissions(STORAGEPERMISSIONS, REQUEST_STORAGEPERMISSIONS);
    }
  }
  
  static void onPermissionsResult(DiamondFragment1 target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STORAGEPERMISSIONS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.playCurrentVideo();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGEPERMISSIONS)) {
        target.showPermissionDenied();
      } else {
        target.onPermissionDenied();
      }
      break;
      default:
      break;
    }
  }
}
