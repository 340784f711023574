package com.cj.frame.mylibrary.utils;

import android.widget.TextView;

import i.a.e1.b_2;
import i.a.l_2;
import i.a.s0.d.a_2;
import i.a.u0.c_2;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {

    public static c_2 recordTime(TextView sendText) {
        c_2 disposable = l_2.n3(1, TimeUnit.SECONDS)//间隔一秒发送一次消息
                .j4(a_2.c())
                .d6(count -> {//对接收的消息进行处理
                    sendText.setText(DateUtils.getNumberTime(String.valueOf(count),DateUtils.FormatType.mmss));
                });
        return disposable;
    }

    public c_2 countDownTime(final int i, final TextView tv) {
        return l_2.p3(0, i + 1,
                0, 1, TimeUnit.SECONDS).
                j6(b_2.d()).
                j4(a_2.c()).
                b2(aLong -> {
                    // Shows i minus the emitted value. With i = 90, a value of 0 shows 90 and a
                    // value of 90 shows 0.
                    tv.setText(DateUtils.getCountDownTime(String.valueOf(i - aLong), "HH:mm:ss"));
                }).
                V1(() -> {
                    tv.setText("重新倒计时");
                }).
                c6();
    }
}
