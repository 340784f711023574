package com.cj.frame.mylibrary.aipay;

/** Test-only switch of the billing stand-in's answer. */
public final class PaidBilling {
    private PaidBilling() {
    }

    public static void set(boolean paid) {
        PayUtils.billingAnswersPaid = paid;
    }
}
