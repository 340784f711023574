/*
 * Presenter for screens that send a verification code, adding a resend countdown and a basic phone
 * check to BasePresenter. startCountdown runs a CountDownTask on the given view, and onDestroy
 * cancels it. sendCode only validates the input and returns whether it passed.
 */
package com.dorvelix.ccsuperbrain.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.utils.ToastUtil;
import com.dorvelix.ccsuperbrain.R;

import app.common.callback.BaseView;
import app.common.lib.core.navigation.CountDownTask;

public class SendMsgPresenter<T extends BaseView,K> extends BasePresenter<T,K> {
    public CountDownTask countDownTask;
    public SendMsgPresenter(Context context) {
        super(context);
    }
    public void startCountdown(View view){
        // Each call replaces the field, so onDestroy cancels only the most recent task.
        countDownTask=new CountDownTask(view,60, R.string.reget_code);
        countDownTask.execute(1000);
    }
    @Override
    public void onDestroy() {
        // The null check covers screens destroyed before any countdown started.
        if(countDownTask!=null)countDownTask.cancel(true);
        super.onDestroy();
    }

    public boolean sendCode(View view, String phone) {
        // Checks only emptiness and length, not digits: a 10-character string is rejected and any
        // string of 11 or more characters passes.
        if (TextUtils.isEmpty(phone) || phone.length()<11) {
            ToastUtil.showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }
}
