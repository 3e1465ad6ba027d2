/*
 * Renders one grid cell per TextRecultBean.DataBean, always showing the right pinyin and, for
 * entries whose flag is false, the wrong answer as well. Cell views are inflated once and then
 * reused through a ViewHolder kept in the view's tag. Because a reused view keeps its old state,
 * each call to buildView sets visibility and text on both text views again.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.TextRecultBean;

import java.util.List;

public class GvResultPinyinAdapter extends TemplateListAdapter {
    /**
     * This is the same list passed to the parent constructor, held through an unchecked cast of
     * the raw List so that buildView can call the bean getters.
     */
    private List<TextRecultBean.DataBean> dataList;

    private int selectedIndex = -1;

    public GvResultPinyinAdapter(List list, Context mContext) {
        super(list, mContext);
        dataList = list;
    }


    @Override
    public View buildView(int i, View view, ViewGroup viewGroup) {
        View convertView = view;
        ViewHolder holder = null;


        // A null view means no recycled cell is available, so a new one is inflated and its holder
        // is stored in the tag. Otherwise the stored holder is reused, which avoids another view
        // lookup.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_gv_result_pinyin, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A true flag shows only the right pinyin. The wrong view is set to INVISIBLE rather than
        // GONE, so the cell keeps its layout space.
        if (dataList.get(i).isBooleanFlag()) {
            holder.itemGvResultPinyinRight.setVisibility(View.VISIBLE);
            holder.itemGvResultPinyinRight.setText(dataList.get(i).getRightPy());
            holder.itemGvResultPinyinWrong.setVisibility(View.INVISIBLE);

        } else {
            // Both views are made visible here because a recycled cell may come from a position
            // where the wrong text was hidden.
            holder.itemGvResultPinyinRight.setVisibility(View.VISIBLE);
            holder.itemGvResultPinyinWrong.setVisibility(View.VISIBLE);
            holder.itemGvResultPinyinRight.setText(dataList.get(i).getRightPy());
            // getWrongPy() must not be null, because equals is called on it. An empty wrong answer
            // is shown as "( )" so the slot is not blank.
            if(dataList.get(i).getWrongPy().equals("")){
                holder.itemGvResultPinyinWrong.setText("( )");
            }else{
                holder.itemGvResultPinyinWrong.setText(dataList.get(i).getWrongPy());
            }


        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_gv_result_pinyin_wrong)
        TextView itemGvResultPinyinWrong;
        @BindView(R.id.item_gv_result_pinyin_right)
        TextView itemGvResultPinyinRight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
