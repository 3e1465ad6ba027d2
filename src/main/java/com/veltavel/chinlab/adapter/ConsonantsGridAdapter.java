/*
 * Binds a list of strings to grid cells, one TextView per string. Recycled cells keep their
 * TextView in a ViewHolder stored as the view's tag. The constructor keeps the caller's list
 * itself rather than a copy, so the count and the text follow later changes to that list.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.chinlab.R;

import java.util.List;

public class ConsonantsGridAdapter extends BaseAdapter{
	private Context context = null;
	private List<String> items = null;
	private LayoutInflater inflater;
	
	class ViewHolder {
		public TextView textView;
	}
	
	public ConsonantsGridAdapter(Context ctx, List<String> lbls) {
		inflater = LayoutInflater.from(ctx);
		context = ctx;
		items = lbls;
	}
	
	/**
	 * Throws IndexOutOfBoundsException for a position outside 0 to size-1.
	 */
	public String getItemAt(int position) {
		return items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no cell to recycle: inflate one and cache its
		// TextView. Otherwise reuse the cached holder and skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.consonants_gridview_item, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView)convertView.findViewById(R.id.consonants_gridview_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		if (items != null) {
			holder.textView.setText(items.get(position));
		}
		return convertView;
	}
}
