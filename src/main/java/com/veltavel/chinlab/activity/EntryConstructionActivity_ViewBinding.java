/*
 * Wires EntryConstructionActivity to its layout for ButterKnife. The constructor looks up two view
 * fields on the activity and 17 clickable views in the source tree. It gives each clickable view a
 * debouncing listener that forwards to onViewClicked. unbind later detaches those listeners and
 * clears every reference, and it may run only once per binding.
 */
package com.veltavel.chinlab.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

/**
 * ButterKnife.bind(this) in the activity builds an instance of this class and keeps it as an
 * Unbinder.
 */
public class EntryConstructionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private EntryConstructionActivity target;

  private View viewLeftImg;

  private View viewZy;

  private View viewZzy;

  private View viewSx;

  private View viewSzx;

  private View viewZsx;

  private View viewSxy;

  private View viewSxzy;

  private View viewSzy;

  private View viewZyx;

  private View viewBw1;

  private View viewBw2;

  private View viewBw3;

  private View viewBw4;

  private View viewBw5;

  private View viewBw6;

  private View viewBw7;

  /**
   * The source view is the root to search, normally the activity's content view. Every lookup is
   * required, so any missing id stops construction with an exception naming the field or method in
   * its description string.
   */
  public EntryConstructionActivity_ViewBinding(final EntryConstructionActivity target,
      View source) {
    this.target = target;

    View view;
    // The typed lookup also checks the view's class, so a layout element of another type fails
    // here instead of at first use.
    target.centerImgChina = Utils.findRequiredViewAsType(source, R.id.center_img_china, "field 'centerImgChina'", ImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    // The view is kept in a local first so the same variable can be reused for each of the 17
    // lookups below.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    viewLeftImg = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap cannot start two
    // StudyConstructionActivity screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The raw view is passed through, and the activity tells the buttons apart by
        // view.getId().
        target.onViewClicked(v);
      }
    });
    // The remaining 16 blocks repeat the same find, store and listen steps, differing only in the
    // id and the field that keeps the view.
    view = Utils.findRequiredView(source, R.id.iv_construction_list_zy, "method 'onViewClicked'");
    viewZy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_zzy, "method 'onViewClicked'");
    viewZzy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_sx, "method 'onViewClicked'");
    viewSx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_szx, "method 'onViewClicked'");
    viewSzx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_zsx, "method 'onViewClicked'");
    viewZsx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_sxy, "method 'onViewClicked'");
    viewSxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_sxzy, "method 'onViewClicked'");
    viewSxzy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_szy, "method 'onViewClicked'");
    viewSzy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_zyx, "method 'onViewClicked'");
    viewZyx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_bw1, "method 'onViewClicked'");
    viewBw1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_bw2, "method 'onViewClicked'");
    viewBw2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_bw3, "method 'onViewClicked'");
    viewBw3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_bw4, "method 'onViewClicked'");
    viewBw4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_bw5, "method 'onViewClicked'");
    viewBw5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_bw6, "method 'onViewClicked'");
    viewBw6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_construction_list_bw7, "method 'onViewClicked'");
    viewBw7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EntryConstructionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are touched, so a call that fails partway still counts
    // as unbound.
    this.target = null;

    // Nulling the injected fields stops the activity from holding views after unbinding.
    target.centerImgChina = null;
    target.ll_back = null;

    // Each listener closes over target, so removing it breaks the link from the view back to the
    // activity before the view field is dropped.
    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;
    viewZy.setOnClickListener(null);
    viewZy = null;
    viewZzy.setOnClickListener(null);
    viewZzy = null;
    viewSx.setOnClickListener(null);
    viewSx = null;
    viewSzx.setOnClickListener(null);
    viewSzx = null;
    viewZsx.setOnClickListener(null);
    viewZsx = null;
    viewSxy.setOnClickListener(null);
    viewSxy = null;
    viewSxzy.setOnClickListener(null);
    viewSxzy = null;
    viewSzy.setOnClickListener(null);
    viewSzy = null;
    viewZyx.setOnClickListener(null);
    viewZyx = null;
    viewBw1.setOnClickListener(null);
    viewBw1 = null;
    viewBw2.setOnClickListener(null);
    viewBw2 = null;
    viewBw3.setOnClickListener(null);
    viewBw3 = null;
    viewBw4.setOnClickListener(null);
    viewBw4 = null;
    viewBw5.setOnClickListener(null);
    viewBw5 = null;
    viewBw6.setOnClickListener(null);
    viewBw6 = null;
    viewBw7.setOnClickListener(null);
    viewBw7 = null;
  }
}
