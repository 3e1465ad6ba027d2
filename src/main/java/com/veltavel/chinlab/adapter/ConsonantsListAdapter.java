/*
 * Shows one row per title string, each row holding a nested ConsonantsGridView whose cells are
 * labels generated from the row's position. Recycled rows reuse their views through a tag-held
 * ViewHolder. Each getView call gives the nested grid a new ConsonantsGridAdapter and click
 * listener, so a recycled row is fully re-bound to its new position. Clicks in a nested grid are
 * only logged.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.widget.ConsonantsGridView;

import java.util.ArrayList;
import java.util.List;

public class ConsonantsListAdapter extends BaseAdapter{
	private Context context = null;
	private List<String> items;
	private LayoutInflater inflater;
	class ViewHolder {
		public TextView titleView;
		public ConsonantsGridView gridView;
	}
	
	public ConsonantsListAdapter(Context context, List<String> items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Produces category+1 labels of the form category-index, so category 2 gives 2-0, 2-1 and 2-2.
	 * Category 0 gives only 0-0, and a negative category gives an empty list.
	 */
	private List<String> buildLabels(int category) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < category + 1; i++) {
			labels.add(category + "-" + i);
		}
		return labels;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null whatever the position, so getItemAtPosition on the list yields null too.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Logged on every bind, so this runs once per row drawn, including while scrolling.
		PronunciationLog.logError("devlog-listview adapter getView -----------------------------");
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.consonants_listview_item, parent, false);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.consonants_listview_item_text);
			holder.gridView = (ConsonantsGridView) convertView.findViewById(R.id.consonants_listview_item_gridview);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.titleView.setText(items.get(position));
		// The listener is replaced on each bind rather than set once at inflation, because a
		// recycled row may now stand for another position.
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				PronunciationLog.logError("devlog-onItemClick: " + pos + "" + "-----------------");
			}
		});
		// The row position doubles as the category, regardless of the title text. Row 3 gets a
		// grid of four labels, 3-0 to 3-3.
		ConsonantsGridAdapter adapter = new ConsonantsGridAdapter(context, buildLabels(position));
		holder.gridView.setAdapter(adapter);
		return convertView;
	}
}
