/*
 * Builds one bar of a bar chart from the column layout. innitView inflates the layout, binds the
 * fields through ButterKnife, shows the unclicked image for the bar's number and uses the number
 * as the bar's label. setView later swaps in the clicked image. innitView must run before setView,
 * because the image field is only set by that binding.
 */
package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;

import java.util.ArrayList;
import java.util.List;

public class ColumnView {

    @BindView(R.id.iv_homerank1)
    ImageView ivHomerank1;
    @BindView(R.id.tv_rank_number)
    TextView tvRankNumber;
    @BindView(R.id.tv_rank_current)
    TextView tv_rank_current;
    private List<Integer> list = new ArrayList<>();
    private Context context;
    /**
     * 第几条条形图
     */
    private int number;

    public ColumnView(Context context, int number) {
        this.number = number;
        this.context = context;
    }

    @BindView(R.id.iv_shape_hoperank1)
    ImageView ivShapeHoperank1;

    /**
     * Called once per bar; bar 0 keeps whatever current-rank text the layout defines, while bars 1
     * to 6 blank it, and numbers outside 0 to 6 keep their layout image but still get a label.
     */
    public View innitView() {
        View view = View.inflate(context, R.layout.column, null);
        ButterKnife.bind(this, view);
        if (number == 0) {
            ivHomerank1.setImageResource(R.mipmap.columnar_0_unclick);
        } else if (1 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_1_unclick);
            tv_rank_current.setText("");
        } else if (2 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_2_unclick);
            tv_rank_current.setText("");

        } else if (3 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_3_unclick);
            tv_rank_current.setText("");

        } else if (4 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_4_unclick);
            tv_rank_current.setText("");

        } else if (5 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_5_unclick);
            tv_rank_current.setText("");
        } else if (6 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_6_unclick);
            tv_rank_current.setText("");
        }
        // Concatenation turns the int into text, so bar 3 shows "3"; setText with a bare int would
        // instead be read as a resource id.
        tvRankNumber.setText("" + number);
        return view;
    }

    /**
     * Picks the clicked image from current, not from the stored number, so the caller decides
     * which index looks selected; values outside 0 to 6 leave the image unchanged.
     */
    public void setView(int current) {
        if (current == 0) {
            ivHomerank1.setImageResource(R.mipmap.columnar_0_click);
        } else if (1 == current) {
            ivHomerank1.setImageResource(R.mipmap.columnar_1_click);
        } else if (2 == current) {
            ivHomerank1.setImageResource(R.mipmap.columnar_2_click);
        } else if (3 == current) {
            ivHomerank1.setImageResource(R.mipmap.columnar_3_click);
        } else if (4 == current) {
            ivHomerank1.setImageResource(R.mipmap.columnar_4_click);

        } else if (5 == current) {
            ivHomerank1.setImageResource(R.mipmap.columnar_5_click);
        } else if (6 == current) {
            ivHomerank1.setImageResource(R.mipmap.columnar_6_click);
        }

    }
}
