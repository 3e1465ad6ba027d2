/*
 * Shows a grid of images that Glide loads from the adapter's items, and marks one cell with a
 * second icon. The cells reuse their ViewHolder through the view tag. Image loading skips both the
 * memory and disk caches, so each bind starts a fresh load.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;

import java.util.List;

public class NativeCountryAdapter extends TemplateListAdapter {

    /**
     * This defaults to 0, so the cell at position 0 is the marked one.
     */
    private int selectedPosition;

    @Override
    public View buildView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_native_city_icon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置小图的image
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH);
        // Each item is passed directly to Glide's load, so the items must be a source Glide
        // accepts, such as a URL string or a resource id. default_image is shown until the load
        // finishes. Because caching is off, scrolling a cell back into view loads its image again.
        Glide.with(context).load(items.get(position)).apply(options).into(holder.ivNativeCityIcon);

        // 设置被选中item显示正在被选中状态图标
        if (selectedPosition == position) {
            holder.iv_native_city_icon_down.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so cells do not change size when the marked
            // position changes.
            holder.iv_native_city_icon_down.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * The items list is kept by the parent and read in buildView through items.get(position).
     */
    public NativeCountryAdapter(List items, Context context) {
        super(items, context);
    }


    static class ViewHolder {
        @BindView(R.id.iv_native_city_icon)
        ImageView ivNativeCityIcon;
        @BindView(R.id.iv_native_city_icon_down)
        ImageView iv_native_city_icon_down;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
