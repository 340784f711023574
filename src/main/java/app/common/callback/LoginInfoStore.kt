/*
 * Keeps the logged-in user's token and profile in one named preference file through SPUtils, and
 * reads the file on every get. Each field has a setter that puts the value under its key, and a
 * getter with a fixed default of empty string, false or 0. Several fields also have a public
 * property over the same key. Login state depends on the token alone: isLoggedIn and requireLogin
 * treat an empty token as logged out, and logout clears the file before posting an event.
 */
package app.common.callback

import android.content.Context
import android.text.TextUtils
import app.common.event.EventBus
import app.common.navigation.IntentHelper
import com.cj.frame.mylibrary.utils.sp.SPUtils

/**
 * Getters always read from the preference file. The private fields only mirror writes and are
 * never read in this object; the public properties read and write the preference file.
 */
object LoginInfoStore {

    // ── Keys ──

    const val SP_FILE_NAME: String = "login_info_file"

    /**
     * The string values, not the constant names, are the stored keys, so changing a value leaves
     * anything saved under the old string unreadable by these getters.
     */
    private const val KEY_TOKEN: String = "key_token"

    private const val KEY_MOBILE: String = "key_mobile"

    private const val KEY_IS_BUY: String = "key_is_buy"

    private const val KEY_IS_VIP: String = "key_is_vip"

    private const val KEY_VIP_END_TIME: String = "key_vip_end_time"

    private const val KEY_AVATAR: String = "key_user_head"

    private const val KEY_NICKNAME: String = "key_nickname"

    private const val KEY_USER_ID: String = "key_userid"

    private const val KEY_BIND_PHONE: String = "key_bind_phone"

    private const val KEY_BIND_WECHAT: String = "key_bind_wechat"

    private const val KEY_BIND_WECHAT_LOGIN: String = "key_bind_wechat_login"

    private const val KEY_SHARE_CODE: String = "key_sharecode"

    private const val KEY_USER_SEX = "key_user_sex"

    /** 钻石数 */
    const val KEY_USER_JEWEL = "key_user_jewel"

    /**
     * This key, KEY_USER_JEWEL above and the four below are public because UserStatsStore stores
     * its counters under them in this same file.
     */
    const val KEY_SEND_MSG_NUM = "key_send_msg_num"

    const val KEY_VOICE_CALL_MINUTE = "key_voice_call_minute"

    const val KEY_VIDEO_CALL_MINUTE = "key_video_call_minute"

    const val KEY_FREE_MSG_NUM = "key_free_msg_num"

    const val KEY_INTIMACY = "key_intimacy"

    private const val KEY_REALNAME_AUTH: String = "key_realname_auth"

    // ── Login flow control ──

    /** 清除登录信息并发送登录异常事件 */
    fun logout() {
        // The clear runs before the post, so a subscriber that checks isLoggedIn in response
        // already sees false. UserStatsStore writes to this same file, so its counters are cleared
        // too.
        SPUtils.getInstance(SP_FILE_NAME).clear()
        EventBus.post("rx_login_exaption")
    }


    /**
     * Public properties like this one share a key with a same-named function pair. A JvmName is
     * needed wherever an accessor's default JVM name, here setBindWechat, would clash with an
     * existing function.
     */
    var bindWechat: Boolean
        get() = isBindWechat()
        @JvmName("storeBindWechat") set(value) { SPUtils.getInstance(SP_FILE_NAME).put(KEY_BIND_WECHAT, value) }

    var vipEndTime: String
        @JvmName("vipEndTimeValue") get() = getVipEndTime()
        @JvmName("storeVipEndTime") set(value) { SPUtils.getInstance(SP_FILE_NAME).put(KEY_VIP_END_TIME, value) }

    private var userId: String = ""

    private var userHead: String = ""

    private var userSex: Int = 0

