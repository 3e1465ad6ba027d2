/*
 * A list adapter built on TemplateListAdapter in which each row hosts a GridView of AppDataBean
 * words. buildView reuses a recycled row through its tagged ViewHolder, or inflates item_city_list
 * when none is available. It then reads the mWords list from the ListViewItem at that position in
 * the inherited items list. A new CityChrildGridViewAdapter is installed for those words, and cell
 * taps are forwarded to the click listener with the tapped item.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.OnAppDataClickListener;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.ListViewItem;
import com.veltavel.chinlab.studychinese.adapters.TemplateListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudayRecogintionListAdapter extends TemplateListAdapter {
    private final OnAppDataClickListener clickListener;
    private Context context2;
    public static int defaultPosition = 0;

    public StudayRecogintionListAdapter(List list, Context context, OnAppDataClickListener listener) {
        super(list, context);

        context2=context;
        clickListener = listener;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    /**
     * Returns the grid index unchanged; groupId has no effect on the result.
     */
    private int resolvePosition(int groupId, int position) {
        return position;
    }

    @Override
    public View buildView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // When no recycled view is available, the row is inflated and its holder is stored as the
        // tag, so later calls can skip the view lookup.
        if (view == null) {
            view = View.inflate(context, R.layout.item_city_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        new ArrayList<AppDataBean>();
        // Each entry in items must be a ListViewItem, or the cast throws.
        final List<AppDataBean> words = ((ListViewItem) items.get(position)).mWords;


        // A fresh grid adapter is created on every call, including for recycled rows, so the grid
        // always shows this row's words.
        CityChrildGridViewAdapter adapter = new CityChrildGridViewAdapter(words, context);
        viewHolder.gv_citylist.setAdapter(adapter);
        //点击跳转在这里
        viewHolder.gv_citylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the tapped cell's index inside the grid, not the outer row's
                // position.
                AppDataBean item = words.get(position);
                int rPossition = resolvePosition(item.getGroupID(), position);

                clickListener.onAppDataClick(item, rPossition);
            }
        });

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.gv_citylist)
        GridView gv_citylist;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
