/*
 * Butter Knife view binding for ModelView13: the constructor looks up each required child view in
 * the source view, casts it and stores it in the target's fields. The three number text views also
 * get a debounced click listener that passes the clicked view to target.onViewClicked. unbind()
 * reverses this by nulling the target's fields and removing those listeners. It may run only once
 * per binding.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView13_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then uses null to detect a second unbind call.
   */
  private ModelView13 target;

  /**
   * The click-bound views are kept here so that unbind() can remove their listeners after the
   * target's own fields have been cleared.
   */
  private View tvHaoView;

  private View tvHao1View;

  private View tvHao2View;

  /**
   * Binds against the target itself, so the target's own child hierarchy must already hold every
   * required id.
   */
  public ModelView13_ViewBinding(ModelView13 target) {
    this(target, target);
  }

  public ModelView13_ViewBinding(final ModelView13 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string becomes part of that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_hao, "field 'tvHao' and method 'onViewClicked'");
    target.tvHao = Utils.castView(view, R.id.tv_hao, "field 'tvHao'", TextView.class);
    tvHaoView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editView = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'editView'", EditView.class);
    view = Utils.findRequiredView(source, R.id.tv_hao1, "field 'tvHao1' and method 'onViewClicked'");
    target.tvHao1 = Utils.castView(view, R.id.tv_hao1, "field 'tvHao1'", TextView.class);
    tvHao1View = view;
    // All three views share one handler, so onViewClicked has to tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_keyboardtishi = Utils.findRequiredViewAsType(source, R.id.tv_keyboardtishi, "field 'tv_keyboardtishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hao2, "field 'tvHao2' and method 'onViewClicked'");
    target.tvHao2 = Utils.castView(view, R.id.tv_hao2, "field 'tvHao2'", TextView.class);
    tvHao2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    // A second unbind throws rather than silently doing nothing.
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

    // Listener removal happens after the null check, so these saved views are non-null here
    // whenever the constructor finished.
    tvHaoView.setOnClickListener(null);
    tvHaoView = null;
    tvHao1View.setOnClickListener(null);
    tvHao1View = null;
    tvHao2View.setOnClickListener(null);
    tvHao2View = null;
  }
}
