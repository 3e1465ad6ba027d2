/*
 * Connects the word list activity's three annotated fields to views in the source view and sends
 * clicks on the left image to onViewClicked, which finishes the activity. unbind nulls the fields,
 * removes the click listener and throws if called a second time.
 */
package com.veltavel.chinlab.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudayRecognitionActivity_ViewBinding implements Unbinder {
    private StudayRecognitionActivity target;

    private View leftImgView;

    public StudayRecognitionActivity_ViewBinding(final StudayRecognitionActivity target, View source) {
        this.target = target;

        View view;
        target.centerImgChina = Utils.findRequiredViewAsType(source, R.id.center_img_china, "field 'centerImgChina'", ImageView.class);
        target.lvRecognitonStuday = Utils.findRequiredViewAsType(source, R.id.lv_recogniton_studay, "field 'lvRecognitonStuday'", ListView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        // The left image has no field in the activity; it is looked up only so the click listener
        // can be attached and later removed.
        view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
        leftImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        StudayRecognitionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.centerImgChina = null;
        target.lvRecognitonStuday = null;
        target.ll_back = null;

        leftImgView.setOnClickListener(null);
        leftImgView = null;
    }
}
