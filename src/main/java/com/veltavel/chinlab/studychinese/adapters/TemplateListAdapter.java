package com.veltavel.chinlab.studychinese.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base list adapter that counts and looks up items in a public item list, leaving row construction
 * to subclasses through buildView. getView forwards every call unchanged, so subclasses own view
 * recycling.
 */
public abstract class TemplateListAdapter<T> extends BaseAdapter {
    public List<T> items;
    public Context context;
    public LayoutInflater inflater;

    public TemplateListAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract View buildView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        // A null list counts as 0 rows, so an adapter can exist before data arrives; getItem still
        // needs a non-null list.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }
}
