/*
 * Base for dialogs using the MyBaseDialog style. onCreate inflates the subclass layout, applies
 * its back-key and outside-touch cancel rules, gravity and animation, and sizes the window to the
 * screen width minus 80dp; it then passes the layout params to initLayout and finally calls
 * initView. popupInputMethodWindow focuses an EditText and shows the keyboard after a short delay.
 */
package com.cj.frame.mylibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.utils.DensityUtils;

public abstract class BaseDialog extends Dialog {
    /**
     * Created on the first keyboard request and reused for later ones.
     */
    private Handler mHandler;
    /**
     * The constructor's context, used both for inflation and for reading screen metrics.
     */
    public Context mContext;

    public abstract void initView();

    public abstract boolean isBackCancelable();

    public abstract boolean isCanceledOnTouchOutside();

    public abstract int setAnimationStyle();

    public abstract int setGravity();

    public abstract int setLayoutResourceID();

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.MyBaseDialog);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(View.inflate(this.mContext, setLayoutResourceID(), null));
        setCancelable(isBackCancelable());
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        Window window = getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        // FLAG_FULLSCREEN is given as both value and mask.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the screen width minus 80dp. For example, on a 1080px screen at density 3 that
        // is 1080 - 240 = 840px.
        attributes.width = this.mContext.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this.mContext, 80.0f);
        attributes.gravity = setGravity();
        window.setWindowAnimations(setAnimationStyle());
        // Runs after all defaults are set and before initView, so a subclass override can still
        // change the window params.
        initLayout(attributes);
        initView();
    }

    public void initLayout(WindowManager.LayoutParams layoutParams) {
    }

    public void popupInputMethodWindow(Context context, EditText editText) {
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText receive the soft
        // keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        if (this.mHandler == null) {
            this.mHandler = new Handler();
        }
        // The keyboard is shown 100 ms later, on the looper of the thread that first created the
        // handler, after the focus request above.
        this.mHandler.postDelayed(() -> ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0), 100);
    }



    public void showDialog() {
        super.show();
    }
}
