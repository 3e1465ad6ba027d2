/*
 * Wires the ranking screen's layout to HopeRankZHActivity: the constructor runs the base binding,
 * then looks up each required view by id and stores it in the matching field of the activity, and
 * attaches click handlers to left_img and rl_hoperanbottom that both forward to the activity's
 * onViewClicked. unbind reverses this in a fixed order: it releases the target, clears every
 * field, detaches both listeners, and only then calls the base unbind. A binding can be unbound
 * once.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class HopeRankZHActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private HopeRankZHActivity target;

  /**
   * Only the view is kept here, not a field on the target, so that unbind can remove its click
   * listener later.
   */
  private View viewLeftImg;

  private View viewRlHoperanbottom;

  public HopeRankZHActivity_ViewBinding(final HopeRankZHActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at construction if the id is absent or the view has another type. The
    // quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tvHopeRankTopNumber = Utils.findRequiredViewAsType(source, R.id.tv_hope_rank_top_number, "field 'tvHopeRankTopNumber'", TextView.class);
    target.tvHopeRankTopContent = Utils.findRequiredViewAsType(source, R.id.tv_hope_rank_top_content, "field 'tvHopeRankTopContent'", TextView.class);
    target.rlHoperan0 = Utils.findRequiredViewAsType(source, R.id.rl_hoperan0, "field 'rlHoperan0'", RelativeLayout.class);
    target.rlHoperan1 = Utils.findRequiredViewAsType(source, R.id.rl_hoperan1, "field 'rlHoperan1'", RelativeLayout.class);
    target.rlHoperan2 = Utils.findRequiredViewAsType(source, R.id.rl_hoperan2, "field 'rlHoperan2'", RelativeLayout.class);
    target.rlHoperan3 = Utils.findRequiredViewAsType(source, R.id.rl_hoperan3, "field 'rlHoperan3'", RelativeLayout.class);
    target.rlHoperan4 = Utils.findRequiredViewAsType(source, R.id.rl_hoperan4, "field 'rlHoperan4'", RelativeLayout.class);
    target.rlHoperan5 = Utils.findRequiredViewAsType(source, R.id.rl_hoperan5, "field 'rlHoperan5'", RelativeLayout.class);
    target.rlHoperan6 = Utils.findRequiredViewAsType(source, R.id.rl_hoperan6, "field 'rlHoperan6'", RelativeLayout.class);
    target.lv_rankhope = Utils.findRequiredViewAsType(source, R.id.lv_rankhope, "field 'lv_rankhope'", ListView.class);
    target.scrollview_rank = Utils.findRequiredViewAsType(source, R.id.scrollview_rank, "field 'scrollview_rank'", ScrollView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    // Both click handlers go to the same activity method with the tapped view, so the activity
    // must tell the two apart from that view.
    View view;
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    viewLeftImg = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hoperanbottom, "method 'onViewClicked'");
    viewRlHoperanbottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HopeRankZHActivity target = this.target;
    // A second unbind throws here. The target is released before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tvHopeRankTopNumber = null;
    target.tvHopeRankTopContent = null;
    target.rlHoperan0 = null;
    target.rlHoperan1 = null;
    target.rlHoperan2 = null;
    target.rlHoperan3 = null;
    target.rlHoperan4 = null;
    target.rlHoperan5 = null;
    target.rlHoperan6 = null;
    target.lv_rankhope = null;
    target.scrollview_rank = null;
    target.ll_back = null;

    // Removing the listeners drops the anonymous handlers' hold on the activity, so a finished
    // activity is not kept reachable through its views.
    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;
    viewRlHoperanbottom.setOnClickListener(null);
    viewRlHoperanbottom = null;

    // The base unbind runs last so that its own clearing follows this subclass's.
    super.unbind();
  }
}
