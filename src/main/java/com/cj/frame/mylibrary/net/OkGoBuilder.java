package com.cj.frame.mylibrary.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cj.frame.mylibrary.utils.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import app.common.callback.LoginInfoStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request to the app's server: getInstance().Builder(ctx).url(path).method(m).show(b, text)
 * .params(map).cls(c).callback(cb).build().
 * The request goes to HttpCode.BASE_URL + path through OkGo's shared client with OkGo's common
 * headers and, when logged in, the header "token". GET sends the params in the query string, POST
 * as a form body. The answer is the envelope {"code", "msg", "data"}; code HttpCode.CODE_SUCCESS
 * means success and "data" is turned into cls (a JSON array into a List of cls, Void into null).
 * The callback is called on the main thread: onSuccess(data, path, msg), or onError(code, msg)
 * with the server's code and msg, or with the path and a fixed message when the network or the
 * parsing failed. Each request is tagged with its callback, so OkGo.cancelTag(callback) cancels it;
 * a cancelled request calls back nothing.
 */
public class OkGoBuilder {

    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;

    /** Shown for network failures and timeouts; the screens match this text. */
    private static final String MSG_NET_ERROR = "请检查您的网络或稍后重试";
    /** Shown when the answer is not the expected JSON; the screens match this text. */
    private static final String MSG_PARSE_ERROR = "服务器数据解析异常";

    private static final OkGoBuilder INSTANCE = new OkGoBuilder();
    private static final Gson GSON = new Gson();

    private Context context;
    private String url = "";
    private int method = METHOD_POST;
    private boolean showLoading;
    private String loadingText;
    private Map<String, String> params;
    private Class<?> cls;
    private NetWorkDataProcessingCallBack<?> callback;
    private Dialog loadingDialog;

    public static OkGoBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a new request; the builder returned holds this request's settings only.
     */
    public OkGoBuilder Builder(Context context) {
        OkGoBuilder builder = new OkGoBuilder();
        builder.context = context;
        return builder;
    }

    public OkGoBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OkGoBuilder method(int method) {
        this.method = method;
        return this;
    }

    public OkGoBuilder show(boolean showLoading, String loadingText) {
        this.showLoading = showLoading;
        this.loadingText = loadingText;
        return this;
    }

    public OkGoBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public OkGoBuilder cls(Class<?> cls) {
        this.cls = cls;
        return this;
    }

    public OkGoBuilder callback(NetWorkDataProcessingCallBack<?> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Sends the request. Call it on the main thread, since it may show the loading dialog.
     */
    public void build() {
        Request request;
        try {
            request = createRequest();
        } catch (IllegalArgumentException e) {
            deliverError(url, MSG_NET_ERROR);
            return;
        }
        // A dialog needs a live activity window.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = DialogUtils.showCancelDialog(context, loadingText);
        }
        final int retryCount = OkGo.getInstance().getRetryCount();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int attempts = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    deliverCancelled();
                    return;
                }
                if (attempts < retryCount) {
                    attempts++;
                    call.clone().enqueue(this);
                    return;
                }
                deliverError(url, MSG_NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(response);
            }
        });
    }

    private Request createRequest() {
        Request.Builder requestBuilder = new Request.Builder().tag(callback);
        HttpHeaders commonHeaders = OkGo.getInstance().getCommonHeaders();
        for (String name : commonHeaders.getNames()) {
            requestBuilder.header(name, commonHeaders.get(name));
        }
        String token = LoginInfoStore.INSTANCE.getToken();
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.header("token", token);
        }
        HttpUrl httpUrl = HttpUrl.get(HttpCode.BASE_URL + url);
        if (method == METHOD_GET) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            requestBuilder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }
            requestBuilder.url(httpUrl).post(formBuilder.build());
        }
        return requestBuilder.build();
    }

    private void handleResponse(Response response) {
        String text;
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                deliverError(url, MSG_NET_ERROR);
                return;
            }
            text = body.string();
        } catch (IOException e) {
            deliverError(url, MSG_NET_ERROR);
            return;
        }
        int code;
        String msg;
        Object data;
        try {
            JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
            code = envelope.get("code").getAsInt();
            JsonElement msgElement = envelope.get("msg");
            msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
            data = code == HttpCode.CODE_SUCCESS ? convert(envelope.get("data")) : null;
        } catch (RuntimeException e) {
            deliverError(url, MSG_PARSE_ERROR);
            return;
        }
        if (code != HttpCode.CODE_SUCCESS) {
            deliverError(String.valueOf(code), msg);
        } else {
            deliverSuccess(data, msg);
        }
    }

    /**
     * Void gives null, a JSON array a List of cls, anything else one cls (no cls: the raw value).
     */
    private Object convert(JsonElement data) {
        if (cls == Void.class || cls == void.class || data == null || data.isJsonNull()) {
            return null;
        }
        Class<?> type = cls == null ? Object.class : cls;
        if (data.isJsonArray()) {
            JsonArray array = data.getAsJsonArray();
            List<Object> list = new ArrayList<>(array.size());
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, type));
            }
            return list;
        }
        return GSON.fromJson(data, type);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @SuppressWarnings("unchecked")
    private void deliverSuccess(final Object data, final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            dismissLoading();
            if (callback != null) {
                ((NetWorkDataProcessingCallBack<Object>) callback).onSuccess(data, url, msg);
            }
        });
    }

    private void deliverError(final String code, final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            dismissLoading();
            if (callback != null) {
                callback.onError(code, msg);
            }
        });
    }

    private void deliverCancelled() {
        new Handler(Looper.getMainLooper()).post(this::dismissLoading);
    }
}
