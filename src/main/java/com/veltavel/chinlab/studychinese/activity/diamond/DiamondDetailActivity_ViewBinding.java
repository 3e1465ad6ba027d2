/*
 * Binds the views of the diamond detail screen into fields of a DiamondDetailActivity, and clears
 * them again, as a ButterKnife Unbinder. The constructor looks up each view by id in the given
 * source view and assigns it to the matching activity field. unbind nulls the same fields once and
 * refuses a second call.
 */
package com.veltavel.chinlab.studychinese.activity.diamond;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.ticker.TickerView;

public class DiamondDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null here marks the bindings as already cleared.
   */
  private DiamondDetailActivity target;

  /**
   * Each lookup must find a view of the stated class under its id. Otherwise ButterKnife throws an
   * exception that names the field from the description string, so the layout must contain every
   * id below before this runs.
   */
  public DiamondDetailActivity_ViewBinding(DiamondDetailActivity target, View source) {
    this.target = target;

    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.ivDiamondIcon = Utils.findRequiredViewAsType(source, R.id.iv_diamond_icon, "field 'ivDiamondIcon'", ImageView.class);
    // The view at tv_total_diamond must be the app's own TickerView, not a plain TextView, or the
    // typed lookup fails.
    target.tvTotalDiamond = Utils.findRequiredViewAsType(source, R.id.tv_total_diamond, "field 'tvTotalDiamond'", TickerView.class);
    target.ivBackProtect = Utils.findRequiredViewAsType(source, R.id.iv_back_protect, "field 'ivBackProtect'", ImageView.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tv_time_3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tv_time_3'", TextView.class);
    target.tv_time_1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tv_time_1'", TextView.class);
    target.tv_time_2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tv_time_2'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DiamondDetailActivity target = this.target;
    // A second call throws instead of silently nulling fields of an activity this object no longer
    // tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call reaches the exception above.
    this.target = null;

    // Nulling each field lets the views be collected with the layout even if the activity object
    // lives on.
    target.rl_top = null;
    target.ivBack = null;
    target.tvTop = null;
    target.ivDiamondIcon = null;
    target.tvTotalDiamond = null;
    target.ivBackProtect = null;
    target.ivInfo = null;
    target.ivTop = null;
    target.tv_time_3 = null;
    target.tv_time_1 = null;
    target.tv_time_2 = null;
    target.tab = null;
    target.vp = null;
    target.pb = null;
  }
}
