/*
 * Lets the user pick a birth date with a wheel date picker embedded in this fragment's layout. The
 * chosen date is kept as a seconds-timestamp string that callers read through getBirthday. The
 * "title" argument carries a previous timestamp: onCreateView binds views and stores it, then
 * onActivityCreated builds the picker and preselects either that date or 1990-1-1. Each wheel
 * movement reparses the selection through saveBirthday; the date-picked callback is empty, so only
 * wheel events change the value.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.util.DateUtils;

import java.text.ParseException;
import java.util.Calendar;

public class NativeBirthdayFragment extends Fragment {
    /**出生日期*/
    private String birthday;
    /**
     * Holds the timestamp string passed in the "title" argument, not display text. Empty or "0"
     * means no earlier date.
     */
    private String title;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_native_seletebirthday)
    LinearLayout rl_native_seletebirthday;

    public static NativeBirthdayFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("title", name);
        NativeBirthdayFragment fragment = new NativeBirthdayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_native_birthday, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 保存出生日期的时间戳
     */
    private void saveBirthday(String dateText) {
        try {
            if (!"".equals(dateText)) {
                birthday = DateUtils.parseDateToSeconds(dateText) + "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built in showDatePicker. The wheel listeners read its other two selected parts to rebuild a
     * full date.
     */
    private cn.qqtheme.framework.picker.DatePicker picker;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, which by then has bound the container and stored title;
        // showDatePicker needs both.
        showDatePicker();
    }

    public void initView() {
        tvTitle.setText(R.string.your_birthday);
        title = getArguments().getString("title");
    }

    public void showDatePicker() {
        picker = new cn.qqtheme.framework.picker.DatePicker(getActivity());
        picker.setTopPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(getActivity(), 10.0F));
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;// 0-11月份从0开始计数，需要加一
        int day = cal.get(Calendar.DATE);
        // Today is the latest selectable date, using the month already shifted to 1–12; the
        // earliest is fixed at 1945-1-1.
        picker.setRangeEnd(year, month, day);
        picker.setRangeStart(1945, 1, 1);
        // Without an earlier date, 1990-1-1 is both selected and saved. getBirthday therefore
        // returns a value even if no wheel is ever moved.
        if (TextUtils.isEmpty(title) || title.equals("0")) {
            saveBirthday("1990-1-1");
            picker.setSelectedItem(1990, 1, 1);
        } else {
            //将时间显示上
            birthday = title;
            // The title string is both kept as the birthday and formatted back to a date. The "-"
            // split is read as year, month and day in that order, so it needs at least three
            // numeric parts.
            String[] dates = DateUtils.formatDate(Long.parseLong(birthday)).split("-");
            picker.setSelectedItem(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
        }
        picker.setLabel(" ", " ", " ");
        picker.setOffset(2);
        picker.setCycleDisable(true);
        picker.setLineSpaceMultiplier(4.0F);
        picker.setDividerColor(getResources().getColor(R.color.line_color));
        picker.setTextSize(18);
        picker.setTextColor(Color.WHITE);
        // This two-color call overrides the white set on the line before, giving separate colors
        // for selected and unselected items.
        picker.setTextColor(getResources().getColor(R.color.text_color), getResources()
                .getColor(R.color.color_999));
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0f);
        picker.setOnDatePickListener(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
            }
        });
        picker.setOnWheelListener(new cn.qqtheme.framework.picker.DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // The moved wheel supplies its new value and the other two come from the picker.
                // Moving the year to 2000 while month 5 and day 7 are selected saves "2000-5-7".
                saveBirthday(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                saveBirthday(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                saveBirthday(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        View pickerView = picker.getContentView();
        // The picker's content view is added to the bound container in this fragment's layout.
        rl_native_seletebirthday.addView(pickerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Returns the stored seconds string. It is null only until showDatePicker has set a value.
     */
    public String getBirthday() {
        return birthday;
    }
}
