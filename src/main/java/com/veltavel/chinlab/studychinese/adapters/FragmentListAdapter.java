/*
 * Serves a fixed list of fragments to a pager in list order, with page position mapping straight
 * to list index. The raw List parameter is stored unchecked, so it must hold Fragment objects.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments; // 定义一个Fragment的列表容器

    public FragmentListAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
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
