/*
 * Renders one grid cell per TestChinesePraciticeBean.DataBean, always showing the right hanzi and,
 * for wrongly answered entries, the hanzi that was selected, in parentheses. It uses the same two
 * view ids as the pinyin result grid but inflates its own item layout. Cells are recycled through
 * the ViewHolder kept in each view's tag, so every bind has to reset both views.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.TestChinesePraciticeBean;

import java.util.List;

public class GvResultchinaAdapter extends TemplateListAdapter {
    /**
     * This is the list given to the parent constructor, cast without a check so the bean getters
     * can be used.
     */
    private List<TestChinesePraciticeBean.DataBean> dataList;



    private int selectedIndex = -1;

    public GvResultchinaAdapter(List list, Context mContext) {
        super(list, mContext);
        dataList = list;
    }


    @Override
    public View buildView(int i, View view, ViewGroup viewGroup) {
        View convertView = view;
        ViewHolder holder = null;


        // A new cell is inflated only when there is no recycled view. A reused view brings back
        // its holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_result_china, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a correct entry, the right text is only replaced when getRightHanzi() is non-null.
        // If it is null, the view keeps the text it showed before.
        if (dataList.get(i).isRight()) {
            holder.itemGvResultPinyinRight.setVisibility(View.VISIBLE);
            if(dataList.get(i).getRightHanzi()!=null){
                holder.itemGvResultPinyinRight.setText(dataList.get(i).getRightHanzi());
            }
            holder.itemGvResultPinyinWrong.setVisibility(View.INVISIBLE);

        } else {
            // Visibility is reset here because a recycled cell may have had its wrong view hidden.
            holder.itemGvResultPinyinRight.setVisibility(View.VISIBLE);
            holder.itemGvResultPinyinWrong.setVisibility(View.VISIBLE);
            holder.itemGvResultPinyinRight.setText(dataList.get(i).getRightHanzi());
            // A null selection and an empty selection both show the placeholder "(    )". A
            // non-empty selection such as 你 is shown as "(你)".
            if(dataList.get(i).getSeleteHanzi()!=null){
                if(!dataList.get(i).getSeleteHanzi().equals("")){
                if(dataList.get(i).getSeleteHanzi()!=null){
                    holder.itemGvResultPinyinWrong.setText("("+dataList.get(i).getSeleteHanzi()+")");
                }

            }else{
                holder.itemGvResultPinyinWrong.setText("(    )");
            }}else{
                holder.itemGvResultPinyinWrong.setText("(    )");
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
