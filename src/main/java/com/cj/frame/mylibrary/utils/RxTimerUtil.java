/*
 * Two RxJava timers write elapsed or remaining time into a TextView on the main thread once a
 * second, and each returns the Disposable the caller must dispose to stop the updates.
 */
package com.cj.frame.mylibrary.utils;

import android.widget.TextView;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {

    /**
     * interval waits a second before its first value, so the text shows 0 after one second, then
     * 1, 2 and so on, formatted as minutes and seconds; it never completes on its own.
     */
    public static Disposable recordTime(TextView sendText) {
        return Flowable.interval(1, TimeUnit.SECONDS)//间隔一秒发送一次消息
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {//对接收的消息进行处理
                    sendText.setText(DateUtils.getNumberTime(String.valueOf(count),DateUtils.FormatType.mmss));
                });
    }

    public Disposable countDownTime(final int seconds, final TextView tv) {
        // Emits seconds + 1 values, 0 through seconds, the first at once and then one each second;
        // after the last one, the completion handler replaces the text.
        return Flowable.intervalRange(0, seconds + 1,
                0, 1, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(elapsed -> {
                    // Shows seconds minus the emitted value. With seconds = 90, a value of 0 shows 90
                    // and a value of 90 shows 0.
                    tv.setText(DateUtils.getCountDownTime(String.valueOf(seconds - elapsed), "HH:mm:ss"));
                }).
                doOnComplete(() -> {
                    tv.setText("重新倒计时");
                }).
                subscribe();
    }
}
