// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl); not the library.
package me.dkzwm.widget.srl;

/** An {@link SmoothRefreshLayout.OnRefreshListener} with empty bodies, to override one of them. */
public abstract class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {
    @Override
    public void onRefreshing() {
    }

    @Override
    public void onLoadingMore() {
    }
}
