/*
 * Turns taps on a screen of ImageView entries into activity launches. createView binds the views
 * and then registers the fragment as click listener on seven of them; this order is required
 * because the fields are null before binding. onClick maps the tapped view's id to an Intent,
 * adding an integer "type" extra for the five study buttons, and starts it. Ids outside the switch
 * return without launching anything.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.EntryConstructionActivity;
import com.veltavel.chinlab.activity.MoreActivity;
import com.veltavel.chinlab.activity.StudayChinesePracticeActivity;
import com.veltavel.chinlab.activity.StudayRecognitionActivity;
import com.veltavel.chinlab.studychinese.activity.ChinaReportActivity;
import com.veltavel.chinlab.studychinese.activity.StrokesListActivity;

public class ChineseCharacterFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.entry_title1)
    ImageView entryTitle1;

    @BindView(R.id.entry_about)
    ImageView entryAbout;

    @BindView(R.id.entry_test_result)
    ImageView entryTestResult;

    @BindView(R.id.entry_title2)
    ImageView entryTitle2;

    @BindView(R.id.rl_entry_title1)
    RelativeLayout rlEntryTitle1;

    @BindView(R.id.btn_bihua)
    ImageView btnBihua;

    @BindView(R.id.btn_bishun)
    ImageView btnBishun;

    @BindView(R.id.btn_jiegou)
    ImageView btnJiegou;

    @BindView(R.id.btn_read)
    ImageView btnRead;

    @BindView(R.id.btn_practice)
    ImageView btnPractice;


    /**
     * Only these seven views get this listener; entryTitle1, entryTitle2 and rlEntryTitle1 are
     * bound but get none here.
     */
    private void setListeners() {
        btnBihua.setOnClickListener(this);
        btnBishun.setOnClickListener(this);
        btnJiegou.setOnClickListener(this);
        btnRead.setOnClickListener(this);
        btnPractice.setOnClickListener(this);
        entryAbout.setOnClickListener(this);
        entryTestResult.setOnClickListener(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_chinese_character, container, false);
        ButterKnife.bind(this, contentView);
        // Must follow ButterKnife.bind, which fills the fields that setListeners dereferences.
        setListeners();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Left null only on the default branch, which returns before startActivity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_bihua:
                // Both stroke buttons open StrokesListActivity and differ only by type: 1 for
                // btn_bihua, 2 for btn_bishun.
                intent = new Intent(getActivity(), StrokesListActivity.class).putExtra("type", 1);
                break;
            case R.id.btn_bishun:
                intent = new Intent(getActivity(), StrokesListActivity.class).putExtra("type", 2);
                break;
            case R.id.btn_jiegou:
                // The other study entries pass types 13, 14 and 15 to three different activities.
                intent = new Intent(getActivity(), EntryConstructionActivity.class).putExtra("type", 13);
                break;
            case R.id.btn_read: // 学习识字
                intent = new Intent(getActivity(), StudayRecognitionActivity.class).putExtra("type", 14);
                break;
            case R.id.btn_practice:
                intent = new Intent(getActivity(), StudayChinesePracticeActivity.class).putExtra("type", 15);
                break;
            case R.id.entry_test_result://成绩报告
                // The report and about entries start their activities with no extras.
                intent = new Intent(getActivity(), ChinaReportActivity.class);
                break;
            case R.id.entry_about:
                intent = new Intent(getActivity(), MoreActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
