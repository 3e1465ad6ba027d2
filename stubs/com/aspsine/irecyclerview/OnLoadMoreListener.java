/* Stand-in for OnLoadMoreListener (com.aspsine.irecyclerview), which no registry serves: only what this app uses, written from its callers. */
package com.aspsine.irecyclerview;

/**
 * Told when an {@link IRecyclerView} is scrolled to its end.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
