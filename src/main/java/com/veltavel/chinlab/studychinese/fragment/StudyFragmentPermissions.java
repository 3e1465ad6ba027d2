/*
 * Checks that record-audio and external-storage write permissions are held before opening one of
 * two study screens on a StudyFragment, and asks the system for them otherwise. Each request uses
 * its own code (11 before the corpus study, 10 before the quick test). The fragment must pass its
 * permission result to onRequestPermissionsResult, which opens the matching screen once every
 * permission is granted and does nothing on any denial.
 */
package com.veltavel.chinlab.studychinese.fragment;

import permissions.dispatcher.PermissionUtils;

final class StudyFragmentPermissions {
    private static final String[] permissionsCode10 = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] permissionsCode11 = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestRecordPermissions(StudyFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), permissionsCode11)) {
            target.openCorpusStudy();
        } else {
            target.requestPermissions(permissionsCode11, 11);
        }
    }

    static void requestStudyPermissions(StudyFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), permissionsCode10)) {
            target.openQuickTest();
        } else {
            target.requestPermissions(permissionsCode10, 10);
        }
    }

    /** The answer to one of the requests above: granted goes on where the request left off. */
    static void onRequestPermissionsResult(StudyFragment target, int requestCode, int[] grantResults) {
        if (!PermissionUtils.verifyPermissions(grantResults)) {
            return;
        }
        if (requestCode == 11) {
            target.openCorpusStudy();
        } else if (requestCode == 10) {
            target.openQuickTest();
        }
    }
}
