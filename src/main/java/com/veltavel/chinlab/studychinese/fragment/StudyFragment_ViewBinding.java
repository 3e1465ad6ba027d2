/*
 * Binds the StudyFragment's view fields from a layout and later releases them. The constructor
 * looks up each view by resource id inside the given root, assigns it to a field on the fragment,
 * and attaches a click listener to a subset of those views. Every listener forwards to the
 * fragment's single onViewClicked method. unbind reverses all of this and must be called only
 * once, after the constructor has completed.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

/**
 * Holds only what unbind needs: the fragment whose fields were set, and the raw views that
 * received listeners.
 */
public class StudyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it; a null value therefore marks the
   * bindings as already released.
   */
  private StudyFragment target;

  /**
   * Kept separately from the fragment's own field so that unbind can detach the listener even
   * though the fragment's reference is nulled first. The other ...View fields below serve the same
   * purpose for their views.
   */
  private View btnTestView;

  private View btnTestAgainView;

  private View layout2View;

  private View tvDiamondNumTopView;

  private View ivShowTipsView;

  private View ivTipCloseView;

  private View tvContinueLearnView;

  private View tvPayView;

  private View rlFragment2View;

  private View rlFragment3View;

  private View btnCopyView;

  private View tvCopyView;

  /**
   * Each lookup searches within source, so source must be the inflated layout root. A view missing
   * from the layout, or of the wrong class, stops the constructor with an exception. The quoted
   * description string names the field or method in that exception's message. Lookups run in
   * declaration order, so a failure leaves the earlier fields assigned and the later ones unset.
   */
  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rl_net_error = Utils.findRequiredViewAsType(source, R.id.rl_net_error, "field 'rl_net_error'", RelativeLayout.class);
    target.rl_top_diamond = Utils.findRequiredViewAsType(source, R.id.rl_top_diamond, "field 'rl_top_diamond'", RelativeLayout.class);
    target.btn_refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", Button.class);
    View view;
    // This view is both a field and a click target, so it is found as a plain View first and then
    // cast. That keeps the uncast reference for btnTestView and the listener.
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onViewClicked'");
    target.btnTest = Utils.castView(view, R.id.btn_test, "field 'btnTest'", Button.class);
    btnTestView = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs, so a double tap
    // reaches the fragment at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All click targets share this one handler, so the fragment has to tell them apart by v's
        // id. The same applies to every listener below.
        target.onViewClicked(v);
      }
    });
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.tvNeedFastTest = Utils.findRequiredViewAsType(source, R.id.tv_need_fast_test, "field 'tvNeedFastTest'", TextView.class);
    target.tvFastTestResult = Utils.findRequiredViewAsType(source, R.id.tv_fast_test_result, "field 'tvFastTestResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_test_again, "field 'btnTestAgain' and method 'onViewClicked'");
    target.btnTestAgain = Utils.castView(view, R.id.btn_test_again, "field 'btnTestAgain'", Button.class);
    btnTestAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnSetTarget = Utils.findRequiredViewAsType(source, R.id.btn_set_target, "field 'btnSetTarget'", Button.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_2, "field 'layout2' and method 'onViewClicked'");
    target.layout2 = Utils.castView(view, R.id.layout_2, "field 'layout2'", RelativeLayout.class);
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSorry = Utils.findRequiredViewAsType(source, R.id.tv_sorry, "field 'tvSorry'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvChinlab = Utils.findRequiredViewAsType(source, R.id.tv_chinlab, "field 'tvChinlab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_diamond_num_top, "field 'tv_diamond_num' and method 'onViewClicked'");
    target.tv_diamond_num = Utils.castView(view, R.id.tv_diamond_num_top, "field 'tv_diamond_num'", TextView.class);
    tvDiamondNumTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvTrialTitle = Utils.findRequiredViewAsType(source, R.id.tv_trial_title, "field 'tvTrialTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_show_tips, "field 'iv_show_tips' and method 'onViewClicked'");
    target.iv_show_tips = Utils.castView(view, R.id.iv_show_tips, "field 'iv_show_tips'", ImageView.class);
    ivShowTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tip_close, "field 'iv_tip_close' and method 'onViewClicked'");
    target.iv_tip_close = Utils.castView(view, R.id.iv_tip_close, "field 'iv_tip_close'", ImageView.class);
    ivTipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_learn, "field 'tvContinueLearn' and method 'onViewClicked'");
    // The field named tvContinueLearn is cast to LinearLayout, not TextView. The layout element
    // with this id must actually be a LinearLayout, or this cast throws.
    target.tvContinueLearn = Utils.castView(view, R.id.tv_continue_learn, "field 'tvContinueLearn'", LinearLayout.class);
    tvContinueLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a type check, because the field is a plain View.
    target.view_red_tip = Utils.findRequiredView(source, R.id.view_red_tip, "field 'view_red_tip'");
    target.ll_vip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", RelativeLayout.class);
    // This and the next three ids only need clicks, so no fragment field is assigned. The
    // description mentions the method alone.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fragment_2, "method 'onViewClicked'");
    rlFragment2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fragment_3, "method 'onViewClicked'");
    rlFragment3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onViewClicked'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then cleared before anything else runs. A second unbind
    // call therefore hits the null check and throws instead of touching views that were already
    // released.
    StudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be collected while the fragment object
    // itself lives on. After this, any fragment code that dereferences these fields must handle
    // null.
    target.recyclerview = null;
    target.rl_net_error = null;
    target.rl_top_diamond = null;
    target.btn_refresh = null;
    target.btnTest = null;
    target.layout1 = null;
    target.tvNeedFastTest = null;
    target.tvFastTestResult = null;
    target.btnTestAgain = null;
    target.btnSetTarget = null;
    target.layout3 = null;
    target.layout2 = null;
    target.tvSorry = null;
    target.tvId = null;
    target.tvChinlab = null;
    target.tv_diamond_num = null;
    target.tvWechat = null;
    target.tvTrialTitle = null;
    target.iv_show_tips = null;
    target.iv_tip_close = null;
    target.tvContinueLearn = null;
    target.view_red_tip = null;
    target.ll_vip = null;

    // Each anonymous listener captures target, so a view that kept its listener would keep the
    // fragment reachable. This detaching relies on every ...View field having been set, which
    // holds only when the constructor ran to completion.
    btnTestView.setOnClickListener(null);
    btnTestView = null;
    btnTestAgainView.setOnClickListener(null);
    btnTestAgainView = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    tvDiamondNumTopView.setOnClickListener(null);
    tvDiamondNumTopView = null;
    ivShowTipsView.setOnClickListener(null);
    ivShowTipsView = null;
    ivTipCloseView.setOnClickListener(null);
    ivTipCloseView = null;
    tvContinueLearnView.setOnClickListener(null);
    tvContinueLearnView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    rlFragment2View.setOnClickListener(null);
    rlFragment2View = null;
    rlFragment3View.setOnClickListener(null);
    rlFragment3View = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
