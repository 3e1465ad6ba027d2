/*
 * Shows one row per ListViewItem: a heading from its mText and an MGridView of its mWords, drawn
 * by WordGridAdapter. Rows are recycled through a tag-held ViewHolder. Each bind still gives the
 * grid a new WordGridAdapter over that row's words and then calls GridViewUtil.setGridWidth on the
 * grid with 4.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.ListViewItem;
import com.veltavel.chinlab.utils.GridViewUtil;
import com.veltavel.chinlab.widget.MGridView;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends BaseAdapter {
	/**
	 * This empty list is replaced in the constructor by the caller's list, which is held rather
	 * than copied.
	 */
	List<ListViewItem> items = new ArrayList<ListViewItem>();
	Context context;
	LayoutInflater inflater;
	static class ViewHolder {
		MGridView gridView;
		TextView textView;
	}
	
	public WordListAdapter(Context context, List<ListViewItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	public ListViewItem getListItem(int position) {
		return items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getListItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are unique only within the current list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.word_listview_item, parent, false);
			holder = new ViewHolder();
			holder.gridView = (MGridView) convertView.findViewById(R.id.my_gridview);
			holder.textView = (TextView) convertView.findViewById(R.id.my_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ListViewItem item = getListItem(position);
		// A new adapter on every bind stops a recycled row from showing the words of the row it
		// last held.
		WordGridAdapter adapter = new WordGridAdapter(context, item.mWords);
		holder.gridView.setAdapter(adapter);
		GridViewUtil.setGridWidth(holder.gridView, 4);
		holder.textView.setText(item.mText);
		return convertView;
	}

}
