/* Stand-in for TagAdapter (com.zhy.view.flowlayout, hongyangAndroid/FlowLayout), which no registry serves: only what this app uses, written from its callers. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Gives a {@link TagFlowLayout} one view per item of its list.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    /**
     * Makes the view of the item at position; the layout adds it itself.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Rebuilds the tag views of the layout this adapter is set on, after the list has changed.
     */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }
}
