/*
 * Looks up the flag image and the selection marker of a NativeCountryAdapter.ViewHolder inside a
 * grid cell, and clears both fields on unbind. A repeated unbind throws.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class NativeCountryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NativeCountryAdapter.ViewHolder target;

  public NativeCountryAdapter$ViewHolder_ViewBinding(NativeCountryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw, naming the field, if the fragment_native_city_icon layout lacks the id
    // or the view is not an ImageView.
    target.ivNativeCityIcon = Utils.findRequiredViewAsType(source, R.id.iv_native_city_icon, "field 'ivNativeCityIcon'", ImageView.class);
    target.iv_native_city_icon_down = Utils.findRequiredViewAsType(source, R.id.iv_native_city_icon_down, "field 'iv_native_city_icon_down'", ImageView.class);
  }

  @Override
  public void unbind() {
    NativeCountryAdapter.ViewHolder target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNativeCityIcon = null;
    target.iv_native_city_icon_down = null;
  }
}
