// Stand-in for OkGo's HttpsUtils (com.lzy.okgo); it is not the OkGo library.
package com.lzy.okgo.https;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the socket factory and trust manager handed to OkHttpClient.Builder.sslSocketFactory.
 */
public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Without certificates the trust manager accepts every server certificate; which hosts are
     * reached is left to the client's hostname verifier.
     */
    public static SSLParams getSslSocketFactory() {
        SSLParams params = new SSLParams();
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            params.sSLSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        params.trustManager = trustManager;
        return params;
    }
}
