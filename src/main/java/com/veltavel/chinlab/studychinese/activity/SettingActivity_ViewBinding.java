/*
 * Binds the settings screen: the constructor looks up four views into the activity's fields and
 * wires five clickable rows to its single onViewClicked handler, keeping each row in a private
 * field. unbind reverses this by nulling the activity's fields and detaching every listener. It
 * may run only once after construction, and a second call throws. The superclass binding is set up
 * first and torn down last.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class SettingActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private SettingActivity target;

  /**
   * Kept so unbind can remove the listener, since the activity has no field for this row.
   */
  private View rlSettingLangue;

  private View rlSettingMine;

  private View rlSettingMessage;

  private View tvLogout;

  private View rlDeleteCaching;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change fails here at bind time.
    target.setLangue = Utils.findRequiredViewAsType(source, R.id.tv_setting_setLangue, "field 'setLangue'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_langue, "method 'onViewClicked'");
    rlSettingLangue = view;
    // The debouncing listener drops a repeat click that arrives before the next frame, so a double
    // tap calls onViewClicked once. All five rows share that handler, which must tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_mine, "method 'onViewClicked'");
    rlSettingMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_message, "method 'onViewClicked'");
    rlSettingMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete_caching, "method 'onViewClicked'");
    rlDeleteCaching = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind after the target reference was dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setLangue = null;
    target.tvVersion = null;
    target.llBack = null;
    target.toolbar = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // activity.
    rlSettingLangue.setOnClickListener(null);
    rlSettingLangue = null;
    rlSettingMine.setOnClickListener(null);
    rlSettingMine = null;
    rlSettingMessage.setOnClickListener(null);
    rlSettingMessage = null;
    tvLogout.setOnClickListener(null);
    tvLogout = null;
    rlDeleteCaching.setOnClickListener(null);
    rlDeleteCaching = null;

    // Superclass fields are cleared after this class's own.
    super.unbind();
  }
}
