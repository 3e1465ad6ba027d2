/*
 * Fills a list where row 0 shows a target heading and each later row shows a level number and that
 * level's description string. A position set from outside highlights one row with a background
 * image, while the other rows get a transparent background. buildView reads only the position,
 * never the adapter's items. Rows are recycled through the ViewHolder stored in the tag.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;

import java.util.List;

public class HopeRanContentAdapter extends TemplateListAdapter{

    /**
     * The value -2 matches no row until setSelectedPosition is called, because it is compared with
     * position-1, and the smallest value of that is -1.
     */
    private int selectedPosition=-2;
    /**
     * These descriptions cover rows 1 to 6 and are indexed by position-1. A row at position 7 or
     * above would read past the end of the array.
     */
    private int [] levelDescIds={R.string.level_1_desc, R.string.level_2_desc,
                                 R.string.level_3_desc, R.string.level_4_desc,
                                 R.string.level_5_desc, R.string.level_6_desc};

    public HopeRanContentAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public View buildView(int position, View convertView, ViewGroup viewGroup) {
        HopeRanContentAdapter.ViewHolder holder;
        if(convertView==null){
            convertView=View.inflate(context, R.layout.item_lv_rank_content,null);
            holder=new HopeRanContentAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(HopeRanContentAdapter.ViewHolder)convertView.getTag();
        }
        if(position==0){
            holder.tvItemRankContetnnumber.setText(R.string.target_title);
            holder.tvItemRankShuoming.setText(R.string.target_desc);

        }else{
            // which_level is a format string that receives the position as text, so position 3
            // passes "3".
            holder.tvItemRankContetnnumber.setText(String.format(context.getResources().
                    getString(R.string.which_level),""+position ));
            // Row 1 uses level_1_desc and row 6 uses level_6_desc.
            holder.tvItemRankShuoming.setText(levelDescIds[position-1]);
        }

        // 设置item选中状态
        if (selectedPosition == position-1) {
            // This branch runs when selectedPosition equals position-1. So setSelectedPosition(0)
            // highlights row 1, and setSelectedPosition(-1) highlights the heading row.
            holder.ll_lv_rank.setBackgroundResource(R.mipmap.inputzhijiao);
        } else {
            // The background is reset on every bind so that a recycled row does not carry the
            // highlight image to another position.
            holder.ll_lv_rank.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    /**
     * This only stores the value. The highlight moves when the list next calls buildView for the
     * affected rows.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }


    static class ViewHolder {
        @BindView(R.id.tv_item_rank_contetnnumber)
        TextView tvItemRankContetnnumber;
        @BindView(R.id.tv_item_rank_shuoming)
        TextView tvItemRankShuoming;
        @BindView(R.id.ll_lv_rank)
        LinearLayout ll_lv_rank;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
