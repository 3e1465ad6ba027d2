/*
 * Binds ModelView13's views by id through ButterKnife and routes clicks on the three candidate
 * views to onViewClicked. Each candidate gets a DebouncingOnClickListener, which ignores repeat
 * clicks that arrive before the previous one has been dispatched. Each candidate view is also kept
 * in a field so unbind can detach its listener. unbind nulls every bound field on the target and
 * then removes the three click listeners; it can run only once.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.EditView;
import com.veltavel.chinlab.widget.SKeyboardView;

public class ModelView13_ViewBinding implements Unbinder {
  private ModelView13 target;

  /**
   * Kept only so unbind can still reach the candidate views after the target's own fields have
   * been nulled.
   */
  private View tvHaoView;
  private View tvHao1View;
  private View tvHao2View;

  public ModelView13_ViewBinding(ModelView13 target) {
    this(target, target);
  }

  public ModelView13_ViewBinding(final ModelView13 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming both the field and the method when the id is
    // missing; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_hao, "field 'tvHao' and method 'onViewClicked'");
    target.tvHao = Utils.castView(view, R.id.tv_hao, "field 'tvHao'", TextView.class);
    tvHaoView = view;
    // The listener captures target as final and passes the clicked view through, so onViewClicked
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers are looked up and type-checked in one call.
    target.editView = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'editView'", EditView.class);
    view = Utils.findRequiredView(source, R.id.tv_hao1, "field 'tvHao1' and method 'onViewClicked'");
    target.tvHao1 = Utils.castView(view, R.id.tv_hao1, "field 'tvHao1'", TextView.class);
    tvHao1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_keyboardtishi = Utils.findRequiredViewAsType(source, R.id.tv_keyboardtishi, "field 'tv_keyboardtishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hao2, "field 'tvHao2' and method 'onViewClicked'");
    target.tvHao2 = Utils.castView(view, R.id.tv_hao2, "field 'tvHao2'", TextView.class);
    tvHao2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_chinapricatice_pinyin = Utils.findRequiredViewAsType(source, R.id.tv_chinapricatice_pinyin, "field 'tv_chinapricatice_pinyin'", TextView.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'llUp'", RelativeLayout.class);
    target.ll_guan = Utils.findRequiredViewAsType(source, R.id.ll_guan, "field 'll_guan'", RelativeLayout.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", SKeyboardView.class);
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'llKeyboard'", LinearLayout.class);
    target.tvModel13Left = Utils.findRequiredViewAsType(source, R.id.tv_model13_left, "field 'tvModel13Left'", TextView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView13 target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHao = null;
    target.editView = null;
    target.tvHao1 = null;
    target.tv_keyboardtishi = null;
    target.tvHao2 = null;
    target.tv_chinapricatice_pinyin = null;
    target.llUp = null;
    target.ll_guan = null;
    target.keyboardView = null;
    target.llKeyboard = null;
    target.tvModel13Left = null;
    target.rl_contstrction_parient = null;

    // Detaching each listener drops its captured reference to the target.
    tvHaoView.setOnClickListener(null);
    tvHaoView = null;
    tvHao1View.setOnClickListener(null);
    tvHao1View = null;
    tvHao2View.setOnClickListener(null);
    tvHao2View = null;
  }
}
