/*
 * Base screen that gives each subclass a shared title bar, a transparent status bar and,
 * optionally, a loading overlay. onCreate sets the window flags, inflates the shared frame,
 * inserts the subclass's content layout into it, attaches a presenter, then runs initView,
 * initData, initListener and the login subscription in that order. The presenter reports back
 * through onSuccess and onError: the first success fades the overlay out, and an earlier error
 * turns it into an error-and-retry state. A SuccessBean bus event or the retry button resets the
 * overlay to its spinner and asks the presenter to reload. onDestroy releases handlers,
 * subscriptions, stack registration and the presenter link.
 */
package com.cj.frame.mylibrary.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.utils.DialogUtils;
import com.cj.frame.mylibrary.utils.ExitHelper;
import com.cj.frame.mylibrary.utils.LogUtils;
import com.cj.frame.mylibrary.utils.ScreenUtils;
import com.cj.frame.mylibrary.utils.StatusBarUtils;
import com.cj.frame.mylibrary.view.DouyinLoadingView;
import com.cj.frame.mylibrary.view.MyButton;
import com.cj.frame.mylibrary.view.MyLinearLayout;
import com.cj.frame.mylibrary.view.MyRelativeLayout;
import com.cj.frame.mylibrary.view.MyTextView;

import app.common.callback.BaseView;
import app.common.navigation.ActivityStack;

import app.common.event.ErrorBean;
import app.common.event.RxBus;
import app.common.event.SuccessBean;

import app.lifecycle.tracker.LifecycleTracker;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Field;


