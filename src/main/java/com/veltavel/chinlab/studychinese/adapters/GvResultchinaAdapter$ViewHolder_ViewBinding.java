/*
 * Looks up the two text views of a GvResultchinaAdapter.ViewHolder inside a grid cell view and
 * stores them in the holder, then clears them on unbind. A binding can only be unbound once.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class GvResultchinaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GvResultchinaAdapter.ViewHolder target;

  public GvResultchinaAdapter$ViewHolder_ViewBinding(GvResultchinaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The ids are the same ones the pinyin result holder uses, so the item_gv_result_china layout
    // must declare both. If either is missing or is not a TextView, an exception naming the field
    // is thrown.
    target.itemGvResultPinyinWrong = Utils.findRequiredViewAsType(source, R.id.item_gv_result_pinyin_wrong, "field 'itemGvResultPinyinWrong'", TextView.class);
    target.itemGvResultPinyinRight = Utils.findRequiredViewAsType(source, R.id.item_gv_result_pinyin_right, "field 'itemGvResultPinyinRight'", TextView.class);
  }

  @Override
  public void unbind() {
    GvResultchinaAdapter.ViewHolder target = this.target;
    // The target is set to null right after this check, so any repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGvResultPinyinWrong = null;
    target.itemGvResultPinyinRight = null;
  }
}
