package com.cj.frame.mylibrary.net;

import com.cj.frame.mylibrary.utils.ToastUtil;

/**
 * A callback where only success has to be handled; an error is shown to the user as a toast.
 */
public abstract class NetSimpleCallBack<T> implements NetWorkDataProcessingCallBack<T> {

    @Override
    public abstract void onSuccess(T t, String urlType, String msg);

    @Override
    public void onError(String urlType, String msg) {
        ToastUtil.showToast(msg);
    }
}