public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {
    public ImageView leftImage;
    public FrameLayout titleContainer;
    public TextView titleText;
    public TextView rightText;
    public RelativeLayout titleLayout;
    public View titleView;
    public ImageView closeImage;
    public View flagView;
    public LinearLayout backgroundLayout;
    /**
     * Set in onCreate: true on KitKat or newer, false otherwise. initView reads it to decide
     * whether flagView is visible.
     */
    public boolean immersiveStatusBar;
    public Context context;
    /**
     * Stays null when createPresenter returns null; every use in this class checks for null first.
     */
    public T presenter;
    /**
     * This field and the four after it are looked up only when hasLoadingLayout() is true during
     * initTitleContainer; otherwise they remain null.
     */
    public LinearLayout loadingLayout;
    public ImageView loadStatusImage;
    public TextView loadMsgText;
    public MyButton retryButton;
    /**
     * Loaded only together with the loading overlay; when it ends, its listener removes the
     * overlay from titleContainer.
     */
    private Animation fadeOutAnimation;
    public DouyinLoadingView loadingView;
    /**
     * Set to true once showLoading starts the fade and never reset here, so showLoadingView,
     * showLoadError and the overlay branch of onError only act before the first success.
     */
    public boolean loadingShown;
    /**
     * Holds the bus subscription made in subscribeLoginEvent; disposed in onDestroy so the
     * callback stops with the activity.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public ExitHelper exitHelper = new ExitHelper(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make the status bar transparent and let the content draw behind it
        int sdk = Build.VERSION.SDK_INT;
        // On KitKat the translucent-status flag is set. On Lollipop and later it is cleared again
        // and replaced by layout-fullscreen/stable flags plus a transparent status bar color, so
        // content draws under the bar.
        if (sdk >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            // setSystemUiVisibility replaces rather than adds flags, so on M and later only
            // LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN remain, asking for dark status-bar icons.
            if (sdk >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            if (sdk >= Build.VERSION_CODES.N) {
                // Remove the semi-transparent status bar tint some systems apply
                try {
                    // Reflects into a platform-internal class and field; any of the three caught
                    // lookup or access failures is printed and creation continues normally.
                    Class semiTransparentBarClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field semiTransparentStatusBarColorField = semiTransparentBarClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    semiTransparentStatusBarColorField.setAccessible(true);
                    semiTransparentStatusBarColorField.setInt(window.getDecorView(), Color.TRANSPARENT);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
            immersiveStatusBar = true;
        } else {
            immersiveStatusBar = false;
        }

        context = this;

        // The shared frame must be in place first, because initTitleContainer looks up
        // R.id.titleView inside it.
        setContentView(R.layout.act_title_main);
        // Runs before the presenter and initView, so the content layout and any overlay views
        // already exist when they are used.
        initTitleContainer();

        // createPresenter is called once for the null test and once more for the instance that is
        // stored and attached.
        if (createPresenter() != null) {
            presenter = createPresenter();
            presenter.attachView(this);
        }

        // The default true leaves the window flags from above alone; only subclasses returning
        // false get setStatusBarMode(this, false).
        if (!shouldUseStatusBarMode()) {
            StatusBarUtils.INSTANCE.setStatusBarMode(this, false);
        }


        // initData and initListener run after the title views are bound, so subclasses can use
        // them; the login subscription is added last.
        initView();
        initData();
        initListener();
        subscribeLoginEvent(disposables);
    }

    public boolean shouldUseStatusBarMode() {
        return true;
    }

    /**
     * Binds the title-bar views from the shared frame, sends clicks on the left image, close image
     * and right text to onViewClicked, shows flagView only in immersive mode and hides the whole
     * bar when isTitleBarHidden() is true.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        backgroundLayout = findViewById(R.id.background);
        titleView = findViewById(R.id.title_view);
        flagView = findViewById(R.id.v_flag);
        leftImage = findViewById(R.id.act_title_main_left);
        closeImage = findViewById(R.id.act_title_main_close);
        rightText = this.findViewById(R.id.act_title_main_right);
        titleText = this.findViewById(R.id.act_title_main_content);
        titleLayout = this.findViewById(R.id.act_title_main);

        leftImage.setOnClickListener(this::onViewClicked);
        closeImage.setOnClickListener(this::onViewClicked);
        rightText.setOnClickListener(this::onViewClicked);

        if (immersiveStatusBar) {
            flagView.setVisibility(View.VISIBLE);
        } else {
            flagView.setVisibility(View.GONE);
        }

        if (isTitleBarHidden()) {
            hideTitleBar();
        }

        // TextUtils.isEmpty also covers null, so a null default title becomes an empty string.
        setTitleText(TextUtils.isEmpty(getDefaultTitle()) ? "" : getDefaultTitle());

        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Order: pending main-thread handler work is cleared, then bus subscriptions end, then
        // registrations are dropped, then the presenter is detached and the fade is cancelled.
        releaseHandlers();
        disposables.dispose();
        LifecycleTracker.getInstance().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        if (presenter != null) {
            presenter.detachView();
        }
        if (fadeOutAnimation != null) {
            fadeOutAnimation.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key is written after super so it overwrites the fragment state that super just
        // saved.
        super.onSaveInstanceState(outState);
        // Drop the saved fragment state so fragments are not restored
        outState.putParcelable("android:support:fragments", null);
    }

    /**
     * Registers for SuccessBean events on RxBus and adds the subscription to the given composite.
     * Events go to handleLoginSuccess; errors are only logged, tagged with the activity's class
     * name.
     */
    public void subscribeLoginEvent(CompositeDisposable disposables) {
        RxBus.RxCallback<SuccessBean> callback = new RxBus.RxCallback<SuccessBean>() {
            @Override
            public void onError(ErrorBean error) {
                LogUtils.v("onError", context.getClass().getCanonicalName() + error.toString());
            }

            @Override
            public void onEvent(SuccessBean successBean) {
                handleLoginSuccess(successBean);
            }
        };
        RxBus.register(SuccessBean.class, disposables, callback);
    }

    // Clears pending messages of main-thread handlers declared in the subclass
    private void releaseHandlers() {
        try {
            // getDeclaredFields returns only fields declared on the runtime subclass, not
            // inherited ones. Each non-null Handler field bound to the main Looper has all
            // callbacks and messages removed (a null token matches everything). An
            // IllegalAccessException stops the scan of the remaining fields.
            Field[] fieldList = this.getClass().getDeclaredFields();
            if (fieldList.length <= 0) return;
            for (Field field : fieldList) {
                field.setAccessible(true);
                if (Handler.class.isAssignableFrom(field.getType())) {
                    Handler handler = (Handler) field.get(this);
                    if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    field.setAccessible(false);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public ImageView getLeftImage() {
        return leftImage;
    }

    public void setTitleText(String titleText) {
        this.titleText.setText(titleText);
    }

    /**
     * Returns the title argument unchanged and does not set the title text itself; bg is a color
     * resource id resolved through getColor.
     */
    public String setTitleAndBackgroundColor(String title, int bg) {
        backgroundLayout.setBackgroundColor(getResources().getColor(bg));
        return title;
    }

    public String setTitleAndBackgroundRes(String title, int bg) {
        backgroundLayout.setBackgroundResource(bg);
        return title;
    }

    /**
     * bg and leftImager are drawable resource ids, textcolor a color resource id; title is
     * returned unchanged, as in the other title-returning setters.
     */
    public String setTitleBarStyle(String title, int bg, int textcolor, int leftImager) {
        backgroundLayout.setBackgroundResource(bg);
        titleText.setTextColor(getResources().getColor(textcolor));
        leftImage.setImageResource(leftImager);
        return title;
    }

    /**
     * Colors titleLayout, not backgroundLayout as the setters above do.
     */
    public String setTitleBarWhiteWithTitle(String title) {
        titleLayout.setBackgroundResource(R.color.white);
        return title;

    }

    public void resetTitleBackground() {
        titleLayout.setBackgroundResource(R.color.white);
    }

    public void setLeftImageDrawable(Drawable drawable) {
        // Sets the view's background, not its image as setLeftImageResource does.
        leftImage.setBackgroundDrawable(drawable);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public boolean isImmersiveStatusBar() {
        return immersiveStatusBar;
    }

    /**
     * Writes into the custom title TextView in place of the framework's title handling.
     */
    @Override
    public void setTitle(int resId) {
        titleText.setText(getString(resId));
    }

    public String setRightText(String title, String content) {
        getRightText().setText(content);
        return title;
    }

    public String setRightTextAndColor(String title, String content, int color) {
        getRightText().setText(content);
        // color is a resource id here, while setRightBackgroundTextColor uses its color argument
        // directly as a color value.
        getRightText().setTextColor(getResources().getColor(color));
        return title;
    }

    public void setRightTextResource(int resId) {
        getRightText().setText(resId);
    }


    public void setRightTextString(String content) {
        getRightText().setText(content);
    }

    public String setRightDrawableWithTitle(String title, Drawable rightDrawable) {
        // Bounds are set to the drawable's minimum size because setCompoundDrawables draws nothing
        // without bounds. The drawable goes into the left slot of rightText.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        getRightText().setCompoundDrawables(rightDrawable, null, null, null);
        return title;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        getRightText().setCompoundDrawables(rightDrawable, null, null, null);
    }

    public String setRightDrawableResWithTitle(String title, int rightDrawableRes) {
        Drawable rightDrawable = getResources().getDrawable(rightDrawableRes);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        getRightText().setCompoundDrawables(rightDrawable, null, null, null);
        return title;
    }

    public void setRightDrawableRes(int rightDrawableRes) {
        Drawable rightDrawable = getResources().getDrawable(rightDrawableRes);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        getRightText().setCompoundDrawables(rightDrawable, null, null, null);
    }

    public String setRightBackgroundWithText(String title, int background, String text) {
        getRightText().setBackgroundResource(background);
        getRightText().setText(text);
        return title;
    }

    public String setRightBackgroundTextColor(String title, int background, String text, int color) {
        getRightText().setBackgroundResource(background);
        getRightText().setText(text);
        getRightText().setTextColor(color);
        return title;
    }

    public void setRightDrawableFromResId(int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getRightText().setCompoundDrawables(drawable, null, null, null);
    }

    public TextView getRightText() {
        return rightText;
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public TextView getTitleText() {
        return titleText;
    }

    /**
     * Applies the same color resource to both backgroundLayout and titleView.
     */
    public void setAllBackgroundColor(int color) {
        backgroundLayout.setBackgroundColor(getResources().getColor(color));
        titleView.setBackgroundColor(getResources().getColor(color));
    }

    public void setBackgroundRes(int resId) {
        backgroundLayout.setBackgroundResource(resId);
    }

    public ImageView getCloseImage() {
        return closeImage;
    }

    public void hideLeftImage() {
        leftImage.setVisibility(View.GONE);
    }

    public void hideRightText() {
        rightText.setVisibility(View.GONE);
    }

    public void showCloseButton() {
        closeImage.setVisibility(View.VISIBLE);
    }


    /**
     * Hides only titleLayout and leaves flagView as it is; hideTitleBar hides both.
     */
    public void hideTitleLayout() {
        titleLayout.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        titleLayout.setVisibility(View.VISIBLE);
        flagView.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        titleLayout.setVisibility(View.GONE);
        flagView.setVisibility(View.GONE);
    }

    /**
     * bg is a resource applied to both views. On M and later the flags are replaced with
     * fullscreen|stable, which drops LIGHT_STATUS_BAR, so the status-bar icons turn light.
     */
    public void showTitleBarBackground(int bg) {
        titleLayout.setVisibility(View.VISIBLE);
        flagView.setVisibility(View.VISIBLE);
        flagView.setBackgroundResource(bg);
        titleLayout.setBackgroundResource(bg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * color is used as a raw color value, not a resource id.
     */
    public void setTitleBarColor(int color) {
        titleLayout.setBackgroundColor(color);
        flagView.setBackgroundColor(color);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void hideTitleBarWithColor(int color) {
        titleLayout.setVisibility(View.GONE);
        flagView.setBackgroundColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * color is a resource id here; restores the same light-status flags that onCreate sets on M.
     */
    public void showTitleBarColor(int color) {
        titleLayout.setVisibility(View.VISIBLE);
        flagView.setVisibility(View.VISIBLE);
        flagView.setBackgroundColor(getResources().getColor(color));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    // Hides the soft keyboard when touching outside the focused EditText
    @SuppressLint("ResourceType")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Only ACTION_DOWN runs the keyboard check. Other actions go straight to the window
            // and fall back to onTouchEvent when not consumed, and an IllegalArgumentException
            // also falls back to onTouchEvent.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View currentFocus = getCurrentFocus();
                if (isTouchOutsideEditText(currentFocus, event)) {
                    View touchTarget = ScreenUtils.getTouchTarget(getWindow().getDecorView(), (int) event.getX(), (int) event.getY());
                    // Touches on an EditText, any of the custom My* views, a Button or the three
                    // listed ids keep the keyboard open; the empty branch means nothing is done
                    // for them.
                    if (touchTarget instanceof EditText || touchTarget instanceof MyLinearLayout || touchTarget instanceof MyRelativeLayout || touchTarget instanceof MyTextView || touchTarget instanceof Button ||
                            (touchTarget != null && (touchTarget.getId() == R.id.rc_send_toggle || touchTarget.getId() == R.id.rc_emoticon_toggle || touchTarget.getId() == R.id.ll_pic))) {
                    } else {
                        // currentFocus is non-null here, because isTouchOutsideEditText returns
                        // true only for an EditText.
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            // titleContainer is made focusable and takes focus from the touch, so
                            // the EditText loses focus after the keyboard is hidden.
                            titleContainer.setClickable(true);
                            titleContainer.setFocusable(true);
                            titleContainer.setFocusableInTouchMode(true);
                            titleContainer.requestFocusFromTouch();
                        }
                    }
                }
                // Down events always continue through the normal Activity dispatch, whether or not
                // the keyboard was hidden.
                return super.dispatchTouchEvent(event);
            } else {
                if (getWindow().superDispatchTouchEvent(event)) {
                    return true;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return onTouchEvent(event);
    }

    /**
     * Returns false for a null or non-EditText view. The comparisons are strict, so edges count as
     * outside: an EditText at window x 100 with width 200 treats x=150 as inside but x=100 or
     * x=300 as outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Needs hasLoadingLayout() to have been true at creation, since loadingLayout and
     * fadeOutAnimation are null otherwise. Runs the fade only once; the animation's end listener
     * then removes the overlay.
     */
    public void showLoading() {
        if (!loadingShown) {
            loadingLayout.startAnimation(fadeOutAnimation);
            loadingShown = true;
        }
    }

    /**
     * Switches the overlay back to its spinner state, hiding the status image, message and retry
     * button. Does nothing once the overlay has faded or when any of these views is missing.
     */
    public void showLoadingView() {
        if (!loadingShown) {
            if (loadingView != null) {
                if (loadStatusImage != null && loadMsgText != null && retryButton != null) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadStatusImage.setVisibility(View.GONE);
                    loadMsgText.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public <K> void onSuccess(K k, String url, String message) {
        // The result arguments are ignored; only the first success with an overlay has an effect,
        // which is to fade the overlay out.
        if (hasLoadingLayout()) {
            if (!loadingShown) {
                showLoading();
            }
        }
    }

    public void showLoadError(String msg) {
        // Turns the overlay into its error state. Two exact message texts get their own image and
        // replacement text; any other message is shown as given with the generic error image. msg
        // must be non-null because equals is called on it.
        if (!loadingShown) {
            loadingView.setVisibility(View.GONE);
            loadStatusImage.setVisibility(View.VISIBLE);
            loadMsgText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            if (msg.equals("请检查您的网络或稍后重试")) {
                loadStatusImage.setImageResource(R.mipmap.load_net_error);
                loadMsgText.setText("网络连接失败，请重试");
            } else if (msg.equals("服务器数据解析异常")) {
                loadStatusImage.setImageResource(R.mipmap.icon_empty);
                loadMsgText.setText("内容加载不出来哦");
            } else {
                loadStatusImage.setImageResource(R.mipmap.load_error);
                loadMsgText.setText(msg);
            }
        }
    }

    /**
     * Changes visibility only; loadingShown is left as it is.
     */
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String code, String message) {
        // While the overlay is still up, errors go into it. Otherwise a toast is shown unless code
        // equals "999999", which stays silent; code must be non-null in that branch.
        if (hasLoadingLayout() && !loadingShown) {
            showLoadError(message);
        } else if (!code.equals("999999")) {
            DialogUtils.showShortToast(context, message);
        }
    }

    /**
     * May return null, in which case no presenter is attached.
     */
    public abstract T createPresenter();

    /**
     * Read during initTitleContainer and again by onSuccess and onError, so it decides both
     * whether the overlay views exist and whether they are used.
     */
    public abstract boolean hasLoadingLayout();

    public abstract boolean isTitleBarHidden();

    public abstract String getDefaultTitle();

    /**
     * Inflated into titleContainer with MATCH_PARENT parameters, beneath the optional overlay.
     */
    public abstract int getContentLayoutId();

    public abstract void initData();

    public void initListener() {
    }

    public void handleLoginSuccess(SuccessBean event) {
        // Only the type "rx_login_success" triggers a reload; the spinner reset does nothing once
        // the overlay has faded.
        if (event.getType().equals("rx_login_success")) {
            showLoadingView();
            if (presenter != null) {
                presenter.loadData();
            }
        }
    }

    public void onViewClicked(View view) {
        // The left and close images both finish the activity; retry takes the same
        // reset-and-reload path as a login event.
        int id = view.getId();
        if (id == R.id.act_title_main_left) {
            finish();
        } else if (id == R.id.act_title_main_close) {
            finish();
        } else if (id == R.id.btn_retry) {
            showLoadingView();
            if (presenter != null) {
                presenter.loadData();
            }
        }
    }

    public void initTitleContainer() {
        // Both layouts are inflated against titleContainer for their layout parameters but not
        // attached, then given MATCH_PARENT so they fill the frame. Content is added first, so the
        // overlay added after it draws on top.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        titleContainer = this.findViewById(R.id.titleView);
        final View contentView = inflater.inflate(getContentLayoutId(), titleContainer, false);
        final View loadingLayoutView = inflater.inflate(R.layout.layout_loading, titleContainer, false);
        contentView.setLayoutParams(flp);
        loadingLayoutView.setLayoutParams(flp);
        titleContainer.addView(contentView);
        if (hasLoadingLayout()) {
            titleContainer.addView(loadingLayoutView);
            // These lookups succeed only after the overlay has been added to the view hierarchy.
            loadingLayout = this.findViewById(R.id.fl_loading);
            loadStatusImage = this.findViewById(R.id.load_stutes);
            loadMsgText = this.findViewById(R.id.load_msg);
            retryButton = findViewById(R.id.btn_retry);
            loadingView = this.findViewById(R.id.loading);
            retryButton.setOnClickListener(this::onViewClicked);
            // context was assigned in onCreate before this method runs, so the animation loads
            // with a non-null context.
            fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_home);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Remove the loading layout once it has faded out
                    new Handler().post(() -> removeAnimatedView(loadingLayoutView));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void removeAnimatedView(View animatedView) {
        titleContainer.removeView(animatedView);
    }


}
