/*
 * Wires the views of a QuestionAdapter.MyViewHolder to its fields and later clears them. The
 * constructor looks up the question text view and the six option buttons by id in the given item
 * view, and each lookup fails if the id is missing or the view has the wrong type. unbind sets all
 * seven fields back to null.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class QuestionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuestionAdapter.MyViewHolder target;

  public QuestionAdapter$MyViewHolder_ViewBinding(QuestionAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.btnA = Utils.findRequiredViewAsType(source, R.id.btn_a, "field 'btnA'", Button.class);
    target.btnB = Utils.findRequiredViewAsType(source, R.id.btn_b, "field 'btnB'", Button.class);
    target.btnC = Utils.findRequiredViewAsType(source, R.id.btn_c, "field 'btnC'", Button.class);
    target.btnD = Utils.findRequiredViewAsType(source, R.id.btn_d, "field 'btnD'", Button.class);
    target.btnE = Utils.findRequiredViewAsType(source, R.id.btn_e, "field 'btnE'", Button.class);
    target.btnF = Utils.findRequiredViewAsType(source, R.id.btn_f, "field 'btnF'", Button.class);
  }

  @Override
  public void unbind() {
    QuestionAdapter.MyViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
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
