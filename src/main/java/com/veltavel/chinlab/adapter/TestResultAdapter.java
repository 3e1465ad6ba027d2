/*
 * Lists test results, one row per TestResultBean, each with a tone icon, a progress bar of right
 * answers against all answers, and a percentage. Rows 0 and 4 also show a fixed section heading,
 * which every other row hides, so a recycled row never keeps a stale heading. Icons are looked up
 * by resource name at bind time from the bean's tone.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.TestResultBean;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.widget.TextProgressBar;

import java.util.List;

public class TestResultAdapter extends BaseAdapter{
	private Context context;
	private List<TestResultBean> results;
	private LayoutInflater inflater;
	
	class ViewHolder {
		public TextView titleView;
		public TextView accuracyView;
		public ImageView iconView;
		public TextProgressBar progressView;
	}

	public TestResultAdapter(Context context, List<TestResultBean> results) {
		this.context = context;
		this.results = results;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tone_result_item, parent, false);
			holder = new ViewHolder();
			
			holder.titleView = (TextView) convertView.findViewById(R.id.tone_title);
			holder.accuracyView = (TextView) convertView.findViewById(R.id.tv_zhengquelv);
			holder.iconView = (ImageView) convertView.findViewById(R.id.tone_icon);
			holder.progressView = (TextProgressBar) convertView.findViewById(R.id.tone_progress);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		TestResultBean bean = results.get(position);
		// Position 0 opens the a,i,u section and position 4 the aa section. GONE, rather than
		// INVISIBLE, lets the other rows drop the heading's space.
		if (position == 0) {
			holder.titleView.setText("a,i,u");
			holder.titleView.setTextColor(Color.WHITE);
			holder.titleView.setVisibility(View.VISIBLE);
		} else if(position == 4) {
			holder.titleView.setText("aa");
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setTextColor(Color.WHITE);
		} else {
			holder.titleView.setVisibility(View.GONE);
		}
		// The drawable name is ic_ followed by the tone with each | removed, so a tone of a|b
		// becomes ic_ab.
		String resName = "ic_" + bean.getTone().replace("|", "");
		int res = MiscUtils.getResourceId(context, resName, "drawable");
		holder.iconView.setImageResource(res);
		
		int rights  = bean.getRightTimes();
		int errors = bean.getWrongTimes();
		int total = rights + errors;
		// With no answers recorded, both the max and the progress are 0.
		holder.progressView.setMax(total);
		holder.progressView.setProgress(rights);
		// Zero is handled apart because rights * 100 / total would throw ArithmeticException when
		// total is 0.
		if (bean.getRightTimes() + bean.getWrongTimes() == 0) {
			holder.accuracyView.setText("0%");
		} else {
			// Multiplying before dividing keeps the integer percentage from collapsing to 0. The
			// result is truncated: 2 right out of 3 gives 200 / 3 = 66%.
			String ac = rights * 100/total + "%";
			holder.accuracyView.setText(ac);
		}
		
		return convertView;
	}
	
	

}
