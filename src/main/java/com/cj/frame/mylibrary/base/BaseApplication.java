/*
 * Sets up process-wide services when the application starts: multidex support in
 * attachBaseContext, then in onCreate the utility context, screen-size adaptation, the
 * channel-aware SDK setup, the shared HTTP client, the layer library, a global RxJava error
 * handler, device-id lookup and the loading-page callbacks. initHttpClient builds one OkHttp
 * client with common headers, one of them from getUserAgent, and hands it to OkGo so that later
 * requests share its timeouts, TLS setup and host check. readFileContent is a separate helper that
 * reads a file into one string.
 */
package com.cj.frame.mylibrary.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.multidex.MultiDex;

import app.common.callback.page.EmptyCallback;
import app.common.callback.page.ErrorCallback;
import app.common.callback.page.LoadingCallback;
import app.common.callback.loading.LoadingHelper;
import app.common.callback.loading.LoadingState;
import app.share.UmengHelper;

import com.cj.frame.mylibrary.net.HttpLoggingInterceptor;
import com.cj.frame.mylibrary.utils.AppUtils;
import com.cj.frame.mylibrary.utils.LogUtils;
import com.cj.frame.mylibrary.utils.OaidHelper;
import com.cj.frame.mylibrary.utils.Utils;
import com.cj.frame.mylibrary.utils.sp.SPUtils;

import com.lzy.okgo.https.HttpsUtils;
import app.channel.ChannelUtils;

import com.bytedance.hume.readapk.HumeSDK;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import kotlin.Unit;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.AutoSizeLog;

import per.goweii.anylayer.AnyLayer;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    // Accepts only the app's own API host.
    public static class ApiHostnameVerifier implements HostnameVerifier {
        /**
         * Private, but the enclosing class can still create it, as initHttpClient does.
         */
        private ApiHostnameVerifier() {
        }

        @Override // javax.net.ssl.HostnameVerifier
        public boolean verify(String hostname, SSLSession session) {
            // Exact, case-sensitive string match, so any other host name fails verification during
            // the TLS handshake, including a subdomain or the same name in different case.
            return hostname.equals("api.quizapp.example");
        }
    }

    /**
     * Enables screen-size adaptation for this process and for other processes, turns adaptation on
     * for fragments, and logs the class name of each object before and after it is adapted.
     */
    private void initAutoSize() {
        AutoSize.initCompatMultiProcess(this);
        AutoSizeConfig.getInstance().setCustomFragment(true).setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object obj, Activity activity) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", obj.getClass().getName()));
            }

            @Override
            public void onAdaptAfter(Object obj, Activity activity) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", obj.getClass().getName()));
            }
        });
    }

    /**
     * Uses the WebView default user agent on API 17 and up, and the http.agent system property
     * when that call throws or the API is older, then escapes the result so it can be sent as an
     * HTTP header value.
     */
    private String getUserAgent() {
        String userAgent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(this);
            } catch (Exception unused) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer stringBuffer = new StringBuffer();
        int length = userAgent.length();
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);
            // Non-printable and non-ASCII characters are not allowed in header values
            if (c <= 31 || c >= 127) {
                stringBuffer.append(String.format("\\u%04x", Integer.valueOf(c)));
            } else {
                stringBuffer.append(c);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Configures a logging interceptor tagged "cjnet", 60-second read, write and connect timeouts,
     * the socket factory and trust manager from HttpsUtils, and the host check above, then
     * installs the client in OkGo with retries set to 0.
     */
    private void initHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HttpLoggingInterceptor("cjnet"));
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        builder.hostnameVerifier(new ApiHostnameVerifier());
        // These common headers go with every OkGo request: version code and name, the channel name
        // with "default" passed as its fallback, a second channel value read by the SDK, the
        // escaped user agent, and a fixed device value of android.
        com.lzy.okgo.model.HttpHeaders headers = new com.lzy.okgo.model.HttpHeaders();
        headers.put("versionCode", String.valueOf(AppUtils.getVersionCode(this)));
        headers.put("versionName", AppUtils.getVersionName(this));
        headers.put("channelName", ChannelUtils.getChannel(this, "default"));
        headers.put("channel", HumeSDK.getChannel(this));
        headers.put("User-Agent", getUserAgent());
        headers.put("device", "android");
        com.lzy.okgo.OkGo.getInstance().init(this).setOkHttpClient(builder.build()).setRetryCount(0).addCommonHeaders(headers);
    }

    /**
     * Reads the file line by line as UTF-8 and joins the lines without separators, so a file
     * holding "a\nb" yields "ab". A missing file or a read error is logged, and whatever was read
     * up to that point, possibly an empty string, is returned.
     */
    private String readFileContent(String path) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine);
            }
        } catch (FileNotFoundException e) {
            LogUtils.e("MyServer", "Missing operating system!");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.e("MyServer", "write error!");
            e.printStackTrace();
        }
        LogUtils.d("MyServer", stringBuffer.toString());
        return stringBuffer.toString();
    }

    @Override // android.content.ContextWrapper
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex.install runs before onCreate, so classes from secondary dex files can be loaded
        // during the rest of startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        initAutoSize();
        // The stored key_is_show_service flag defaults to 0. While it is 0 only the helper's
        // pre-initialisation runs; once it is non-zero, the full initialisation runs with the same
        // channel lookup.
        if (SPUtils.getInstance().get("key_is_show_service", 0).intValue() == 0) {
            UmengHelper.preInitUmeng(this, ChannelUtils.getChannel(this, "default"));
        } else {
            UmengHelper.initUmeng(Utils.getAppContext(), false, ChannelUtils.getChannel(Utils.getAppContext(), "default"));
        }
        initHttpClient();
        AnyLayer.init(this);
        // Every error that RxJava routes to its global plugin hook is dropped by this handler and
        // never reaches the default handling.
        RxJavaPlugins.setErrorHandler(e -> {});
        // Device identifiers arrive asynchronously. Only a successful, non-empty OAID is stored
        // under key_oaid, so a failed lookup leaves any earlier stored value unchanged.
        new OaidHelper((success, oaid, vaid, aaid) -> {
            if (success && !TextUtils.isEmpty(oaid)) {
                SPUtils.getInstance().put("key_oaid", oaid);
            }
        }).getDeviceIds(this);
        // Maps the loading, error and empty states to their page callbacks. The lambda returns
        // Unit.INSTANCE because the Kotlin function type it implements expects a Unit result.
        LoadingHelper.setCallbacks(config -> {
            config.addCallback(LoadingState.LOADING, new LoadingCallback());
            config.addCallback(LoadingState.ERROR, new ErrorCallback());
            config.addCallback(LoadingState.EMPTY, new EmptyCallback());
            return Unit.INSTANCE;
        });
    }
}
