/*
 * Sudoku settings stored in the file_soduku_info preferences file through SPUtils; each property
 * reads and writes its own key.
 */
package app.sudoku.prefs

import com.cj.frame.mylibrary.utils.sp.SPUtils

/**
 * 数独模块公用缓存。
 */
object SudokuPrefs {
    const val FILE_NAME = "file_soduku_info"
    const val keyLevel = "key_level"
    const val keyLevelPass = "key_level_pass"
    const val keyIsFirstOpen = "key_is_first_open"
    const val keyPauseTime = "key_pause_time"

    /**
     * The getter reads SPUtils every time and returns 0 when nothing is stored; the backing field
     * is assigned but reads never use it.
     */
    var pauseTime: Long = 0L
        get() = SPUtils.getInstance(FILE_NAME).get(keyPauseTime, 0L)
        set(value) {
            SPUtils.getInstance(FILE_NAME).put(keyPauseTime, value)
            field = value
        }

    /**
     * level and levelPass both read as 1 when nothing has been stored.
     */
    var level: Int = 1
        get() = SPUtils.getInstance(FILE_NAME).get(keyLevel, 1)
        set(value) {
            SPUtils.getInstance(FILE_NAME).put(keyLevel, value)
            field = value
        }

    var levelPass: Int = 1
        get() = SPUtils.getInstance(FILE_NAME).get(keyLevelPass, 1)
        set(value) {
            SPUtils.getInstance(FILE_NAME).put(keyLevelPass, value)
            field = value
        }

    /**
     * Reads true until false has been stored.
     */
    var isFirstOpen: Boolean = true
        get() = SPUtils.getInstance(FILE_NAME).get(keyIsFirstOpen, true)
        set(value) {
            SPUtils.getInstance(FILE_NAME).put(keyIsFirstOpen, value)
            field = value
        }
}
