package com.veltavel.chinlab.studychinese.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.k;
import android.support.v4.app.n;

import java.util.List;

public class FragmentListAdapter extends n {

    List<Fragment> fragments; // 定义一个Fragment的列表容器

    /**
     * The list is kept by reference, so later changes to it show up here. Position maps directly
     * to the list index.
     */
    public FragmentListAdapter(k fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
