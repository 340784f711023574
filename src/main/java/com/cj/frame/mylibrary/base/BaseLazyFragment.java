/*
 * Base fragment that defers presenter creation, the login-event subscription and initData until
 * its view exists and it has been reported visible, through either setUserVisibleHint or
 * onHiddenChanged. onCreateView builds the content frame and optional loading page, resets the
 * first-load and loading flags, and marks the view as created. onViewCreated and each visibility
 * callback then try lazyLoad. Presenter results either fade out the loading page or show its error
 * state, and retry clicks or login events reload through the presenter.
 */
package com.cj.frame.mylibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.callback.BaseView;
import app.common.event.ErrorBean;
import app.common.event.RxBus;
import app.common.event.SuccessBean;
import app.common.mvp.MvpHelper;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.utils.DialogUtils;
import com.cj.frame.mylibrary.view.DouyinLoadingView;
import com.cj.frame.mylibrary.view.MyButton;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseLazyFragment<T extends BasePresenter> extends Fragment implements BaseView, View.OnClickListener {
    private Animation loadingAnimation;
    public LinearLayout loadingLayout;

    public DouyinLoadingView loadingView;

    public ImageView statusImage;
    public TextView msgText;
    public MyButton retryButton;

    public Context context;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True until lazyLoad runs for the current view. It is public, so a subclass can set it back
     * to true to allow another load.
     */
    public boolean isFirstLoad = true;
    private boolean isLoadingFinished;
    /**
     * Starts false and is set only by setUserVisibleHint or onHiddenChanged, so a fragment never
     * reported visible never loads.
     */
    private boolean isUserVisible;
    /**
     * Set once a view has been created; nothing in this class sets it back to false.
     */
    private boolean isViewCreated;
    public MvpHelper mvpView;
    public T presenter;
    public String tagName = getClass().getSimpleName();
    public View rootView;
    /**
     * Inflater from the latest onCreateView, kept for subclasses.
     */
    public LayoutInflater layoutInflater;

    public abstract T createPresenter();

    public abstract boolean hasStatusView();

    public abstract void initData();

    public abstract int getLayoutId();

    /**
     * Hook called with the root view after both layers are in place and before onCreateView
     * returns it.
     */
    public void onContentInflated(View view) {
    }

    @Override
    public void onError(String urlType, String message) {
        // Every error after the first success, or without a status page, becomes a toast; here no
        // urlType value suppresses it.
        if (hasStatusView() && !this.isLoadingFinished) {
            showError(message);
        } else {
            DialogUtils.showShortToast(context, message);
        }
    }

    @Override
    public <T> void onSuccess(T t, String urlType, String message) {
        if (hasStatusView() && !this.isLoadingFinished) {
            hideLoading();
        }
    }

    public void onLoginSuccess(SuccessBean bean) {
        if (bean.getType().equals("rx_login_success")) {
            showLoadingState();
            if (this.presenter != null) {
                this.presenter.reload();
            }
        }
    }

    // Loads only once, after the view exists and the fragment has become visible.
    public void lazyLoad() {
        if (this.isViewCreated && this.isUserVisible && this.isFirstLoad) {
            // When the first call is non-null, the presenter kept is the one returned by the
            // second createPresenter call.
            if (createPresenter() != null) {
                this.presenter = createPresenter();
                this.presenter.attachView(this);
            }
            // isFirstLoad is cleared before registering, so later login events pass the check in
            // onEvent. initData runs last, after the presenter is attached.
            this.isFirstLoad = false;
            RxBus.register(SuccessBean.class, this.disposables, new RxBus.RxCallback<SuccessBean>() {
                @Override
                public void onEvent(SuccessBean bean) {
                    if (!BaseLazyFragment.this.isFirstLoad) {
                        onLoginSuccess(bean);
                    }
                }

                @Override
                public void onError(ErrorBean error) {
                }
            });
            initData();
        }
    }

    public void onVisible() {
        lazyLoad();
    }

    public void hideLoading() {
        this.isLoadingFinished = true;
        // Needs hasStatusView to be true, since loadingLayout and loadingAnimation are only
        // assigned in that case.
        this.loadingLayout.startAnimation(this.loadingAnimation);
    }

    public void showError(String message) {
        if (!this.isLoadingFinished) {
            this.loadingView.setVisibility(View.GONE);
            this.statusImage.setVisibility(View.VISIBLE);
            this.msgText.setVisibility(View.VISIBLE);
            this.retryButton.setVisibility(View.VISIBLE);
            // Two fixed messages get their own image and replacement text; any other message is
            // shown as given.
            if (message.equals("请检查您的网络或稍后重试")) {
                this.statusImage.setImageResource(R.mipmap.load_net_error);
                this.msgText.setText("网络连接失败，请重试");
            } else if (message.equals("服务器数据解析异常")) {
                this.statusImage.setImageResource(R.mipmap.icon_empty);
                this.msgText.setText("内容加载不出来哦");
            } else {
                this.statusImage.setImageResource(R.mipmap.load_error);
                this.msgText.setText(message);
            }
        }
    }

    public void showLoading() {
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // On a retry click the status page goes back to progress and the presenter reloads, if
        // there is one.
        showLoadingState();
        if (this.presenter != null) {
            this.presenter.reload();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        this.layoutInflater = inflater;
        // Every new view counts as a new first load, so a recreated view loads again and its new
        // loading page is hidden by the next success.
        this.isFirstLoad = true;
        this.isLoadingFinished = false;

        this.rootView = inflater.inflate(R.layout.layout_base_fragment, container, false);

        this.isViewCreated = true;

        View view = getLayoutInflater().inflate(getLayoutId(), (ViewGroup) this.rootView, false);
        // Inflated without a parent, so the layout's own root params are not applied; params set
        // below replace them.
        View loadingPage = inflater.inflate(R.layout.layout_loading, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        loadingPage.setLayoutParams(layoutParams);
        FrameLayout contentFrame = this.rootView.findViewById(R.id.ll_fragemnt);
        contentFrame.addView(view);
        if (hasStatusView()) {
            contentFrame.addView(loadingPage);
            this.loadingLayout = this.rootView.findViewById(R.id.fl_loading);
            this.statusImage = this.rootView.findViewById(R.id.load_stutes);
            this.msgText = this.rootView.findViewById(R.id.load_msg);
            this.retryButton = this.rootView.findViewById(R.id.btn_retry);
            this.loadingView = this.rootView.findViewById(R.id.loading);
            this.retryButton.setOnClickListener(this);
            this.loadingAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_out_home);
            this.loadingAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted so that it runs after the animation callback returns.
                    new Handler().post(() -> contentFrame.removeView(loadingPage));
                }
            });
        }
        onContentInflated(this.rootView);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, not dispose: the next lazyLoad registers in the same container.
        this.disposables.clear();
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        if (this.loadingAnimation != null) {
            this.loadingAnimation.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide by the fragment manager also drive isUserVisible, so showing the fragment
        // can trigger the deferred load.
        if (!hidden) {
            this.isUserVisible = true;
            onVisible();
            return;
        }
        this.isUserVisible = false;
        onInvisible();
    }

    public void onInvisible() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a fragment that was already reported visible before its view existed.
        lazyLoad();
    }

    public void showLoadingState() {
        // Does nothing after the first success, or when hasStatusView is false and the status
        // views were never found.
        if (!this.isLoadingFinished && this.loadingView != null && this.statusImage != null && this.msgText != null && this.retryButton != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.statusImage.setVisibility(View.GONE);
            this.msgText.setVisibility(View.GONE);
            this.retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility is read back through getUserVisibleHint. Becoming visible retries
        // lazyLoad, which does nothing until a view exists.
        if (getUserVisibleHint()) {
            this.isUserVisible = true;
            onVisible();
            return;
        }
        this.isUserVisible = false;
        onInvisible();
    }
}
