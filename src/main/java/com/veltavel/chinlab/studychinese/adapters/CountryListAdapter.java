/*
 * Feeds a list or wheel of countries from WheelData items, drawing each row with an icon, the name
 * and a leading letter. getView reuses rows through a ViewHolder kept in the view tag. It
 * highlights the single row at selectedPosition, and shows the first-character header only when it
 * differs from the previous row's, so items are expected to arrive sorted by name.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.wx.wheelview.common.WheelData;

import java.util.ArrayList;

public class CountryListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<WheelData> items;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = 0;
	private Context context;

	public CountryListAdapter(Context context, ArrayList<WheelData> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Only stores the index; rows already on screen keep their colors until the adapter redraws
	 * them, for example after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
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
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_new_native_country,
					null);
			vh.wordView = ((TextView) convertView.findViewById(R.id.tv_word));
			vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			vh.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			vh.layoutContainer = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(vh);
		} else {
			vh = (CountryListAdapter.ViewHolder) convertView.getTag();
		}


		if(position != selectedPosition){
			vh.layoutContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else{
			vh.layoutContainer.setBackgroundColor(context.getResources().getColor(R.color.e2eefe));
		}

		// Takes the first character as the group letter; an empty name would make substring throw.
		String title = items.get(position).getName().substring(0,1);
		vh.wordView.setText(title);
		vh.nameView.setText(items.get(position).getName());
		// getId is used as a drawable resource id for the icon.
		vh. iconView.setBackgroundResource(items.get(position).getId());
		// With names "Albania" then "Algeria", row 1 hides its letter because both start with "A";
		// the else branch must reset visibility because a recycled row may still be GONE.
		if (position>0&&title.equals(items.get(position-1).getName().substring(0,1))){
			vh.wordView.setVisibility(View.GONE);
		}else {
			vh.wordView.setVisibility(View.VISIBLE);
		}


		return convertView;
	}

	private class ViewHolder {
		private TextView wordView;
		private TextView nameView;
		private ImageView iconView;
		private LinearLayout layoutContainer;
	}
}
