/* Stand-in for OptionPicker (cn.qqtheme.framework.picker, AndroidPicker 1.5.6), which no registry serves: only the calls this app makes, written from its callers. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * One wheel of text options.
 */
public class OptionPicker extends WheelPicker {

    /**
     * Hears the option chosen with submit.
     */
    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    /**
     * Hears each option the wheel comes to rest on.
     */
    public interface OnWheelListener {
        void onWheeled(int index, String item);
    }

    private final List<String> items;
    private int selectedIndex;
    private OnOptionPickListener onOptionPickListener;
    private OnWheelListener onWheelListener;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = new ArrayList<String>(items);
    }

    /**
     * Selects the option at index; an index outside the options is ignored.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    /**
     * Selects the first option equal to item; an item that is not an option is ignored.
     */
    public void setSelectedItem(String item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    @Override
    protected View makeCenterView() {
        WheelView wheelView = createWheelView();
        wheelView.setItems(items, selectedIndex);
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedIndex = index;
                if (onWheelListener != null) {
                    onWheelListener.onWheeled(index, items.get(index));
                }
            }
        });
        return makeWheelRow(wheelView);
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && !items.isEmpty()) {
            onOptionPickListener.onOptionPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
