/*
 * Binds ChinaReportActivity's views and clicks. The constructor looks up each required view in
 * source by id, casts it to the field's type and assigns it to target. For left_img and
 * right_img_china it also installs a click listener that forwards to onViewClicked, and keeps both
 * views so that unbind can later detach those listeners. unbind clears every bound field and may
 * run only once.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.LineGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ChinaReportActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private ChinaReportActivity target;

    private View viewLeftImg;

    private View viewRightImgChina;

    public ChinaReportActivity_ViewBinding(final ChinaReportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.left_img, "field 'leftImg' and method 'onViewClicked'");
        target.leftImg = Utils.castView(view, R.id.left_img, "field 'leftImg'", ImageView.class);
        viewLeftImg = view;
        // The debouncing listener ignores rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.centerImgChina = Utils.findRequiredViewAsType(source, R.id.center_img_china, "field 'centerImgChina'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_img_china, "field 'rightImgChina' and method 'onViewClicked'");
        target.rightImgChina = Utils.castView(view, R.id.right_img_china, "field 'rightImgChina'", ImageView.class);
        viewRightImgChina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rightTvChina = Utils.findRequiredViewAsType(source, R.id.right_tv_china, "field 'rightTvChina'", TextView.class);
        target.rlTitleChina = Utils.findRequiredViewAsType(source, R.id.rl_title_china, "field 'rlTitleChina'", RelativeLayout.class);
        target.tvHeadResultpinyin = Utils.findRequiredViewAsType(source, R.id.tv_head_resultpinyin, "field 'tvHeadResultpinyin'", TextView.class);
        target.rlHeadresultPinyin = Utils.findRequiredViewAsType(source, R.id.rl_headresult_pinyin, "field 'rlHeadresultPinyin'", RelativeLayout.class);
        target.lvResultPinyin = Utils.findRequiredViewAsType(source, R.id.lv_result_pinyin, "field 'lvResultPinyin'", LineGridView.class);
        target.ivWrongPinyin = Utils.findRequiredViewAsType(source, R.id.iv_wrong_pinyin, "field 'ivWrongPinyin'", ImageView.class);
        target.flNativeWhystudayCz = Utils.findRequiredViewAsType(source, R.id.fl_native_whystuday_cz, "field 'flNativeWhystudayCz'", TagFlowLayout.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChinaReportActivity target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftImg = null;
        target.centerImgChina = null;
        target.rightImgChina = null;
        target.rightTvChina = null;
        target.rlTitleChina = null;
        target.tvHeadResultpinyin = null;
        target.rlHeadresultPinyin = null;
        target.lvResultPinyin = null;
        target.ivWrongPinyin = null;
        target.flNativeWhystudayCz = null;
        target.ll_back = null;

        // Removing the listeners drops their references to target, and the saved views are then
        // released.
        viewLeftImg.setOnClickListener(null);
        viewLeftImg = null;
        viewRightImgChina.setOnClickListener(null);
        viewRightImgChina = null;
    }
}
