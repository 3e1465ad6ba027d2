/*
 * Looks up the two text views and the row layout of a HopeRanContentAdapter.ViewHolder inside a
 * list row, and clears all three fields on unbind. An unbind after the bindings are already
 * cleared throws.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class HopeRanContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HopeRanContentAdapter.ViewHolder target;

  public HopeRanContentAdapter$ViewHolder_ViewBinding(HopeRanContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type. For example,
    // ll_lv_rank must be a LinearLayout.
    target.tvItemRankContetnnumber = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_contetnnumber, "field 'tvItemRankContetnnumber'", TextView.class);
    target.tvItemRankShuoming = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_shuoming, "field 'tvItemRankShuoming'", TextView.class);
    target.ll_lv_rank = Utils.findRequiredViewAsType(source, R.id.ll_lv_rank, "field 'll_lv_rank'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HopeRanContentAdapter.ViewHolder target = this.target;
    // A repeated unbind is rejected here, because the previous call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemRankContetnnumber = null;
    target.tvItemRankShuoming = null;
    target.ll_lv_rank = null;
  }
}
