/*
 * Looks up the word label and the clickable background of a WordAdapter.MyViewHolder inside an
 * item view, and clears both on unbind. An unbind after the bindings are already cleared throws.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class WordAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WordAdapter.MyViewHolder target;

  public WordAdapter$MyViewHolder_ViewBinding(WordAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if item_word lacks the id or the view has another type. For example,
    // rl_back must be a RelativeLayout.
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WordAdapter.MyViewHolder target = this.target;
    // A repeated unbind is refused here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWord = null;
    target.rlBack = null;
  }
}
