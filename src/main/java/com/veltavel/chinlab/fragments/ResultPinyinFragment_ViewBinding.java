/*
 * Connects ResultPinyinFragment's three view fields to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor fills the fields, and unbind can succeed only
 * once after that.
 */
package com.veltavel.chinlab.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ResultPinyinFragment_ViewBinding implements Unbinder {
    private ResultPinyinFragment target;

    public ResultPinyinFragment_ViewBinding(ResultPinyinFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, if the id is absent from
        // source or the view has a different type.
        target.lvResultPinyin = Utils.findRequiredViewAsType(source, R.id.lv_result_pinyin, "field 'lvResultPinyin'", GridView.class);
        target.flNativeWhystudayCz = Utils.findRequiredViewAsType(source, R.id.fl_native_whystuday_cz, "field 'flNativeWhystudayCz'", TagFlowLayout.class);
        target.tvHeadResultpinyin = Utils.findRequiredViewAsType(source, R.id.tv_head_resultpinyin, "field 'tvHeadResultpinyin'", TextView.class);
    }

    @Override
    public void unbind() {
        ResultPinyinFragment target = this.target;
        // A second call fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvResultPinyin = null;
        target.flNativeWhystudayCz = null;
        target.tvHeadResultpinyin = null;
    }
}
