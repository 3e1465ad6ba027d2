/*
 * Connects a ModelView8 to its views. The constructor looks up each required view by id inside
 * source, casts it and assigns it to the matching field of target. It also gives the three labels
 * click listeners that forward to onViewClicked. unbind nulls every field and removes those
 * listeners, and may run only once per binding.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.EditView;
import com.veltavel.chinlab.widget.SKeyboardView;

public class ModelView8_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there, so it also records whether the bindings are still live.
   */
  private ModelView8 target;

  /**
   * The three label views are kept here so unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View view2131297305;

  private View view2131297306;

  private View view2131297307;

  public ModelView8_ViewBinding(ModelView8 target) {
    // Uses the view itself as the search root.
    this(target, target);
  }

  public ModelView8_ViewBinding(final ModelView8 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so a layout
    // without tv_hao breaks binding.
    view = Utils.findRequiredView(source, R.id.tv_hao, "field 'tvHao' and method 'onViewClicked'");
    target.tvHao = Utils.castView(view, R.id.tv_hao, "field 'tvHao'", TextView.class);
    view2131297305 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first has been handled,
    // so rapid taps give one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is only assigned; it gets no click listener here.
    target.editView = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'editView'", EditView.class);
    view = Utils.findRequiredView(source, R.id.tv_hao1, "field 'tvHao1' and method 'onViewClicked'");
    target.tvHao1 = Utils.castView(view, R.id.tv_hao1, "field 'tvHao1'", TextView.class);
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_keyboardtishi = Utils.findRequiredViewAsType(source, R.id.tv_keyboardtishi, "field 'tv_keyboardtishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hao2, "field 'tvHao2' and method 'onViewClicked'");
    target.tvHao2 = Utils.castView(view, R.id.tv_hao2, "field 'tvHao2'", TextView.class);
    view2131297307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_chinapricatice_pinyin = Utils.findRequiredViewAsType(source, R.id.tv_chinapricatice_pinyin, "field 'tv_chinapricatice_pinyin'", TextView.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'llUp'", RelativeLayout.class);
    target.rl_need = Utils.findRequiredViewAsType(source, R.id.rl_need, "field 'rl_need'", RelativeLayout.class);
    target.ll_guan = Utils.findRequiredViewAsType(source, R.id.ll_guan, "field 'll_guan'", LinearLayout.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", SKeyboardView.class);
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'llKeyboard'", LinearLayout.class);
    target.iv_model8 = Utils.findRequiredViewAsType(source, R.id.iv_model8, "field 'iv_model8'", ImageView.class);
    target.tvModel8Left = Utils.findRequiredViewAsType(source, R.id.tv_model8_left, "field 'tvModel8Left'", TextView.class);
    target.tvModel8Right = Utils.findRequiredViewAsType(source, R.id.tv_model8_right, "field 'tvModel8Right'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView8 target = this.target;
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
    target.rl_need = null;
    target.ll_guan = null;
    target.keyboardView = null;
    target.llKeyboard = null;
    target.iv_model8 = null;
    target.tvModel8Left = null;
    target.tvModel8Right = null;
    target.tv_left = null;
    target.tv_right = null;
    target.rl_contstrction_parient = null;

    // Uses the saved references because the target's fields were nulled above.
    view2131297305.setOnClickListener(null);
    view2131297305 = null;
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
  }
}
