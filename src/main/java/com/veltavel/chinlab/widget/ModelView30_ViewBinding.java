/*
 * Finds the play control, picture and container views of a ModelView30 by id in a source view and
 * stores them in its fields, then sets them back to null in unbind. The one-argument constructor
 * searches the target's own hierarchy. A missing id or a view of the wrong type makes the required
 * lookup throw, with the quoted field string in the message.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView30_ViewBinding implements Unbinder {
  private ModelView30 target;

  public ModelView30_ViewBinding(ModelView30 target) {
    this(target, target);
  }

  public ModelView30_ViewBinding(ModelView30 target, View source) {
    this.target = target;

    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'singleSyllablePlayControl'", PlayControlViewStudy.class);
    target.ivModel30 = Utils.findRequiredViewAsType(source, R.id.iv_model30, "field 'ivModel30'", ImageView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView30 target = this.target;
    // A second unbind call throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSyllablePlayControl = null;
    target.ivModel30 = null;
    target.rl_contstrction_parient = null;
  }
}
