/*
 * Shows each AppDataBean's Chinese text as a grid cell in a font loaded from assets. Tapping a
 * cell opens StudyActivity with the bean's lesson type and a position derived from its group. The
 * cell's index in this grid serves as the index within the group and is shifted by a per-group
 * offset: type 4 uses one offset table and every other type uses another. Each getView ignores
 * convertView, inflating a new cell and loading the font again.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudyActivity;
import com.veltavel.chinlab.bean.AppDataBean;

import java.util.List;

public class WordGridAdapter extends BaseAdapter {
	List<AppDataBean> beans;
	Context context;
	
	public WordGridAdapter(Context context, List<AppDataBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	/**
	 * Maps groups 1, 2 and 3 to offsets 0, 7 and 15, so group 2 with indexInGroup 3 gives 10. Any
	 * other group yields 0.
	 */
	private int getGlobalPosition(int group, int indexInGroup) {
		if (group == 1) {
			return indexInGroup;
		} else if (group == 2) {
			return indexInGroup + 7;
		} else if (group == 3) {
			return indexInGroup + 15;
		}
		
		return 0;
	}
	
	/**
	 * Type 4 uses the three-group table and any other type the six-group table. Group 2 with index
	 * 3 therefore gives 10 for type 4 but 7 otherwise.
	 */
	private int computePosition(int group, int type, int indexInGroup) {
		int position = 0;
		if (type == 4) {
			position = getGlobalPosition(group, indexInGroup);
		} else {
			position = getOffsetByType(group, indexInGroup);
		}
		return position;
	}
	
	/**
	 * Groups 1 to 6 get offsets 0, 4, 8, 11, 14 and 18, so group 4 with indexInGroup 2 gives 13.
	 * Unknown groups give 0.
	 */
	private int getOffsetByType(int group, int indexInGroup) {
		if (group == 1) {
			return indexInGroup;
		} else if (group == 2) {
			return indexInGroup + 4;
		} else if (group == 3) {
			return indexInGroup + 8;
		} else if (group == 4) {
			return indexInGroup + 11;
		} else if (group == 5) {
			return indexInGroup + 14;
		} else if (group == 6) {
			return indexInGroup + 18;
		}
		
		return 0;
	}
	public AppDataBean getBean(int position) {
		return beans.get(position);
	}
	
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters here, the id is the position itself, so ids differ per cell.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.word_gridview_item, parent, false);
		TextView textView = (TextView) itemView.findViewById(R.id.word_gridview_text);
		// The font is read from assets on every bind, because nothing caches it between cells.
		Typeface fontFace = Typeface.createFromAsset(context.getAssets(),"fonts/hanyupinyin.ttf");
		textView.setTypeface(fontFace);
		
		textView.setText(getBean(position).getChinese());
		// The listener captures the final position and reads the bean at tap time from the list
		// the adapter still holds.
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppDataBean b = getBean(position);
				int groupId = b.getGroupID();
				int lessonType = b.getType();
				// position is the cell's index in this grid, passed as the index within the bean's
				// group.
				int pos = computePosition(groupId, lessonType, position);
				System.out.println("devlog - click position: " + position + "; position: " + pos);
				Intent it = new Intent(context, StudyActivity.class);
				// The extras are keyed lesson (the bean's type) and position (the computed
				// offset).
				it.putExtra("lesson", lessonType);
				it.putExtra("position", pos);
				context.startActivity(it);
			}
		});
		
		return itemView;
	}
}
