/*
 * Binds the text and line views of a TextLineLayout by id, and nulls them on unbind. The line is
 * found as a plain View with no type check. Both lookups are required, and a second unbind throws
 * IllegalStateException.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class TextLineLayout_ViewBinding implements Unbinder {
  private TextLineLayout target;

  /**
   * Searches the target's own tree for both ids.
   */
  public TextLineLayout_ViewBinding(TextLineLayout target) {
    this(target, target);
  }

  public TextLineLayout_ViewBinding(TextLineLayout target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    TextLineLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.viewLine = null;
  }
}
