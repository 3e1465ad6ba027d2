/*
 * Binds BaseStrokesShowActivity's six view fields and routes clicks on the quit icon and the
 * progress text to its onViewClicked. Both click targets are also kept in this binding's fields,
 * so unbind can detach their listeners after clearing the activity's fields. A second unbind
 * throws.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.BaseStrokesView;

public class BaseStrokesShowActivity_ViewBinding implements Unbinder {
  private BaseStrokesShowActivity target;

  /**
   * Kept only so that unbind can remove the click listeners from these two views.
   */
  private View studyQuitView;
  private View tvProcessView;

  public BaseStrokesShowActivity_ViewBinding(BaseStrokesShowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets the same view serve as both a field and a click
    // source. A missing id or a wrong class throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.study_quit, "field 'studyQuit' and method 'onViewClicked'");
    target.studyQuit = Utils.castView(view, R.id.study_quit, "field 'studyQuit'", ImageView.class);
    studyQuitView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // processed, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.studyProgress = Utils.findRequiredViewAsType(source, R.id.study_progress, "field 'studyProgress'", ProgressBar.class);
    target.studyProgressLayout = Utils.findRequiredViewAsType(source, R.id.study_progress_layout, "field 'studyProgressLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_process, "field 'tvProcess' and method 'onViewClicked'");
    target.tvProcess = Utils.castView(view, R.id.tv_process, "field 'tvProcess'", TextView.class);
    tvProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.studyMainView = Utils.findRequiredViewAsType(source, R.id.study_main_view, "field 'studyMainView'", LinearLayout.class);
    target.basestrokesview = Utils.findRequiredViewAsType(source, R.id.basestrokesview, "field 'basestrokesview'", BaseStrokesView.class);
  }

  @Override
  public void unbind() {
    BaseStrokesShowActivity target = this.target;
    // Throws on a second call because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyQuit = null;
    target.studyProgress = null;
    target.studyProgressLayout = null;
    target.tvProcess = null;
    target.studyMainView = null;
    target.basestrokesview = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    studyQuitView.setOnClickListener(null);
    studyQuitView = null;
    tvProcessView.setOnClickListener(null);
    tvProcessView = null;
  }
}
