/*
 * Builds the whole sheet in code once, in the constructor: a title, a RadioGroup of two options
 * with the first checked, and a confirm button. Confirm closes the dialog, then maps the checked
 * option to a pay-type code for the listener. Because the views are built only once, the selection
 * is kept between showDialog calls on the same instance.
 */
package com.cj.frame.mylibrary.wicket;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.utils.DensityUtils;

/**
 * Bottom sheet where the user picks how to pay. On confirm it closes and hands the choice to the
 * listener: "1" for WeChat Pay, "2" for Alipay.
 */
public class PayDialog extends Dialog {
    public static final String PAY_TYPE_WECHAT = "1";
    public static final String PAY_TYPE_ALIPAY = "2";

    private OnConfirmListener listener;
    private final RadioGroup payTypes;

    public PayDialog(Context context) {
        super(context, R.style.MyBaseDialog);
        int pad = DensityUtils.dp2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        float r = DensityUtils.dp2px(context, 12);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the top corners are rounded, since the sheet sits on the bottom edge.
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("选择支付方式");
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        payTypes = new RadioGroup(context);
        payTypes.setOrientation(RadioGroup.VERTICAL);
        payTypes.addView(option(context, "微信支付"), rowParams(context));
        payTypes.addView(option(context, "支付宝支付"), rowParams(context));
        // Checking the first option up front means getPayType always has a selection to read. A
        // user cannot uncheck a radio in a group.
        payTypes.check(payTypes.getChildAt(0).getId());
        root.addView(payTypes);

        TextView confirm = new TextView(context);
        confirm.setText("确认支付");
        confirm.setTextSize(16);
        confirm.setTextColor(Color.WHITE);
        confirm.setGravity(Gravity.CENTER);
        GradientDrawable confirmBg = new GradientDrawable();
        confirmBg.setColor(Color.parseColor("#FF7A45"));
        confirmBg.setCornerRadius(DensityUtils.dp2px(context, 22));
        confirm.setBackground(confirmBg);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 44));
        confirmParams.topMargin = pad;
        root.addView(confirm, confirmParams);
        confirm.setOnClickListener(v -> {
            // Closes first. The RadioGroup keeps its checked state after dismiss, so getPayType
            // still reads the choice.
            dismiss();
            if (listener != null) {
                // With no listener set, confirm only closes the dialog.
                listener.OnComplet(getPayType());
            }
        });

        setContentView(root);
        // Back and an outside touch close the sheet without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Full width with content height, so the sheet spans the bottom of the screen.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }

    private String getPayType() {
        // Only the first option's id maps to "1"; any other checked id maps to "2".
        return payTypes.getCheckedRadioButtonId() == payTypes.getChildAt(0).getId() ? PAY_TYPE_WECHAT : PAY_TYPE_ALIPAY;
    }

    private static RadioButton option(Context context, String text) {
        RadioButton button = new RadioButton(context);
        // RadioGroup keeps single selection by view id, so each button needs a unique one.
        button.setId(View.generateViewId());
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(Color.parseColor("#333333"));
        return button;
    }

    private static RadioGroup.LayoutParams rowParams(Context context) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 48));
        // Each option row is 48 dp tall with 8 dp of space above it.
        params.topMargin = DensityUtils.dp2px(context, 8);
        return params;
    }

    public interface OnConfirmListener {
        void OnComplet(String payType);
    }
}
