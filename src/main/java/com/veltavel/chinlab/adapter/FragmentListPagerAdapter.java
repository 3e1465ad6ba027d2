package com.veltavel.chinlab.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.k;
import android.support.v4.app.n;

import java.util.List;

public class FragmentListPagerAdapter extends n {

	private final List<Fragment> fragments;
	
	public FragmentListPagerAdapter(k fm, List<Fragment> fs) {
		super(fm);
		fragments = fs;
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The page count follows the stored list, which is kept as passed in.
		return fragments.size();
	}

}
