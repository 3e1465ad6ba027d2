/*
 * Looks up the two text views of a GvResultPinyinAdapter.ViewHolder inside a grid cell view and
 * stores them in the holder's fields, then clears those fields again on unbind. The target field
 * also records whether the binding is still active.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class GvResultPinyinAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GvResultPinyinAdapter.ViewHolder target;

  public GvResultPinyinAdapter$ViewHolder_ViewBinding(GvResultPinyinAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the cell layout has no view with this id
    // or the view is not a TextView.
    target.itemGvResultPinyinWrong = Utils.findRequiredViewAsType(source, R.id.item_gv_result_pinyin_wrong, "field 'itemGvResultPinyinWrong'", TextView.class);
    target.itemGvResultPinyinRight = Utils.findRequiredViewAsType(source, R.id.item_gv_result_pinyin_right, "field 'itemGvResultPinyinRight'", TextView.class);
  }

  @Override
  public void unbind() {
    GvResultPinyinAdapter.ViewHolder target = this.target;
    // A second call to unbind ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGvResultPinyinWrong = null;
    target.itemGvResultPinyinRight = null;
  }
}
