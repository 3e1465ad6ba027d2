/*
 * Looks up the required GridView gv_citylist in a row and stores it on the holder. unbind() nulls
 * the field and throws if it is called again.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudayRecogintionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudayRecogintionListAdapter.ViewHolder target;

  public StudayRecogintionListAdapter$ViewHolder_ViewBinding(StudayRecogintionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.gv_citylist = Utils.findRequiredViewAsType(source, R.id.gv_citylist, "field 'gv_citylist'", GridView.class);
  }

  @Override
  public void unbind() {
    StudayRecogintionListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_citylist = null;
  }
}
