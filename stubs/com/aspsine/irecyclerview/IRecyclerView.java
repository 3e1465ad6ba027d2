/* Stand-in for IRecyclerView (com.aspsine.irecyclerview), which no registry serves: only what this app uses, written from its callers. */
package com.aspsine.irecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A RecyclerView that shows a footer view after the items of its adapter, and tells its
 * {@link OnLoadMoreListener} when the user scrolls the footer into view. The footer is the layout
 * named by the view's {@code app:loadMoreFooterLayout} attribute (an attr the app's resources
 * declare); in a grid it spans the whole row.
 */
public class IRecyclerView extends RecyclerView {

    private static final int FOOTER_VIEW_TYPE = Integer.MIN_VALUE;

    private View loadMoreFooterView;
    private OnLoadMoreListener onLoadMoreListener;
    private FooterAdapter footerAdapter;
    private boolean footerWasInView;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("loadMoreFooterLayout", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
            int layout = array.getResourceId(0, 0);
            array.recycle();
            if (layout != 0) {
                loadMoreFooterView = LayoutInflater.from(context).inflate(layout, this, false);
            }
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean footerInView = footerInView();
                if (footerInView && !footerWasInView && (dx > 0 || dy > 0) && onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
                footerWasInView = footerInView;
            }
        });
    }

    /**
     * Shows the adapter's items followed by the footer.
     */
    public void setIAdapter(Adapter adapter) {
        // This stub wraps the items with the load-more footer alone, whereas the library's own
        // wrapper also places a pull-to-refresh header and any added header views ahead of them.
        // Positions passed to the caller's adapter here therefore equal the wrapper's positions,
        // while in the library they are offset by those leading rows.
        footerAdapter = new FooterAdapter(adapter);
        setAdapter(footerAdapter);
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private boolean footerInView() {
        if (footerAdapter == null || loadMoreFooterView == null) {
            return false;
        }
        int footerPosition = footerAdapter.getItemCount() - 1;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == footerPosition;
        }
        return layoutManager != null && layoutManager.findViewByPosition(footerPosition) != null;
    }

    /** The caller's adapter with one more item, the footer, at the end. */
    private final class FooterAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> items;

        @SuppressWarnings("unchecked")
        FooterAdapter(Adapter adapter) {
            items = adapter;
            items.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.getItemCount() + (loadMoreFooterView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return position == items.getItemCount() ? FOOTER_VIEW_TYPE : items.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != FOOTER_VIEW_TYPE) {
                return items.onCreateViewHolder(parent, viewType);
            }
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (loadMoreFooterView.getParent() != null) {
                ((ViewGroup) loadMoreFooterView.getParent()).removeView(loadMoreFooterView);
            }
            container.addView(loadMoreFooterView);
            return new ViewHolder(container) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (getItemViewType(position) != FOOTER_VIEW_TYPE) {
                items.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (holder.getItemViewType() != FOOTER_VIEW_TYPE) {
                items.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) layoutManager;
                final GridLayoutManager.SpanSizeLookup itemSpans = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return getItemViewType(position) == FOOTER_VIEW_TYPE
                                ? grid.getSpanCount() : itemSpans.getSpanSize(position);
                    }
                });
            }
        }
    }
}
