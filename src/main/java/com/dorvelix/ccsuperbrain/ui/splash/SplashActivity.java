/*
 * Splash screen. It first shows UseTipsDialog, and only the dialog's callback starts the splash
 * timer. startSplash posts a delayed message to the handler: the guide on first launch, otherwise
 * home. handleMessage dispatches that message. goToGuide clears the first-open flag and finishes
 * the activity; goToMain only opens the home screen.
 */
package com.dorvelix.ccsuperbrain.ui.splash;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.cj.frame.mylibrary.base.BaseActivity;
import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.ui.guide.GuideActivity;
import com.cj.frame.mylibrary.utils.StatusBarUtils;
import com.cj.frame.mylibrary.wicket.UseTipsDialog;
import com.dorvelix.ccsuperbrain.R;

import app.common.navigation.AppInfoPrefs;
import app.common.navigation.IntentHelper;

public class SplashActivity extends BaseActivity {
    private final String TAG = SplashActivity.class.getSimpleName();

    private static final int MSG_MAIN = 1000;
    private static final int MSG_GUIDE = 1001;
    private static final int MSG_RESERVED = 1002;
    private static final long ANIM_DURATION = 668L;
    private static final long SPLASH_DELAY = 3000L;
    /**
     * Created during field initialisation on the main thread, so its messages run on the main
     * looper and can start activities.
     */
    private final Handler handler = new Handler(this::handleMessage);

    private FrameLayout splashContainer;
    private void goToGuide() {
        // The flag is cleared before navigating, so every later launch goes straight to home.
        AppInfoPrefs.INSTANCE.setFirstOpenApp(false);
        IntentHelper.startActivityWithMemberCheck(this, GuideActivity.class);
        finish();
    }
    private void goToMain() {
        IntentHelper.openHomeForChannel(this);
    }

    /**
     * Message codes other than MSG_MAIN and MSG_GUIDE are ignored. Returning false lets Handler go
     * on to its own handleMessage.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_MAIN:
                goToMain();
                break;
            case MSG_GUIDE:
                goToGuide();
                break;
        }
        return false;
    }
    @SuppressLint("CheckResult")
    private void startSplash() {
        splashContainer = findViewById(R.id.splash_container);
        StatusBarUtils.INSTANCE.setStatusBarMode(this, false);
        // The target is chosen when this runs, not when the message arrives; on a first launch,
        // for example, MSG_GUIDE fires after 3000 ms.
        handler.sendEmptyMessageDelayed(AppInfoPrefs.INSTANCE.isFirstOpenApp() ? MSG_GUIDE : MSG_MAIN, SPLASH_DELAY);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        // The 3-second splash delay only begins after the tips dialog calls back.
        UseTipsDialog.INSTANCE.show(this, () -> startSplash());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_splash_layout;
    }


    @Override
    public String getDefaultTitle() {
        return "";
    }


    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public boolean isTitleBarHidden() {
        return true;
    }

    @Override
    public boolean hasLoadingLayout() {
        return false;
    }

}
