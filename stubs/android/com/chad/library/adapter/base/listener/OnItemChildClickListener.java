// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library.adapter.base); not that library.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Hears a tap on one of the child views registered with addChildClickViewIds. */
public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
