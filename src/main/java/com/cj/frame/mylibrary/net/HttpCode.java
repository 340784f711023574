package com.cj.frame.mylibrary.net;

/**
 * The server address and the web pages the app opens. The base URL comes from the system property
 * "api.base.url" (read once, when this class is first used) and defaults to the app's API host.
 */
public final class HttpCode {

    public static final String BASE_URL = System.getProperty("api.base.url", "https://api.quizapp.example");

    /** The envelope's "code" of a request that succeeded. */
    public static final int CODE_SUCCESS = 1;

    public static final String URL_AGREEMENT = BASE_URL + "/h5/agreement";
    public static final String URL_PRIVACY = BASE_URL + "/h5/privacy";
    public static final String URL_SERVICE = BASE_URL + "/h5/service";
    public static final String URL_FAQ = BASE_URL + "/h5/faq";
    public static final String URL_SHARE_LINK_DOWN = BASE_URL + "/h5/download";

    public static final String URL_IQ_TEST_SITANFU = BASE_URL + "/h5/iqtest/sitanfu";
    public static final String URL_IQ_TEST_MENSA = BASE_URL + "/h5/iqtest/mensa";
    public static final String URL_IQ_TEST_MENSA_PRO = BASE_URL + "/h5/iqtest/mensapro";
    public static final String URL_IQ_TEST_DANMAI_MENSA = BASE_URL + "/h5/iqtest/danmai";
    public static final String URL_IQ_TEST_RUIWEN = BASE_URL + "/h5/iqtest/ruiwen";

    private HttpCode() {
    }
}
