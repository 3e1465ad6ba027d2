/*
 * Connects each view field of a record-row holder to its widget in the inflated row, and later
 * clears those fields. Every lookup is required, so a missing id or a widget of the wrong type
 * fails while the row is being bound rather than later during display. unbind() drops the held
 * target first and then nulls each field, so the binding can be released only once.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class RecordAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RecordAdapter.MyViewHolder target;

  /**
   * Each call looks up the id inside source, casts it to the given class and stores it straight
   * into the holder's package-visible field; the quoted field name only appears in the error
   * message when the view is absent.
   */
  public RecordAdapter$MyViewHolder_ViewBinding(RecordAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvRecordNum = Utils.findRequiredViewAsType(source, R.id.tv_record_num, "field 'tvRecordNum'", TextView.class);
    target.tvTimeSub = Utils.findRequiredViewAsType(source, R.id.tv_time_sub, "field 'tvTimeSub'", TextView.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.rl4 = Utils.findRequiredViewAsType(source, R.id.rl_4, "field 'rl4'", RelativeLayout.class);
    target.rl_3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    target.tv_time_flag = Utils.findRequiredViewAsType(source, R.id.tv_time_flag, "field 'tv_time_flag'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    // This is a plain View lookup, so any widget type is accepted for this id.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.ivRefund = Utils.findRequiredViewAsType(source, R.id.iv_refund, "field 'ivRefund'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordAdapter.MyViewHolder target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that a repeated call is detected by the check
    // above.
    this.target = null;

    target.tvPrice = null;
    target.tvRecordNum = null;
    target.tvTimeSub = null;
    target.rl2 = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.tvPayWay = null;
    target.rl4 = null;
    target.rl_3 = null;
    target.tv_time_flag = null;
    target.tv_title = null;
    target.tv_2 = null;
    target.view_line = null;
    target.ivRefund = null;
  }
}
