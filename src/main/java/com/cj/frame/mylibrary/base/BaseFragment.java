/*
 * Base fragment that wraps the subclass layout in a shared frame and, when hasStatusView is true,
 * lays a loading page over it with a progress view, status image, message and retry button.
 * onCreateView builds both layers and resets isLoadingFinished. onViewCreated then subscribes to
 * login events, attaches the presenter and calls initView, initData and initListener in that
 * order. Presenter results arrive through onSuccess and onError: the first success fades the
 * loading page out and removes it, errors before that show the error state, and later errors
 * become toasts.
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

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView, View.OnClickListener {
    /**
     * Fade-out played by hideLoading; its end listener removes the loading page from the frame.
     */
    private Animation loadingAnimation;
    public LinearLayout loadingLayout;
    public DouyinLoadingView loadingView;
    public ImageView statusImage;
    public TextView msgText;
    public MyButton retryButton;

    public Context context;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the last value from onHiddenChanged. onResume and onStop report visibility changes
     * only while this is false.
     */
    private boolean isHiddenState;
    /**
     * Set by hideLoading and cleared for each new view. After that, failures no longer touch the
     * status page.
     */
    private boolean isLoadingFinished;
    public MvpHelper mvpView;
    public T presenter;
    /**
     * Simple name of the runtime subclass, because getClass() returns the concrete type.
     */
    public String tagName = getClass().getSimpleName();
    public View contentView;

    public abstract T createPresenter();

    public abstract boolean hasStatusView();

    public abstract void initView();

    public abstract int getLayoutId();

    @Override
    public void onError(String urlType, String message) {
        // Before the first success, an error goes to the status page. After it, or without a
        // status page, the error becomes a toast unless urlType is "999999", in which case nothing
        // is shown.
        if (hasStatusView() && !isLoadingFinished) {
            showError(message);
        } else if (!urlType.equals("999999")) {
            DialogUtils.showShortToast(context, message);
        }
    }

    @Override
    public <T> void onSuccess(T t, String urlType, String message) {
        // Only the first success after a new view hides the loading page, because hideLoading sets
        // isLoadingFinished.
        if (hasStatusView() && !isLoadingFinished) {
            hideLoading();
        }
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void onLoginSuccess(SuccessBean bean) {
        // Only events of type rx_login_success reset the status page and reload; all other
        // SuccessBean events are ignored.
        if (bean.getType().equals("rx_login_success")) {
            showLoadingState();
            if (this.presenter != null) {
                this.presenter.reload();
            }
        }
    }

    public void registerLoginEvent() {
        // The subscription goes into disposables so that onDestroyView can end it. Bus errors are
        // ignored.
        RxBus.register(SuccessBean.class, this.disposables, new RxBus.RxCallback<SuccessBean>() {
            @Override
            public void onEvent(SuccessBean bean) {
                onLoginSuccess(bean);
            }

            @Override
            public void onError(ErrorBean error) {
            }
        });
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
            // Two fixed messages get their own image and replacement text. Any other message is
            // shown as given, with the generic error image.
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
        // On a retry click the status page goes back to progress and the presenter reloads.
        // Without a presenter, only the visual reset happens.
        showLoadingState();
        if (this.presenter != null) {
            this.presenter.reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the login-event subscription registered in onViewCreated; a new view registers again.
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
        this.isHiddenState = hidden;
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming while hidden by the fragment manager does not count as becoming visible;
        // stopping while hidden does not count as becoming invisible.
        if (!this.isHiddenState) {
            onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!this.isHiddenState) {
            onInvisible();
        }
    }

    public void onVisible() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.context = getActivity();
        // A new view brings a new loading page, hidden again by the next success.
        this.isLoadingFinished = false;

        View rootView = inflater.inflate(R.layout.layout_base_fragment, container, false);
        // Both layers are inflated against rootView to get layout params but are not attached
        // there. They are added to the frame below with MATCH_PARENT params, the loading page last
        // so it draws on top.
        contentView = getLayoutInflater().inflate(getLayoutId(), (ViewGroup) rootView, false);
        View loadingPage = getLayoutInflater().inflate(R.layout.layout_loading, (ViewGroup) rootView, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        contentView.setLayoutParams(layoutParams);
        loadingPage.setLayoutParams(layoutParams);
        FrameLayout contentFrame = rootView.findViewById(R.id.ll_fragemnt);
        contentFrame.addView(contentView);
        if (hasStatusView()) {
            contentFrame.addView(loadingPage);
            this.loadingLayout = rootView.findViewById(R.id.fl_loading);
            this.statusImage = rootView.findViewById(R.id.load_stutes);
            this.msgText = rootView.findViewById(R.id.load_msg);
            this.retryButton = rootView.findViewById(R.id.btn_retry);
            this.loadingView = rootView.findViewById(R.id.loading);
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
                    // Removal is posted so that it runs after the animation callback returns,
                    // rather than changing the frame from inside that callback.
                    new Handler().post(() -> contentFrame.removeView(loadingPage));
                }
            });
        }

        return rootView;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerLoginEvent();
        // When createPresenter is non-null it is called a second time, and the presenter kept and
        // attached is the one from that second call. A null result leaves presenter null, so
        // reloads do nothing.
        if (createPresenter() != null) {
            this.presenter = createPresenter();
            this.presenter.attachView(this);
        }
        initView();
        initData();
        initListener();
    }

    public void showLoadingState() {
        // Does nothing after the first success, or when the status views were never found because
        // hasStatusView is false.
        if (!this.isLoadingFinished && this.loadingView != null && this.statusImage != null && this.msgText != null && this.retryButton != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.statusImage.setVisibility(View.GONE);
            this.msgText.setVisibility(View.GONE);
            this.retryButton.setVisibility(View.GONE);
        }
    }
}
