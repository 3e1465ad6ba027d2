/*
 * Gates StudyItemFragment's prepareStageDirectory on the external-storage write permission,
 * requesting it with code 12 when it is missing. onStoragePermissionResult ignores other codes.
 * After a denial it calls showPermissionError when the system says no rationale should be shown,
 * which after a denial usually means the user chose not to be asked again, and onPermissionDenied
 * otherwise.
 */
package com.veltavel.chinlab.studychinese.fragment;

import permissions.dispatcher.PermissionUtils;

final class StudyItemFragmentPermissions {
    private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStoragePermission(StudyItemFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), storagePermissions)) {
            target.prepareStageDirectory();
        } else {
            target.requestPermissions(storagePermissions, 12);
        }
    }

    static void onStoragePermissionResult(StudyItemFragment target, int requestCode, int[] grantResults) {
        if (requestCode == 12) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.prepareStageDirectory();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                target.showPermissionError();
            } else {
                target.onPermissionDenied();
            }
        }
    }
}
