/*
 * Builds a centred confirm dialog in code with a message and two equal-width buttons. "Continue"
 * only closes it. "Leave" closes it and, if the context passed in is an Activity, finishes that
 * Activity. The context is kept in a field so the leave button can reach it.
 */
package com.cj.frame.mylibrary.wicket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.utils.DensityUtils;

/**
 * Asked when the user leaves a pay screen before paying: "continue paying" closes the dialog and
 * keeps the screen, "leave" closes the dialog and finishes the screen.
 */
public class PayErrDialog extends Dialog {
    /**
     * Held only so the leave button can finish the screen that opened the dialog.
     */
    private final Context mContext;

    public PayErrDialog(Context context) {
        super(context, R.style.MyBaseDialog);
        this.mContext = context;
        int pad = DensityUtils.dp2px(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // All four corners are rounded because the dialog floats in the middle of the screen.
        bg.setCornerRadius(DensityUtils.dp2px(context, 12));
        root.setBackground(bg);

        TextView message = new TextView(context);
        message.setText("会员权益还未开通，确定要放弃支付吗？");
        message.setTextSize(16);
        message.setTextColor(Color.parseColor("#333333"));
        message.setGravity(Gravity.CENTER);
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 40));
        buttonsParams.topMargin = pad;
        root.addView(buttons, buttonsParams);

        TextView leave = button(context, "残忍离开", Color.parseColor("#999999"), Color.parseColor("#F2F2F2"));
        TextView stay = button(context, "继续支付", Color.WHITE, Color.parseColor("#FF7A45"));
        // Zero width with weight 1 makes the two buttons split the row equally after the 12 dp
        // margin between them.
        LinearLayout.LayoutParams leaveParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        leaveParams.rightMargin = DensityUtils.dp2px(context, 12);
        buttons.addView(leave, leaveParams);
        buttons.addView(stay, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // Continuing only closes the dialog and leaves the screen open.
        stay.setOnClickListener(v -> dismiss());
        leave.setOnClickListener(v -> {
            dismiss();
            // A context that is not an Activity, such as a wrapped one, only closes the dialog.
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        });

        setContentView(root);
        setCancelable(true);
        // Back closes the dialog like "continue". A touch outside does nothing.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Leaves 40 dp on each side. A 1080 px screen at density 3 gives 1080 − 240 = 840 px.
            attributes.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 80);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }

    public void showDialog() {
        show();
    }

    private static TextView button(Context context, String text, int textColor, int bgColor) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(textColor);
        button.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        // A 20 dp radius on a 40 dp tall row gives fully rounded ends.
        bg.setCornerRadius(DensityUtils.dp2px(context, 20));
        button.setBackground(bg);
        return button;
    }
}
