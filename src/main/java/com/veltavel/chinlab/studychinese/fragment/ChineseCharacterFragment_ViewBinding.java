/*
 * Fills and clears the ten ImageView and RelativeLayout fields of ChineseCharacterFragment. Each
 * field is looked up by id in the inflated view through Utils.findRequiredViewAsType, which fails
 * with a message naming the field when the view is absent or has the wrong type. No click
 * listeners are set here; the fragment attaches its own in setListeners.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ChineseCharacterFragment_ViewBinding implements Unbinder {
    private ChineseCharacterFragment target;

    public ChineseCharacterFragment_ViewBinding(ChineseCharacterFragment target, View source) {
        this.target = target;

        target.entryTitle1 = Utils.findRequiredViewAsType(source, R.id.entry_title1, "field 'entryTitle1'", ImageView.class);
        target.entryAbout = Utils.findRequiredViewAsType(source, R.id.entry_about, "field 'entryAbout'", ImageView.class);
        target.entryTestResult = Utils.findRequiredViewAsType(source, R.id.entry_test_result, "field 'entryTestResult'", ImageView.class);
        target.entryTitle2 = Utils.findRequiredViewAsType(source, R.id.entry_title2, "field 'entryTitle2'", ImageView.class);
        target.rlEntryTitle1 = Utils.findRequiredViewAsType(source, R.id.rl_entry_title1, "field 'rlEntryTitle1'", RelativeLayout.class);
        target.btnBihua = Utils.findRequiredViewAsType(source, R.id.btn_bihua, "field 'btnBihua'", ImageView.class);
        target.btnBishun = Utils.findRequiredViewAsType(source, R.id.btn_bishun, "field 'btnBishun'", ImageView.class);
        target.btnJiegou = Utils.findRequiredViewAsType(source, R.id.btn_jiegou, "field 'btnJiegou'", ImageView.class);
        target.btnRead = Utils.findRequiredViewAsType(source, R.id.btn_read, "field 'btnRead'", ImageView.class);
        target.btnPractice = Utils.findRequiredViewAsType(source, R.id.btn_practice, "field 'btnPractice'", ImageView.class);
    }

    /**
     * Clears target first so a second call throws IllegalStateException, then nulls all ten
     * fields. It removes no listeners, so those set in setListeners stay on the views.
     */
    @Override
    public void unbind() {
        ChineseCharacterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.entryTitle1 = null;
        target.entryAbout = null;
        target.entryTestResult = null;
        target.entryTitle2 = null;
        target.rlEntryTitle1 = null;
        target.btnBihua = null;
        target.btnBishun = null;
        target.btnJiegou = null;
        target.btnRead = null;
        target.btnPractice = null;
    }
}
