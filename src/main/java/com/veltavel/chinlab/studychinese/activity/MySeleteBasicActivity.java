/*
 * Hosts five fragments in a ViewPager with a row of dot indicators, one dot per fragment. initView
 * builds the fragment list, attaches the adapter and creates the dots from the list size. Only
 * after that does it register this activity as the page listener, so onPageSelected always finds
 * indicators filled. Each page change marks the dot at the same index as selected and every other
 * dot as not selected.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.adapters.FragmentListAdapter;
import com.veltavel.chinlab.studychinese.fragment.NativeBirthdayFragment;
import com.veltavel.chinlab.studychinese.fragment.NativeCityFragment;
import com.veltavel.chinlab.studychinese.fragment.NativeLanguageFragment;
import com.veltavel.chinlab.studychinese.fragment.NativeStudayPlanFragment;
import com.veltavel.chinlab.studychinese.fragment.WhyStudayCZFragment;

import java.util.ArrayList;
import java.util.List;

public class MySeleteBasicActivity extends BaseAcitivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.guide_vp)
    ViewPager guideVp;
    @BindView(R.id.ll_indication)
    LinearLayout llIndication;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    /**
     * Its size fixes both the page count and the length of indicators.
     */
    private List<Fragment> fragments;

    /**
     * 小圆点指示图标
     */
    public ImageView[] indicators;

    private void initIndicators(){
        createIndicators();
    }

    /**
     * 创建指示器
     */
    private void createIndicators() {
        // One LayoutParams object is shared by every dot. setMargins takes pixels, so each dot
        // gets 10 px on its left and right.
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(10, 0, 10, 0);

        // Sized from fragments, so it must run after the list is filled; with five fragments it
        // makes five dots.
        indicators = new ImageView[fragments.size()];
        for (int index = 0; index < fragments.size(); index++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(margin);
            imageView.setImageResource(R.drawable.mybasicshape);
            if (index == 0) {
                //默认选中第一张图片
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }

            indicators[index] = imageView;//将小圆点实例放入数组
            llIndication.addView(imageView);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_selete_basic;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        fragments = new ArrayList<>();
        fragments.clear();

        fragments.add(NativeLanguageFragment.newInstance(""));
        fragments.add(NativeCityFragment.newInstance(""));
        fragments.add(NativeBirthdayFragment.newInstance(""));
        fragments.add(WhyStudayCZFragment.newInstance(new ArrayList<>()));
        fragments.add(NativeStudayPlanFragment.newInstance());


        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        // A limit of 4 with five pages keeps every page alive as the user swipes.
        guideVp.setOffscreenPageLimit(4);
        guideVp.setAdapter(adapter);

        initIndicators();

        guideVp.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Example: moving to page 2 selects indicators[2] and clears dots 0, 1, 3 and 4. The loop
     * touches every dot, so exactly one stays selected.
     */
    @Override
    public void onPageSelected(int arg0) {
        int length = indicators.length;
        for (int index = 0; index < length; index++) {

            // 当前被选中的小圆点
            // 否则设置未选中背景
            if (arg0 == index) {
                indicators[index].setSelected(true);
            } else {
                indicators[index].setSelected(false);
            }
        }
    }
}
