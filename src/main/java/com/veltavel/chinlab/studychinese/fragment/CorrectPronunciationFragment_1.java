/*
 * Lists ten lesson rows and a report entry. Tapping a row stores that row's lesson index in
 * selectedLesson and then asks CorrectPronunciationPermissions for recording or storage
 * permission, depending on the row. The system's permission result comes back through
 * onRequestPermissionsResult and goes to that same helper. startDoubleListActivity and
 * startStudyNewActivity each open a screen that carries selectedLesson, so the field has to hold
 * the tapped row's index before either of them runs.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudyNewActivity;
import com.veltavel.chinlab.studychinese.activity.DoubleListActivity;
import com.veltavel.chinlab.studychinese.activity.ZyLearnReportActivity;

public class CorrectPronunciationFragment_1 extends BaseFragment {

    /**
     * Zero-based lesson index of the last tapped row: 0 for rl_1 up to 9 for rl_10. It starts at 0
     * and keeps its value until another row is tapped.
     */
    int selectedLesson = 0;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_correct_pronunciation_1, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Sends the lesson index under the key "lessonType", while startStudyNewActivity sends the
     * same value under "lesson". Keep each key as the receiving activity expects it.
     */
    void startDoubleListActivity() {
        Intent intent = new Intent(getActivity(), DoubleListActivity.class);
        intent.putExtra("lessonType", selectedLesson);
        startActivity(intent);
    }

    void startStudyNewActivity() {
        Intent intent = new Intent(getActivity(), StudyNewActivity.class);
        intent.putExtra("lesson", selectedLesson);
        startActivity(intent);
    }

    /**
     * Shows a fixed toast text written in the code, whereas showPermissionRationale takes its text
     * from a string resource.
     */
    void showPermissionDenied(){
        Toast.makeText(getContext(), "拒绝了权限", Toast.LENGTH_SHORT).show();
    }

    void showPermissionRationale(){
        Toast.makeText(getContext(), R.string.define_permission, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission result is delivered to the fragment, not to the helper. Forwarding it
        // here is how the helper gets the outcome of the requests made in onViewClicked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CorrectPronunciationPermissions.onPermissionsResult(this,requestCode,grantResults);
    }

    @OnClick({R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5, R.id.rl_6, R.id.rl_7, R.id.rl_8, R.id.rl_9, R.id.rl_10, R.id.entry_test_result})
    public void onViewClicked(View view) {
        // The row number minus one gives the lesson index. Rows 1, 3, 5, 6 and 7 ask for recording
        // permission, and rows 2, 4, 8, 9 and 10 ask for storage permission. For example, tapping
        // rl_4 sets selectedLesson to 3 and asks for storage.
        switch (view.getId()) {
            case R.id.rl_1:
                // The index is stored before the request, so whatever runs after the permission
                // step reads this row's lesson.
                selectedLesson = 0;
                CorrectPronunciationPermissions.requestRecordPermissions(this);
                break;
            case R.id.rl_2:
                selectedLesson = 1;
                CorrectPronunciationPermissions.requestStoragePermissions(this);
                break;
            case R.id.rl_3:
                selectedLesson = 2;
                CorrectPronunciationPermissions.requestRecordPermissions(this);
                break;
            case R.id.rl_4:
                selectedLesson = 3;
                CorrectPronunciationPermissions.requestStoragePermissions(this);
                break;
            case R.id.rl_5:
                selectedLesson = 4;
                CorrectPronunciationPermissions.requestRecordPermissions(this);
                break;
            case R.id.rl_6:
                selectedLesson = 5;
                CorrectPronunciationPermissions.requestRecordPermissions(this);
                break;
            case R.id.rl_7:
                selectedLesson = 6;
                CorrectPronunciationPermissions.requestRecordPermissions(this);
                break;
            case R.id.rl_8:
                selectedLesson = 7;
                CorrectPronunciationPermissions.requestStoragePermissions(this);
                break;
            case R.id.rl_9:
                selectedLesson = 8;
                CorrectPronunciationPermissions.requestStoragePermissions(this);
                break;
            case R.id.rl_10:
                selectedLesson = 9;
                CorrectPronunciationPermissions.requestStoragePermissions(this);
                break;
            case R.id.entry_test_result:
                // The report entry skips the permission step and leaves selectedLesson unchanged.
                startActivity(new Intent(getActivity(), ZyLearnReportActivity.class));
                break;
        }
    }
}
