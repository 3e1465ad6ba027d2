/*
 * Fills a grid of level columns by position. Positions 0 to 5 each get a column image and a label
 * from 1级 to 6级, and position 6 gets only an image. The cells reuse their ViewHolder through the
 * view tag. The only constructor is protected and passes null to the parent for both the item list
 * and the context.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;

public class HopeRankAdapter extends TemplateListAdapter{


    @Override
    public View buildView(int i, View view, ViewGroup viewGroup) {
        HopeRankAdapter.ViewHolder holder;
        // A cell is inflated only when there is no recycled view. Otherwise the holder is taken
        // back from the tag.
        if(view==null){
        view= View.inflate(context, R.layout.item_gv_homerank,null);
        holder=new HopeRankAdapter.ViewHolder(view);
        view.setTag(holder);
        }else{
          holder=(HopeRankAdapter.ViewHolder)view.getTag();
        }

        // For positions 0 to 5, each branch sets the image and the label together, so a recycled
        // cell shows that position's values.
        if(i == 0){
            holder.ivItemHoperank.setImageResource(R.mipmap.columnar_0_unclick);
            holder.tv_item_hoperank_number.setText("1级");
        }else if(i == 1){
            holder.ivItemHoperank.setImageResource(R.mipmap.columnar_1_unclick);
            holder.tv_item_hoperank_number.setText("2级");
        }else if(i == 2){
            holder.ivItemHoperank.setImageResource(R.mipmap.columnar_2_unclick);
            holder.tv_item_hoperank_number.setText("3级");
        }else if(i == 3){
            holder.ivItemHoperank.setImageResource(R.mipmap.columnar_3_unclick);
            holder.tv_item_hoperank_number.setText("4级");
        }else if(i == 4){
            holder.ivItemHoperank.setImageResource(R.mipmap.columnar_4_unclick);
            holder.tv_item_hoperank_number.setText("5级");
        }else if(i == 5){
            holder.ivItemHoperank.setImageResource(R.mipmap.columnar_5_unclick);
            holder.tv_item_hoperank_number.setText("6级");
        }else if(i == 6){
            // Position 6 sets only the image, and the label keeps whatever text the view already
            // had. Positions above 6 change neither view.
            holder.ivItemHoperank.setImageResource(R.mipmap.columnar_6_unclick);
        }
        return view;
    }

    /**
     * The null arguments go to the parent, which holds the items and the context that buildView
     * reads.
     */
    protected HopeRankAdapter() {
        super(null, null);
    }


    /**
     * This is a non-static inner class, so each holder keeps a reference to the adapter that
     * created it.
     */
    class ViewHolder {
        @BindView(R.id.iv_item_hoperank)
        ImageView ivItemHoperank;
        @BindView(R.id.tv_item_hoperank_number)
        TextView tv_item_hoperank_number;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