    fun setUserSex(value: Int) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_USER_SEX, value)
        userSex = value
    }

    fun getUserSex(): Int {
        // Returns 0 when unset. A value stored with a type other than Int makes this read throw.
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_USER_SEX, 0)
    }

    fun setUserHead(value: String) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_AVATAR, value)
        userHead = value
    }

    fun getUserHead(): String {
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_AVATAR, "")
    }

    fun setUserId(value: String) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_USER_ID, value)
        userId = value
    }

    fun getUserId(): String {
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_USER_ID, "")
    }

    fun setVip(value: Boolean) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_IS_VIP, value)
        // vip is a property, so this assignment runs its setter and puts KEY_IS_VIP again with the
        // same value. setVipEndTime, setBindPhone, setBindWechat, setBuy and setNickname behave
        // the same way through their properties.
        vip = value
    }

    fun isVip(): Boolean {
        // Returns false before the first setVip and after logout.
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_IS_VIP, false) as Boolean
    }

    fun setVipEndTime(value: String) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_VIP_END_TIME, value)
        vipEndTime = value
    }

    fun getVipEndTime(): String {
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_VIP_END_TIME, "") as String
    }

    fun setShareCode(value: String) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_SHARE_CODE, value)
        shareCode = value
    }

    /**
     * Uses the same empty-token test as isLoggedIn(), and also opens the login screen when the
     * token is missing. context is passed on unchecked, even when null.
     */
    fun requireLogin(context: Context?): Boolean {
        // A false result means navigation to login has already been requested, so the caller
        // should not go on with the action that needed login.
        val token = getToken()
        if (TextUtils.isEmpty(token)) {
            IntentHelper.goToLogin(context)
            return false
        }
        return true
    }

    var vip: Boolean
        get() = isVip()
        @JvmName("storeVip") set(value) { SPUtils.getInstance(SP_FILE_NAME).put(KEY_IS_VIP, value) }

    /**
     * This is the third reader of KEY_IS_VIP besides isVip() and vip, and all three call isVip(),
     * so they always agree.
     */
    val isVip: Boolean @JvmName("isVipValue") get() = isVip()

    fun getShareCode(): String {
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_SHARE_CODE, "")
    }

    fun setBindPhone(value: Boolean) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_BIND_PHONE, value)
        bindPhone = value
    }

    fun setBindWechatLogin(value: Boolean) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_BIND_WECHAT_LOGIN, value)
        bindWechatLogin = value
    }

    fun setBindWechat(value: Boolean) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_BIND_WECHAT, value)
        bindWechat = value
    }

    fun setBuy(value: Boolean) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_IS_BUY, value)
        buy = value
    }

    fun isBindWechat(): Boolean {
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_BIND_WECHAT, false)
    }

    /**
     * This flag is separate from isBindWechat: each has its own key and setter, and setting one
     * leaves the other unchanged.
     */
    fun isBindWechatLogin(): Boolean {
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_BIND_WECHAT_LOGIN, false)
    }

    private var bindWechatLogin: Boolean = false

    fun setToken(value: String) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_TOKEN, value)
        token = value
    }

    /** 实名认证状态 */
    fun setRealnameAuth(value: Int) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_REALNAME_AUTH, value)
        realnameAuth = value
    }

    fun getRealnameAuth(): Int {
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_REALNAME_AUTH, 0)
    }

    fun setMobile(value: String) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_MOBILE, value)
        mobile = value
    }

    fun setNickname(value: String) {
        SPUtils.getInstance(SP_FILE_NAME).put(KEY_NICKNAME, value)
        nickname = value
    }

    var buy: Boolean
        get() = isBuy()
        @JvmName("storeBuy") set(value) { SPUtils.getInstance(SP_FILE_NAME).put(KEY_IS_BUY, value) }

    /**
     * As with vip, the isBuy property, buy and isBuy() all read KEY_IS_BUY and give false when it
     * is unset.
     */
    val isBuy: Boolean @JvmName("isBuyValue") get() = isBuy()

    fun getNickname(): String {
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_NICKNAME, "")
    }

    fun getMobile(): String {
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_MOBILE, "")
    }

    private var mobile: String = ""

    var nickname: String
        @JvmName("nicknameValue") get() = getNickname()
        @JvmName("storeNickname") set(value) { SPUtils.getInstance(SP_FILE_NAME).put(KEY_NICKNAME, value) }

    private var realnameAuth: Int = 0

    private var shareCode: String = ""

    /**
     * Only emptiness is tested, so any non-empty token string counts as logged in.
     */
    fun isLoggedIn(): Boolean {
        return !TextUtils.isEmpty(getToken())
    }

    fun isBuy(): Boolean {
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_IS_BUY, false) as Boolean
    }

    var bindPhone: Boolean
        get() = isBindPhone()
        @JvmName("storeBindPhone") set(value) { SPUtils.getInstance(SP_FILE_NAME).put(KEY_BIND_PHONE, value) }

    fun getToken(): String {
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_TOKEN, "")
    }

    private var token: String = ""

    fun isBindPhone(): Boolean {
        return SPUtils.getInstance(SP_FILE_NAME).get(KEY_BIND_PHONE, false)
    }
}
