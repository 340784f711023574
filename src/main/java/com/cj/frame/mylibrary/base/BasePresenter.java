package com.cj.frame.mylibrary.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack;
import com.cj.frame.mylibrary.net.OkGoUtils;
import com.cj.frame.mylibrary.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import app.common.callback.BaseView;
import app.common.callback.Task;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The presenter of a screen: it makes the requests (through {@link #model} or the app's
 * ApiService, with itself as the callback) and passes their data and errors on to its view.
 * <p>
 * A list presenter (built with a refresh layout and an adapter) hands its page request to
 * {@link #runTask(Task)}. The task is kept: pull-to-refresh runs it again with mPage 1, and
 * load-more with the next page, so the task must read mPage when it runs. The answer is given to
 * {@link #setListData(List, boolean)}, which fills the adapter and ends the refresh or load-more.
 */
public class BasePresenter<V extends BaseView, K> implements NetWorkDataProcessingCallBack<K> {

    public Context mContext;
    /** The page the list request asks for, from 1. */
    public int mPage = 1;
    public OkGoUtils model = OkGoUtils.getInstance();

    protected V view;
    protected MaterialSmoothRefreshLayout refreshLayout;
    protected BaseQuickAdapter adapter;
    private Task task;

    public BasePresenter() {
    }

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    public BasePresenter(Context context, MaterialSmoothRefreshLayout refreshLayout) {
        this(context);
        this.refreshLayout = refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshing() {
                    refresh();
                }

                @Override
                public void onLoadingMore() {
                    loadMore();
                }
            });
        }
    }

    public BasePresenter(Context context, MaterialSmoothRefreshLayout refreshLayout, RecyclerView recyclerView,
                         BaseQuickAdapter adapter) {
        this(context, refreshLayout);
        this.adapter = adapter;
        if (adapter instanceof LoadMoreModule) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        }
    }

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Drops the view, cancels this presenter's requests still under way and calls onDestroy.
     */
    public void detachView() {
        this.view = null;
        OkGo.getInstance().cancelTag(this);
        onDestroy();
    }

    public void onDestroy() {
    }

    /**
     * Loads the screen's data. Single-object presenters override it; by default it loads the first
     * page of the list.
     */
    public void loadData() {
        mPage = 1;
        loadListData();
    }

    /**
     * Loads the current page of the list: by default the kept task runs again.
     */
    public void loadListData() {
        if (task != null) {
            task.run();
        }
    }

    /** Loads again from the start, as after an error or a login. */
    public void reload() {
        mPage = 1;
        loadData();
    }

    /** Pull-to-refresh: the first page again. */
    public void refresh() {
        mPage = 1;
        loadListData();
    }

    private void loadMore() {
        mPage++;
        loadListData();
    }

    /**
     * Keeps the task as the list request and runs it.
     */
    public void runTask(Task task) {
        this.task = task;
        task.run();
    }

    /**
     * A list request with extra values, such as a status; list presenters override it.
     */
    @SuppressWarnings("unchecked")
    public <C> void pay(C... cs) {
        loadListData();
    }

    public void showMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * One page of the list; more pages are expected while the page is not empty.
     */
    public void setListData(List<?> list) {
        setListData(list, list != null && !list.isEmpty());
    }

    /**
     * Page 1 replaces the adapter's items, later pages are appended. Ends the refresh, and the
     * load-more with "more" or "no more".
     */
    @SuppressWarnings("unchecked")
    public void setListData(List<?> list, boolean hasMore) {
        if (adapter != null) {
            if (mPage <= 1) {
                adapter.setList(list == null ? new ArrayList<>() : list);
            } else if (list != null) {
                adapter.addData(list);
            }
            if (adapter instanceof LoadMoreModule) {
                if (hasMore) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onSuccess(K data, String urlType, String msg) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (view != null) {
            view.onSuccess(data, urlType, msg);
        }
    }

    /**
     * Ends the refresh; a failed load-more is marked failed and its page is asked for again next
     * time.
     */
    @Override
    public void onError(String urlType, String msg) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (mPage > 1 && adapter instanceof LoadMoreModule) {
            mPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        if (view != null) {
            view.onError(urlType, msg);
        }
    }
}
