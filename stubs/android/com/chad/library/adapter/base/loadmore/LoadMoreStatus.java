// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library.adapter.base); not that library.
package com.chad.library.adapter.base.loadmore;

/** The load-more row's state. */
public enum LoadMoreStatus {
    /** Idle: the last page came in; the next is asked for when the row shows. */
    Complete,
    /** The next page is being loaded. */
    Loading,
    /** Loading failed; tapping the row retries. */
    Fail,
    /** There are no more pages. */
    End
}
