// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library.adapter.base); not that library.
package com.chad.library.adapter.base.listener;

/** Asked for the next page when the list reaches its load-more row. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
