/*
 * Wires the icon and text fields of a SecondAdapter row using optional lookups. If the inflated
 * layout lacks one of the ids, that field is left null instead of failing. unbind() clears both
 * fields and throws when called a second time.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class SecondAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SecondAdapter.MyViewHolder target;

  public SecondAdapter$MyViewHolder_ViewBinding(SecondAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent, so the holder must not touch
    // whichever view its layout lacks.
    target.iv = Utils.findOptionalViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findOptionalViewAsType(source, R.id.tv_chart, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
