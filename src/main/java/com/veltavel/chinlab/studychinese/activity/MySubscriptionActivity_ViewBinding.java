/*
 * Finds the subscription screen's views in the given root and stores thirteen of them into
 * MySubscriptionActivity's fields, after the base binding's constructor has run. ivBack, ivRecord
 * and btn also forward clicks to the activity's one onViewClicked, which has to tell them apart by
 * the clicked view. unbind releases all of this once, and a second call throws.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class MySubscriptionActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind, which uses that null to detect a second call.
   */
  private MySubscriptionActivity target;

  /**
   * Kept so unbind can detach the listener, because the activity's ivBack field is already null by
   * that point.
   */
  private View viewIvBack;

  private View viewIvRecord;

  private View viewBtn;

  public MySubscriptionActivity_ViewBinding(final MySubscriptionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if iv_back is missing from source, so a layout without it fails at bind time; the
    // text only labels that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The listener captures the final target parameter rather than the field, so it keeps the
    // activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    viewIvRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here to tv_desc the views only become fields; each lookup also fails if the found view
    // is not of the given class.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNextPrice = Utils.findRequiredViewAsType(source, R.id.tv_next_price, "field 'tvNextPrice'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvStateDesc = Utils.findRequiredViewAsType(source, R.id.tv_state_desc, "field 'tvStateDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MySubscriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivRecord = null;
    target.rlTop = null;
    target.ivLogo = null;
    target.tvSymbol = null;
    target.tvPrice = null;
    target.tvNextPrice = null;
    target.llPrice = null;
    target.tvStateDesc = null;
    target.tvDate = null;
    target.tv_tips = null;
    target.tv_desc = null;
    target.btn = null;

    // Detaching through the saved views ends the listeners' hold on the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvRecord.setOnClickListener(null);
    viewIvRecord = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;

    super.unbind();
  }
}
