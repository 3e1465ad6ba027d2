/*
 * Binds the views of TestReportActivity by id and releases them again. The constructor lets the
 * base binding fill the inherited fields first, then finds each layout view in source and stores
 * it in the matching activity field. unbind clears those fields and then calls the base unbind. A
 * binding can be unbound only once, because the stored target is the marker for that.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class TestReportActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    /**
     * Activity whose fields are filled; it is set to null by unbind, which marks the bindings as
     * cleared.
     */
    private TestReportActivity target;

    /**
     * source is the root view to search. Each lookup finds a view by id and casts it to the given
     * type; if the view is missing or has another type it fails, and the quoted text names the
     * field in the error.
     */
    public TestReportActivity_ViewBinding(TestReportActivity target, View source) {
        // The base binding runs first, so its fields are set before the ones below.
        super(target, source);

        this.target = target;

        // Every @BindView field of the activity is set here, 26 in all. A field added to the
        // activity must also be added here and in unbind.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivLevel1 = Utils.findRequiredViewAsType(source, R.id.iv_level_1, "field 'ivLevel1'", ImageView.class);
        target.tvLevel1 = Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'tvLevel1'", TextView.class);
        target.llLevel1 = Utils.findRequiredViewAsType(source, R.id.ll_level_1, "field 'llLevel1'", LinearLayout.class);
        target.ivLevel2 = Utils.findRequiredViewAsType(source, R.id.iv_level_2, "field 'ivLevel2'", ImageView.class);
        target.tvLevel2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'tvLevel2'", TextView.class);
        target.llLevel2 = Utils.findRequiredViewAsType(source, R.id.ll_level_2, "field 'llLevel2'", LinearLayout.class);
        target.ivLevel3 = Utils.findRequiredViewAsType(source, R.id.iv_level_3, "field 'ivLevel3'", ImageView.class);
        target.tvLevel3 = Utils.findRequiredViewAsType(source, R.id.tv_level_3, "field 'tvLevel3'", TextView.class);
        target.llLevel3 = Utils.findRequiredViewAsType(source, R.id.ll_level_3, "field 'llLevel3'", LinearLayout.class);
        target.ivLevel4 = Utils.findRequiredViewAsType(source, R.id.iv_level_4, "field 'ivLevel4'", ImageView.class);
        target.tvLevel4 = Utils.findRequiredViewAsType(source, R.id.tv_level_4, "field 'tvLevel4'", TextView.class);
        target.llLevel4 = Utils.findRequiredViewAsType(source, R.id.ll_level_4, "field 'llLevel4'", LinearLayout.class);
        target.ivLevel5 = Utils.findRequiredViewAsType(source, R.id.iv_level_5, "field 'ivLevel5'", ImageView.class);
        target.tvLevel5 = Utils.findRequiredViewAsType(source, R.id.tv_level_5, "field 'tvLevel5'", TextView.class);
        target.llLevel5 = Utils.findRequiredViewAsType(source, R.id.ll_level_5, "field 'llLevel5'", LinearLayout.class);
        target.ivLevel6 = Utils.findRequiredViewAsType(source, R.id.iv_level_6, "field 'ivLevel6'", ImageView.class);
        target.tvLevel6 = Utils.findRequiredViewAsType(source, R.id.tv_level_6, "field 'tvLevel6'", TextView.class);
        target.llLevel6 = Utils.findRequiredViewAsType(source, R.id.ll_level_6, "field 'llLevel6'", LinearLayout.class);
        target.ivLevel7 = Utils.findRequiredViewAsType(source, R.id.iv_level_7, "field 'ivLevel7'", ImageView.class);
        target.tvLevel7 = Utils.findRequiredViewAsType(source, R.id.tv_level_7, "field 'tvLevel7'", TextView.class);
        target.llLevel7 = Utils.findRequiredViewAsType(source, R.id.ll_level_7, "field 'llLevel7'", LinearLayout.class);
        target.btnSet = Utils.findRequiredViewAsType(source, R.id.btn_set, "field 'btnSet'", Button.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    }

    /**
     * A second call throws IllegalStateException, because target is already null by then.
     */
    @Override
    public void unbind() {
        TestReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so the guard above stops a repeat call from running
        // again.
        this.target = null;

        // Setting each field to null drops the activity's references to the views after unbinding.
        target.tvTitle = null;
        target.tvLevel = null;
        target.tvDesc = null;
        target.ivLevel1 = null;
        target.tvLevel1 = null;
        target.llLevel1 = null;
        target.ivLevel2 = null;
        target.tvLevel2 = null;
        target.llLevel2 = null;
        target.ivLevel3 = null;
        target.tvLevel3 = null;
        target.llLevel3 = null;
        target.ivLevel4 = null;
        target.tvLevel4 = null;
        target.llLevel4 = null;
        target.ivLevel5 = null;
        target.tvLevel5 = null;
        target.llLevel5 = null;
        target.ivLevel6 = null;
        target.tvLevel6 = null;
        target.llLevel6 = null;
        target.ivLevel7 = null;
        target.tvLevel7 = null;
        target.llLevel7 = null;
        target.btnSet = null;
        target.llBack = null;

        // The base fields are released last, after this class's own.
        super.unbind();
    }
}
