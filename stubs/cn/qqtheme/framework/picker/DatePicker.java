/* Stand-in for DatePicker (cn.qqtheme.framework.picker, AndroidPicker 1.5.6), which no registry serves: only the calls this app makes, written from its callers. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Three wheels for year, month and day within a range of dates. The year is given as four digits
 * and the month and day as two ("1990", "01", "09"). Moving the year or the month narrows the
 * other wheels to the dates that exist in the range.
 */
public class DatePicker extends WheelPicker {

    /**
     * Base of the listeners that hear the date chosen with submit.
     */
    public interface OnDatePickListener {
    }

    /**
     * Hears the year, month and day chosen with submit.
     */
    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * Hears each wheel the user moves, with the index and text it comes to rest on.
     */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private int startYear = 1900;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2100;
    private int endMonth = 12;
    private int endDay = 31;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private String yearLabel;
    private String monthLabel;
    private String dayLabel;
    private OnDatePickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * First date that can be picked.
     */
    public void setRangeStart(int year, int month, int day) {
        this.startYear = year;
        this.startMonth = month;
        this.startDay = day;
    }

    /**
     * Last date that can be picked.
     */
    public void setRangeEnd(int year, int month, int day) {
        this.endYear = year;
        this.endMonth = month;
        this.endDay = day;
    }

    /**
     * The date the wheels start on; it is moved into the range when the wheels are built.
     */
    public void setSelectedItem(int year, int month, int day) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
    }

    /**
     * Texts drawn after the selected year, month and day.
     */
    public void setLabel(String year, String month, String day) {
        this.yearLabel = year;
        this.monthLabel = month;
        this.dayLabel = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return twoDigits(selectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(selectedDay);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private int firstMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay(int year, int month) {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(endDay, daysInMonth) : daysInMonth;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Moves the selected date into the range, year first, then month, then day.
     */
    private void clampSelection() {
        selectedYear = clamp(selectedYear, startYear, endYear);
        selectedMonth = clamp(selectedMonth, firstMonth(selectedYear), lastMonth(selectedYear));
        selectedDay = clamp(selectedDay, firstDay(selectedYear, selectedMonth),
                lastDay(selectedYear, selectedMonth));
    }

    private void fillMonths() {
        List<String> months = new ArrayList<String>();
        for (int m = firstMonth(selectedYear); m <= lastMonth(selectedYear); m++) {
            months.add(twoDigits(m));
        }
        monthView.setItems(months, selectedMonth - firstMonth(selectedYear));
    }

    private void fillDays() {
        List<String> days = new ArrayList<String>();
        for (int d = firstDay(selectedYear, selectedMonth); d <= lastDay(selectedYear, selectedMonth); d++) {
            days.add(twoDigits(d));
        }
        dayView.setItems(days, selectedDay - firstDay(selectedYear, selectedMonth));
    }

    @Override
    protected View makeCenterView() {
        clampSelection();
        yearView = createWheelView();
        monthView = createWheelView();
        dayView = createWheelView();
        yearView.setLabel(yearLabel);
        monthView.setLabel(monthLabel);
        dayView.setLabel(dayLabel);

        List<String> years = new ArrayList<String>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(String.valueOf(y));
        }
        yearView.setItems(years, selectedYear - startYear);
        fillMonths();
        fillDays();

        yearView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedYear = startYear + index;
                clampSelection();
                fillMonths();
                fillDays();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(index, getSelectedYear());
                }
            }
        });
        monthView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedMonth = firstMonth(selectedYear) + index;
                clampSelection();
                fillDays();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(index, getSelectedMonth());
                }
            }
        });
        dayView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedDay = firstDay(selectedYear, selectedMonth) + index;
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(index, getSelectedDay());
                }
            }
        });
        return makeWheelRow(yearView, monthView, dayView);
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(getSelectedYear(),
                    getSelectedMonth(), getSelectedDay());
        }
    }
}
