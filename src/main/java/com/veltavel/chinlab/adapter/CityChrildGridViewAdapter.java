/*
 * Supplies grid cells that each show the getChinese() value of an AppDataBean taken from the list
 * held by the TemplateListAdapter parent.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.studychinese.adapters.TemplateListAdapter;

import java.util.List;

public class CityChrildGridViewAdapter extends TemplateListAdapter {

    public CityChrildGridViewAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public View buildView(int position, View view, ViewGroup viewGroup) {
        // A recycled cell keeps its ViewHolder in the view tag. A new layout is inflated and
        // tagged only when no view is passed in; otherwise the tag is reused.
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_citycharild_gridview, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Items must be AppDataBean instances; any other element type fails this cast.
        AppDataBean bean = (AppDataBean) items.get(position);
        holder.tv_city_chrild_name.setText(bean.getChinese());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_city_chrild_name)
        TextView tv_city_chrild_name;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
