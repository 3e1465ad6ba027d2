/*
 * Binds a StudyConsructionView: for each id it finds the view under a source view, checks its type
 * and stores it in the matching target field. Six of those views, four RelativeLayouts and two
 * ImageViews, also get a debouncing click listener that forwards to the target's onViewClicked.
 * The binder keeps its own reference to each of those six so that unbind, after nulling every
 * target field, can still remove their listeners. A missing id or wrong type makes the constructor
 * throw, and calling unbind a second time throws IllegalStateException.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudyConsructionView_ViewBinding implements Unbinder {
  private StudyConsructionView target;

  private View rlConstrutionUpLeftListenerView;
  private View rlConstrutionUpRightListenerView;
  private View rlConstrutionUpCenter1ListenerView;
  private View rlConstrutionUpCenter2ListenerView;
  private View ivConstrutionLeftListenerView;
  private View ivConstrutionRightListenerView;

  public StudyConsructionView_ViewBinding(StudyConsructionView target) {
    // The lookups search the target's own children.
    this(target, target);
  }

  public StudyConsructionView_ViewBinding(final StudyConsructionView target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same found instance receives both the field value and
    // the listener.
    View view;
    // Display-only views are bound with a typed lookup and get no listener, so the binder keeps no
    // reference to them.
    target.tvHao = Utils.findRequiredViewAsType(source, R.id.tv_hao, "field 'tvHao'", TextView.class);
    target.ivConstrutionUpRight = Utils.findRequiredViewAsType(source, R.id.iv_constrution_up_right, "field 'ivConstrutionUpRight'", ImageView.class);
    target.llPingfeng = Utils.findRequiredViewAsType(source, R.id.ll_pingfeng, "field 'llPingfeng'", LinearLayout.class);
    target.ivXiaoshouConstrution = Utils.findRequiredViewAsType(source, R.id.iv_xiaoshou_constrution, "field 'ivXiaoshouConstrution'", ImageView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
    target.tvConstrutionUpLeft = Utils.findRequiredViewAsType(source, R.id.tv_constrution_up_left, "field 'tvConstrutionUpLeft'", TextView.class);
    target.tvConstrutionUpRight = Utils.findRequiredViewAsType(source, R.id.tv_constrution_up_right, "field 'tvConstrutionUpRight'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.rl_constrution_up_left, "field 'rlConstrutionUpLeft' and method 'onViewClicked'");
    target.rlConstrutionUpLeft = Utils.castView(view, R.id.rl_constrution_up_left, "field 'rlConstrutionUpLeft'", RelativeLayout.class);
    // Saved before the listener is set; unbind needs it because by then the target field is null.
    rlConstrutionUpLeftListenerView = view;
    // The listener captures the constructor's final target rather than this binder's field, so
    // nulling that field does not stop it; unbind removes the listener instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six clickable views share this one handler, which receives the clicked view to tell
        // them apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_constrution_up_right, "field 'rlConstrutionUpRight' and method 'onViewClicked'");
    target.rlConstrutionUpRight = Utils.castView(view, R.id.rl_constrution_up_right, "field 'rlConstrutionUpRight'", RelativeLayout.class);
    rlConstrutionUpRightListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvConstrutionUpUpCenter1 = Utils.findRequiredViewAsType(source, R.id.tv_constrution_up_up_center1, "field 'tvConstrutionUpUpCenter1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_constrution_up_center1, "field 'rlConstrutionUpCenter1' and method 'onViewClicked'");
    target.rlConstrutionUpCenter1 = Utils.castView(view, R.id.rl_constrution_up_center1, "field 'rlConstrutionUpCenter1'", RelativeLayout.class);
    rlConstrutionUpCenter1ListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvConstrutionUpUpCenter2 = Utils.findRequiredViewAsType(source, R.id.tv_constrution_up_up_center2, "field 'tvConstrutionUpUpCenter2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_constrution_up_center2, "field 'rlConstrutionUpCenter2' and method 'onViewClicked'");
    target.rlConstrutionUpCenter2 = Utils.castView(view, R.id.rl_constrution_up_center2, "field 'rlConstrutionUpCenter2'", RelativeLayout.class);
    rlConstrutionUpCenter2ListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rl_constrution_down_contain = Utils.findRequiredViewAsType(source, R.id.rl_constrution_down_contain, "field 'rl_constrution_down_contain'", RelativeLayout.class);
    // The two ImageViews are made clickable the same way as the layouts above.
    view = Utils.findRequiredView(source, R.id.iv_constrution_left, "field 'ivConstrutionLeft' and method 'onViewClicked'");
    target.ivConstrutionLeft = Utils.castView(view, R.id.iv_constrution_left, "field 'ivConstrutionLeft'", ImageView.class);
    ivConstrutionLeftListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_constrution_right, "field 'ivConstrutionRight' and method 'onViewClicked'");
    target.ivConstrutionRight = Utils.castView(view, R.id.iv_constrution_right, "field 'ivConstrutionRight'", ImageView.class);
    ivConstrutionRightListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last three images get no listener, so unbind only nulls their fields.
    target.iv_constrution_back = Utils.findRequiredViewAsType(source, R.id.iv_constrution_back, "field 'iv_constrution_back'", ImageView.class);
    target.ivConstrutionCenter1 = Utils.findRequiredViewAsType(source, R.id.iv_constrution_center1, "field 'ivConstrutionCenter1'", ImageView.class);
    target.ivConstrutionCenter2 = Utils.findRequiredViewAsType(source, R.id.iv_constrution_center2, "field 'ivConstrutionCenter2'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudyConsructionView target = this.target;
    // A second call finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder no longer holds the view once unbinding starts.
    this.target = null;

    target.tvHao = null;
    target.ivConstrutionUpRight = null;
    target.llPingfeng = null;
    target.ivXiaoshouConstrution = null;
    target.rl_contstrction_parient = null;
    target.tvConstrutionUpLeft = null;
    target.tvConstrutionUpRight = null;
    target.rlConstrutionUpLeft = null;
    target.rlConstrutionUpRight = null;
    target.tvConstrutionUpUpCenter1 = null;
    target.rlConstrutionUpCenter1 = null;
    target.tvConstrutionUpUpCenter2 = null;
    target.rlConstrutionUpCenter2 = null;
    target.rl_constrution_down_contain = null;
    target.ivConstrutionLeft = null;
    target.ivConstrutionRight = null;
    target.iv_constrution_back = null;
    target.ivConstrutionCenter1 = null;
    target.ivConstrutionCenter2 = null;

    // This works only because the constructor saved these six references, since the matching
    // target fields were nulled just above.
    rlConstrutionUpLeftListenerView.setOnClickListener(null);
    rlConstrutionUpLeftListenerView = null;
    rlConstrutionUpRightListenerView.setOnClickListener(null);
    rlConstrutionUpRightListenerView = null;
    rlConstrutionUpCenter1ListenerView.setOnClickListener(null);
    rlConstrutionUpCenter1ListenerView = null;
    rlConstrutionUpCenter2ListenerView.setOnClickListener(null);
    rlConstrutionUpCenter2ListenerView = null;
    ivConstrutionLeftListenerView.setOnClickListener(null);
    ivConstrutionLeftListenerView = null;
    ivConstrutionRightListenerView.setOnClickListener(null);
    ivConstrutionRightListenerView = null;
  }
}
