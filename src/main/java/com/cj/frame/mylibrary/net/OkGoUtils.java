package com.cj.frame.mylibrary.net;

import android.content.Context;

import com.cj.frame.mylibrary.bean.LoginBean;
import com.cj.frame.mylibrary.bean.VersionBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The framework's own server calls (version check, SMS code, phone and WeChat login) and the
 * request parameters shared by every call; the app's ApiService extends it.
 */
public class OkGoUtils {

    private static OkGoUtils instance;

    public static synchronized OkGoUtils getInstance() {
        if (instance == null) {
            instance = new OkGoUtils();
        }
        return instance;
    }

    /**
     * Pairs keys[i] with values[i] in order; keys without a value and null values are left out.
     * No keys means no parameters.
     */
    public Map<String, String> getParams(Context ctx, String[] keys, Object... values) {
        Map<String, String> params = new LinkedHashMap<>();
        if (keys == null || values == null) {
            return params;
        }
        int count = Math.min(keys.length, values.length);
        for (int i = 0; i < count; i++) {
            if (values[i] != null) {
                params.put(keys[i], String.valueOf(values[i]));
            }
        }
        return params;
    }

    /** 版本更新 */
    public void version(Context ctx, boolean isShow, NetWorkDataProcessingCallBack<VersionBean> callBack) {
        OkGoBuilder.getInstance()
                .Builder(ctx)
                .url("/api/index/version")
                .method(OkGoBuilder.METHOD_POST)
                .show(isShow, "检查更新...")
                .params(getParams(ctx, null))
                .cls(VersionBean.class)
                .callback(callBack)
                .build();
    }

    /** 发送短信验证码：values = {手机号, 事件名} */
    public void loginSendCode(Context ctx, NetWorkDataProcessingCallBack<Void> callBack, String[] values) {
        OkGoBuilder.getInstance()
                .Builder(ctx)
                .url("/api/sms/send")
                .method(OkGoBuilder.METHOD_POST)
                .show(true, "正在发送...")
                .params(getParams(ctx, new String[]{"mobile", "event"}, (Object[]) values))
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    /** 手机号验证码登录：values = {手机号, 验证码} */
    public void login(Context ctx, NetWorkDataProcessingCallBack<LoginBean> callBack, String[] values) {
        OkGoBuilder.getInstance()
                .Builder(ctx)
                .url("/api/user/mobilelogin")
                .method(OkGoBuilder.METHOD_POST)
                .show(true, "正在登录...")
                .params(getParams(ctx, new String[]{"mobile", "captcha"}, (Object[]) values))
                .cls(LoginBean.class)
                .callback(callBack)
                .build();
    }

    /** 微信登录：values = {openid, name, iconurl, gender, city} */
    public void loginForPass(Context ctx, NetWorkDataProcessingCallBack<LoginBean> callBack, String[] values) {
        OkGoBuilder.getInstance()
                .Builder(ctx)
                .url("/api/user/third")
                .method(OkGoBuilder.METHOD_POST)
                .show(true, "正在登录...")
                .params(getParams(ctx, new String[]{"openid", "name", "iconurl", "gender", "city"}, (Object[]) values))
                .cls(LoginBean.class)
                .callback(callBack)
                .build();
    }
}
