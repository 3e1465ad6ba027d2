/*
 * Binds one question row's views to a QuestionButtonAdapter1.MyViewHolder. The constructor looks
 * up the question label and six option views by id in the inflated row and stores them in the
 * holder's fields, and unbind clears them again. ButterKnife.bind in the holder's constructor
 * drives this class, so the ids and field names here must match the holder's @BindView
 * annotations.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class QuestionButtonAdapter1$MyViewHolder_ViewBinding implements Unbinder {
  private QuestionButtonAdapter1.MyViewHolder target;

  public QuestionButtonAdapter1$MyViewHolder_ViewBinding(QuestionButtonAdapter1.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not a TextView; the
    // quoted field name is only used in that error message.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.btnA = Utils.findRequiredViewAsType(source, R.id.btn_a, "field 'btnA'", TextView.class);
    target.btnB = Utils.findRequiredViewAsType(source, R.id.btn_b, "field 'btnB'", TextView.class);
    target.btnC = Utils.findRequiredViewAsType(source, R.id.btn_c, "field 'btnC'", TextView.class);
    target.btnD = Utils.findRequiredViewAsType(source, R.id.btn_d, "field 'btnD'", TextView.class);
    target.btnE = Utils.findRequiredViewAsType(source, R.id.btn_e, "field 'btnE'", TextView.class);
    target.btnF = Utils.findRequiredViewAsType(source, R.id.btn_f, "field 'btnF'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionButtonAdapter1.MyViewHolder target = this.target;
    // A second call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.btnA = null;
    target.btnB = null;
    target.btnC = null;
    target.btnD = null;
    target.btnE = null;
    target.btnF = null;
  }
}
