package com.cj.frame.mylibrary.aipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cj.frame.mylibrary.bean.WxPayBean;
import com.cj.frame.mylibrary.utils.DialogUtils;

import app.common.event.EventBus;

/**
 * The app's payment edge: WeChat App-Pay with the order's WxPayBean, Alipay with the signed order
 * string. The billing service behind it (the WeChat and Alipay payment SDKs and apps) is not here:
 * its billing step is a plain stand-in that answers unpaid. No success callback runs and the user
 * is told that the payment did not go through. Only code among the tests may set
 * {@link #billingAnswersPaid} to make it answer paid; nothing in the app sets it.
 */
public class PayUtils {

    /** Test hook: when true the billing stand-in answers paid. The app never sets it. */
    static boolean billingAnswersPaid = false;

    private static final String MSG_NOT_PAID = "支付未成功";

    private final Context context;

    public PayUtils(Context context) {
        this.context = context;
    }

    /**
     * WeChat App-Pay. A paid order is announced with the "rx_pay_success" event, as the WeChat
     * result screen does.
     */
    public void pay(WxPayBean payBean) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bill()) {
                EventBus.post("rx_pay_success");
            } else {
                DialogUtils.showShortToast(context, MSG_NOT_PAID);
            }
        });
    }

    /**
     * Alipay with the signed order string; the listener is told on the main thread when the order
     * is paid.
     */
    public void aliPay(String orderInfo, OnPayCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bill()) {
                listener.onComplete();
            } else {
                DialogUtils.showShortToast(context, MSG_NOT_PAID);
            }
        });
    }

    /**
     * The billing step. Stand-in: no billing service is reachable, so it answers unpaid unless a
     * test has set the hook.
     */
    private boolean bill() {
        return billingAnswersPaid;
    }

    public interface OnPayCompleteListener {
        void onComplete();
    }
}
