// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library.adapter.base); not that library.
package com.chad.library.adapter.base.module;

/** An adapter that implements this gets a load-more row and a {@link BaseLoadMoreModule}. */
public interface LoadMoreModule {
}
