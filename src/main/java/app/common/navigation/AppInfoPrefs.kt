/*
 * Keeps the WeChat app id, the WeChat app secret and a first-open flag in the SPUtils store named
 * FILE_NAME. Each getter reads straight from that store on every access, and each setter writes
 * there first and then copies the value into a private field of the object.
 */
package app.common.navigation

import com.cj.frame.mylibrary.utils.sp.SPUtils

object AppInfoPrefs {

    /**
     * SPUtils名称
     */
    const val FILE_NAME = "app_info_file"

    /**
     * key 微信APPID
     */
    const val KEY_WX_APPID = "key_wx_appid"

    /**
     * key 微信APPSECRET
     */
    const val KEY_WX_APPSECRET = "key_wx_appsecret"

    /**
     * key 是否首次打开App
     */
    const val KEY_IS_FIRST_OPEN_APP = "key_is_first_open_app"

    // 内存缓存自动带出字段
    private var cachedWxAppId = ""
    private var cachedWxAppSecret = ""
    private var cachedFirstOpenApp = true

    /**
     * 微信APPID
     */
    var wxAppId: String
        get() = SPUtils.getInstance(FILE_NAME).get(KEY_WX_APPID, "")
        set(value) {
            SPUtils.getInstance(FILE_NAME).put(KEY_WX_APPID, value)
            cachedWxAppId = value
        }

    /**
     * 微信appSecret
     */
    var wxAppSecret: String
        get() = SPUtils.getInstance(FILE_NAME).get(KEY_WX_APPSECRET, "")
        set(value) {
            SPUtils.getInstance(FILE_NAME).put(KEY_WX_APPSECRET, value)
            cachedWxAppSecret = value
        }

    /**
     * 是否首次打开
     */
    var isFirstOpenApp: Boolean
        get() = SPUtils.getInstance(FILE_NAME).get(KEY_IS_FIRST_OPEN_APP, true)
        set(value) {
            // With no stored value the getter returns true, so isFirstOpenApp stays true on a
            // fresh install until some caller sets it to false.
            SPUtils.getInstance(FILE_NAME).put(KEY_IS_FIRST_OPEN_APP, value)
            cachedFirstOpenApp = value
        }

    /** 空实现 */
    fun clear() {
    }
}
