package com.cj.frame.mylibrary.net;

/**
 * Receives the result of one request on the main thread: the parsed data with the request path
 * and the server message, or an error code with the message to show.
 */
public interface NetWorkDataProcessingCallBack<T> {

    void onSuccess(T t, String urlType, String msg);

    void onError(String urlType, String msg);
}
