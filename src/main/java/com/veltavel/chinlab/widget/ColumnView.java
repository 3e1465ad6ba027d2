/*
 * Builds one bar of a level chart from the column layout. innitView inflates the layout and binds
 * the views through ButterKnife. It then picks the unclicked bar image for the level number and
 * labels the bar with the number followed by 级. setView later swaps the bar image for its clicked
 * counterpart. innitView must run before setView, because the bound image view only exists after
 * binding. Numbers outside 0 to 6 keep whatever image the layout supplies.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;

import java.util.ArrayList;
import java.util.List;

//柱形图控件
public class ColumnView {


    @BindView(R.id.iv_homerank1)
    ImageView ivHomerank1;

    @BindView(R.id.tv_rank_number)
    TextView tvRankNumber;
    @BindView(R.id.tv_rank_current)
    TextView tv_rank_current;

    @BindView(R.id.iv_shape_hoperank1)
    ImageView ivShapeHoperank1;

    private Context context;
    private List<Integer> list = new ArrayList<>();
    /**
     * Level fixed at construction. It selects both the unclicked image and the label text in
     * innitView.
     */
    private int number;

    public ColumnView(Context context, int number) {
        this.number = number;
        this.context = context;
    }

    public View innitView() {

        //绑定列标图控件
        View view = View.inflate(context, R.layout.column, null);
        // Fills the @BindView fields through ColumnView_ViewBinding. Every field use below depends
        // on this step having run.
        ButterKnife.bind(this, view);
        // Level 0 keeps the layout's text in tv_rank_current, while levels 1 to 6 clear it.
        if (0 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_0_unclick);
        }else{
            if (1 == number) {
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
        }

        // For example, number 3 yields the label 3级.
        tvRankNumber.setText(number + "级");
        return view;
    }

    /**
     * Chooses from the argument, not the stored field, so the clicked image can differ from the
     * level the bar was built for. Values outside 0 to 6 leave the current image unchanged.
     */
    public void setView(int number) {
        if (number == 0) {
            ivHomerank1.setImageResource(R.mipmap.columnar_0_click);
        } else if (1 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_1_click);
        } else if (2 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_2_click);
        } else if (3 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_3_click);
        } else if (4 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_4_click);
        } else if (5 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_5_click);
        } else if (6 == number) {
            ivHomerank1.setImageResource(R.mipmap.columnar_6_click);
        }
    }
}
