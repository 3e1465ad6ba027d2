/*
 * Connects StudyPlanNewActivity's view fields to views in its layout, on top of the fields the
 * base binding sets. The constructor resolves each id in source to its typed field after the base
 * constructor has run. unbind clears the same fields in the same order before calling the base
 * unbind. Views come in daytime and nighte pairs with matching suffixes, and adding a field means
 * a matching lookup in the constructor and a matching null in unbind.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudyPlanNewActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    /**
     * The activity whose fields are filled. It is null after unbind, which is how a repeated
     * unbind is detected.
     */
    private StudyPlanNewActivity target;

    public StudyPlanNewActivity_ViewBinding(StudyPlanNewActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a view of another type stops binding with an error that names the field,
        // so the layout and the fields must match.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.entryTestResult = Utils.findRequiredViewAsType(source, R.id.entry_test_result, "field 'entryTestResult'", ImageView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // rl_daytime and rl_nighte are cast to RelativeLayout, so changing their type in the
        // layout fails this check.
        target.rl_daytime = Utils.findRequiredViewAsType(source, R.id.rl_daytime, "field 'rl_daytime'", RelativeLayout.class);
        target.rl_nighte = Utils.findRequiredViewAsType(source, R.id.rl_nighte, "field 'rl_nighte'", RelativeLayout.class);
        // Background images are bound from 3 down to 1, first for daytime, then for nighte.
        target.iv_daytime_bg_3 = Utils.findRequiredViewAsType(source, R.id.iv_daytime_bg_3, "field 'iv_daytime_bg_3'", ImageView.class);
        target.iv_daytime_bg_2 = Utils.findRequiredViewAsType(source, R.id.iv_daytime_bg_2, "field 'iv_daytime_bg_2'", ImageView.class);
        target.iv_daytime_bg_1 = Utils.findRequiredViewAsType(source, R.id.iv_daytime_bg_1, "field 'iv_daytime_bg_1'", ImageView.class);
        target.iv_nighte_bg_3 = Utils.findRequiredViewAsType(source, R.id.iv_nighte_bg_3, "field 'iv_nighte_bg_3'", ImageView.class);
        target.iv_nighte_bg_2 = Utils.findRequiredViewAsType(source, R.id.iv_nighte_bg_2, "field 'iv_nighte_bg_2'", ImageView.class);
        target.iv_nighte_bg_1 = Utils.findRequiredViewAsType(source, R.id.iv_nighte_bg_1, "field 'iv_nighte_bg_1'", ImageView.class);
        // Only numbers 3 and 2 have lock images in each set; no lock_1 id is looked up.
        target.iv_daytime_lock_3 = Utils.findRequiredViewAsType(source, R.id.iv_daytime_lock_3, "field 'iv_daytime_lock_3'", ImageView.class);
        target.iv_daytime_lock_2 = Utils.findRequiredViewAsType(source, R.id.iv_daytime_lock_2, "field 'iv_daytime_lock_2'", ImageView.class);
        target.iv_nighte_lock_3 = Utils.findRequiredViewAsType(source, R.id.iv_nighte_lock_3, "field 'iv_nighte_lock_3'", ImageView.class);
        target.iv_nighte_lock_2 = Utils.findRequiredViewAsType(source, R.id.iv_nighte_lock_2, "field 'iv_nighte_lock_2'", ImageView.class);
        // Sun, big tree, small tree and deer images follow as daytime and nighte pairs.
        target.iv_daytime_sun = Utils.findRequiredViewAsType(source, R.id.iv_daytime_sun, "field 'iv_daytime_sun'", ImageView.class);
        target.iv_nighte_sun = Utils.findRequiredViewAsType(source, R.id.iv_nighte_sun, "field 'iv_nighte_sun'", ImageView.class);
        target.iv_daytime_bigtree = Utils.findRequiredViewAsType(source, R.id.iv_daytime_bigtree, "field 'iv_daytime_bigtree'", ImageView.class);
        target.iv_nighte_bigtree = Utils.findRequiredViewAsType(source, R.id.iv_nighte_bigtree, "field 'iv_nighte_bigtree'", ImageView.class);
        target.iv_daytime_smalltree = Utils.findRequiredViewAsType(source, R.id.iv_daytime_smalltree, "field 'iv_daytime_smalltree'", ImageView.class);
        target.iv_nighte_smalltree = Utils.findRequiredViewAsType(source, R.id.iv_nighte_smalltree, "field 'iv_nighte_smalltree'", ImageView.class);
        target.iv_daytime_deer = Utils.findRequiredViewAsType(source, R.id.iv_daytime_deer, "field 'iv_daytime_deer'", ImageView.class);
        target.iv_nighte_deer = Utils.findRequiredViewAsType(source, R.id.iv_nighte_deer, "field 'iv_nighte_deer'", ImageView.class);
    }

    @Override
    public void unbind() {
        StudyPlanNewActivity target = this.target;
        // target is cleared before the fields, so a second unbind hits this check and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the activity stops holding the layout's views; any later access
        // to these fields sees null.
        target.ivBack = null;
        target.entryTestResult = null;
        target.ll_back = null;
        target.tvTitle = null;
        target.rl_daytime = null;
        target.rl_nighte = null;
        target.iv_daytime_bg_3 = null;
        target.iv_daytime_bg_2 = null;
        target.iv_daytime_bg_1 = null;
        target.iv_nighte_bg_3 = null;
        target.iv_nighte_bg_2 = null;
        target.iv_nighte_bg_1 = null;
        target.iv_daytime_lock_3 = null;
        target.iv_daytime_lock_2 = null;
        target.iv_nighte_lock_3 = null;
        target.iv_nighte_lock_2 = null;
        target.iv_daytime_sun = null;
        target.iv_nighte_sun = null;
        target.iv_daytime_bigtree = null;
        target.iv_nighte_bigtree = null;
        target.iv_daytime_smalltree = null;
        target.iv_nighte_smalltree = null;
        target.iv_daytime_deer = null;
        target.iv_nighte_deer = null;

        // Base fields are released last, after this class's own.
        super.unbind();
    }
}
