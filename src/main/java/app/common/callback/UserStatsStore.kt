/*
 * Keeps the user's running counters (jewels, messages sent, call minutes, free messages, intimacy)
 * in the same preference file as LoginInfoStore, under keys that object exposes. Each setter puts
 * the value through SPUtils and mirrors it in a private field that nothing here reads. Each getter
 * reads the file directly with a zero default. Because the file is shared, LoginInfoStore.logout's
 * clear also resets these counters to their defaults.
 */
package app.common.callback

import com.cj.frame.mylibrary.utils.sp.SPUtils

object UserStatsStore {

    /** 钻石数 */
    fun setUserJewel(value: Long) {
        SPUtils.getInstance(LoginInfoStore.SP_FILE_NAME).put(LoginInfoStore.KEY_USER_JEWEL, value)
        userJewel = value
    }
    fun getUserJewel(): Long {
        // Returns 0L when unset. The read requires the stored value to be a Long, and anything
        // else throws ClassCastException.
        return SPUtils.getInstance(LoginInfoStore.SP_FILE_NAME).get(LoginInfoStore.KEY_USER_JEWEL, 0L)
    }
    /**
     * This mirror field is written only by the setter and never read. After LoginInfoStore.logout
     * it can still hold the old count while the getter returns 0.
     */
    private var userJewel: Long = 0

    /**发送消息总条数 */
    fun setSendMsgNum(value: Long) {
        SPUtils.getInstance(LoginInfoStore.SP_FILE_NAME).put(LoginInfoStore.KEY_SEND_MSG_NUM, value)
        sendMsgNum = value
    }
    fun getSendMsgNum(): Long {
        // Like every getter here, this reads the file on each call instead of the mirror field
        // below.
        return SPUtils.getInstance(LoginInfoStore.SP_FILE_NAME).get(LoginInfoStore.KEY_SEND_MSG_NUM, 0L)
    }
    private var sendMsgNum: Long = 0

    /**语音通话总分钟数 */
    fun setVoiceCallMinute(value: Long) {
        SPUtils.getInstance(LoginInfoStore.SP_FILE_NAME).put(LoginInfoStore.KEY_VOICE_CALL_MINUTE, value)
        voiceCallMinute = value
    }
    fun getVoiceCallMinute(): Long {
        return SPUtils.getInstance(LoginInfoStore.SP_FILE_NAME).get(LoginInfoStore.KEY_VOICE_CALL_MINUTE, 0L)
    }
    private var voiceCallMinute: Long = 0

    /**视频通话总分钟数 */
    fun setVideoCallMinute(value: Long) {
        SPUtils.getInstance(LoginInfoStore.SP_FILE_NAME).put(LoginInfoStore.KEY_VIDEO_CALL_MINUTE, value)
        videoCallMinute = value
    }
    fun getVideoCallMinute(): Long {
        return SPUtils.getInstance(LoginInfoStore.SP_FILE_NAME).get(LoginInfoStore.KEY_VIDEO_CALL_MINUTE, 0L)
    }
    private var videoCallMinute: Long = 0

    /**免费消息数 */
    fun setFreeMsgNum(value: Long) {
        SPUtils.getInstance(LoginInfoStore.SP_FILE_NAME).put(LoginInfoStore.KEY_FREE_MSG_NUM, value)
        freeMsgNum = value
    }
    fun getFreeMsgNum(): Long {
        return SPUtils.getInstance(LoginInfoStore.SP_FILE_NAME).get(LoginInfoStore.KEY_FREE_MSG_NUM, 0L)
    }
    private var freeMsgNum: Long = 0


    /** 亲密度 */
    fun setIntimacy(value: Double) {
        SPUtils.getInstance(LoginInfoStore.SP_FILE_NAME).put(LoginInfoStore.KEY_INTIMACY, value)
        intimacy = value
    }
    fun getIntimacy(): Double {
        // Returns 0.0 when unset. The stored value must be a Double for this read to succeed.
        return SPUtils.getInstance(LoginInfoStore.SP_FILE_NAME).get(LoginInfoStore.KEY_INTIMACY, 0.0)
    }
    private var intimacy: Double = 0.0

}
