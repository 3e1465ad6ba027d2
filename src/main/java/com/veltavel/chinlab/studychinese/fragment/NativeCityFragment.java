/*
 * Presents an alphabetically sorted country list with a side letter index, and tracks the chosen
 * name for getSelectedCity. createContentView binds views and calls initList, which builds the
 * list from two resource arrays, sorts it and preselects the name passed in the arguments.
 * initList also wires three listeners: scrolling the list moves the index highlight, touching a
 * letter shows a hint and scrolls the list, and tapping an item changes the selection. handler
 * hides the letter hint shortly after the last letter change.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.adapters.CountryListAdapter;
import com.veltavel.chinlab.utils.LetterListView;
import com.wx.wheelview.common.WheelData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NativeCityFragment extends BaseFragment implements LetterListView
        .OnLetterChangeListener {
    /**
     * Sorted once in initList. The adapter, scroll listener, click listener and scrollToLetter all
     * index into this same list by position.
     */
    private ArrayList<WheelData> cityList;
    private String selectedCity;
    @BindView(R.id.llv_list)
    LetterListView letterListView;
    @BindView(R.id.ll_list)
    ListView ll_list;
    @BindView(R.id.tv)
    TextView tvTopLetter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created in initList and used only to schedule hiding of the letter hint.
     */
    private Handler handler;

    public static NativeCityFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        NativeCityFragment fragment = new NativeCityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_native_country, container, false);
        ButterKnife.bind(this, view);
        initList();
        return view;
    }

    private void initList() {
        tvTitle.setText(R.string.your_country);
        handler = new Handler();
        String name = getArguments().getString("name");
        // feed_icons and feed_names are read as parallel arrays, so icon i belongs to name i. An
        // index with no icon resource gives id 0.
        TypedArray buffer = getResources().obtainTypedArray(R.array.feed_icons);
        String[] feed_names = getResources().getStringArray(R.array.feed_names);
        cityList = new ArrayList<>();
        for (int i = 0; i < feed_names.length; i++) {
            WheelData wheelData = new WheelData();
            wheelData.setName(feed_names[i]);
            wheelData.setId(buffer.getResourceId(i, 0));
            cityList.add(wheelData);
        }
        // The TypedArray is recycled once every icon id has been copied out.
        buffer.recycle();
        // String.compareTo orders by UTF-16 code units, so capital and accented first letters
        // affect where a name lands.
        Collections.sort(cityList, new Comparator() {
            @Override
            public int compare(Object z, Object x) {
                return compareByName((WheelData) z, (WheelData) x);
            }

            public int compareByName(WheelData z, WheelData x) {
                return z.getName().compareTo(x.getName());
            }
        });
        final ArrayList<WheelData> cities = cityList;
        final CountryListAdapter adapter = new CountryListAdapter(getActivity(), cityList);
        final String savedName = getArguments().getString("name");
        // With no saved name, the first country after sorting becomes selectedCity, but no adapter
        // position is set here.
        if (TextUtils.isEmpty(savedName)) {
            selectedCity = cityList.get(0).getName();
        } else {
            selectedCity = name;
            // The loop does not stop at the first match, so with duplicate names the last one is
            // highlighted. selectedCity takes the passed name even when no entry matches it.
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).getName().equals(savedName)) {
                    adapter.setSelectedPosition(i);
                }
            }
        }
        ll_list.setAdapter(adapter);
        ll_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible item. Its first character is sent to the index so the
                // highlighted letter follows the list.
                letterListView.setTouchIndex(cities.get(i).getName().substring(0, 1));
            }
        });
        letterListView.setOnWordsChangeListener(this);
        ll_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap updates the adapter's highlight, redraws the rows, and records the name
                // for getSelectedCity.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                selectedCity = cityList.get(position).getName();
            }
        });
    }

    /**
     * Scrolls to the first name whose first character equals the letter. When no name matches, the
     * list stays where it is.
     */
    private void scrollToLetter(String letters) {
        for (int i = 0; i < cityList.size(); i++) {
            String temp = cityList.get(i).getName();
            if (letters.equals(temp.substring(0, 1))) {
                ll_list.setSelection(i);// ListView滚动到特定项
                return;
            }
        }
    }

    public String getSelectedCity() {
        return selectedCity;
    }

    @Override
    public void onLetterChanged(String character) {
        showLetterHint(character);
        scrollToLetter(character);
    }

    /**
     * Shows the touched letter. removeCallbacksAndMessages(null) cancels any pending hide, so
     * rapid letter changes keep the hint visible until 500 ms after the last one.
     */
    private void showLetterHint(String character) {
        tvTopLetter.setText(character);
        tvTopLetter.setVisibility(View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTopLetter.setVisibility(View.GONE);
            }
        }, 500);
    }
}
