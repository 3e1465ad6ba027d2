/*
 * Serves the pages of a FragmentPagerAdapter from a list of fragments held by reference. Page i is
 * the list's i-th entry and the page count is the list's size.
 */
package com.veltavel.chinlab.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;
	
	public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fs) {
		super(fm);
		fragments = fs;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
