/*
 * Runs a sudoku screen with two puzzle sources: built-in levels parsed from an asset JSON file and
 * a user-made list read from a disk cache. `gameMode` picks which list `customPosition` or
 * `currentLevel` indexes. `startStandardGame` and `startCustomGame` share the reset path: they
 * restart the timer, clear errors and hints, and load a topic into the board view. Board callbacks
 * for win, error and cell tap feed `showResultDialog`, the error counter and the answer buttons,
 * and the dialog's choices call back into the two start methods. `onStop` and `onResume` stop the
 * timer and later add the wall-clock gap through `SudokuPrefs.pauseTime`.
 */
package com.dorvelix.ccsuperbrain.ui.square

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView

import app.sudoku.prefs.SudokuPrefs
import app.sudoku.dialog.RuleDialog
import app.sudoku.dialog.TipsDialog
import com.cj.frame.mylibrary.cache.DiskCache
import app.common.callback.LoginInfoStore
import app.common.navigation.IntentHelper

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.DateUtils
import com.cj.frame.mylibrary.utils.GsonUtil
import com.cj.frame.mylibrary.utils.ResUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.VibratorUtils
import com.cj.frame.mylibrary.utils.ViewUtils
import com.cj.frame.mylibrary.utils.file.AssetUtils
import com.cj.frame.mylibrary.view.MyButton
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.SudukuData
import com.dorvelix.ccsuperbrain.presenter.SudokuPresenter
import com.dorvelix.ccsuperbrain.ui.square.sudoku.Board
import com.dorvelix.ccsuperbrain.ui.square.sudoku.dialog.SudokuCustomsPassDialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_sudoku.*

/**
 * 数独（标准关卡 + 自创题库）
 */
@SuppressLint("SetTextI18n")
class SudokuActivity : BaseActivity<SudokuPresenter>() {

    // Zero-based index into `sodukuCustomDateList`; it is read only while `gameMode` is 1, and the
    // progress label shows it plus one, so index 0 of 5 reads "1/5".
    var customPosition = 0
    // Decides which list retry and next-level act on in `showResultDialog`, and whether
    // `onCustomListChanged` takes effect.
    var gameMode       = 0        // 0=标准关卡，1=自创题库

    /** 自创题库数据列表 */
    lateinit var sodukuCustomDateList: MutableList<SudukuData>

    // Reset to 0 on every game start and on "continue", so a non-VIP gets one hint per start
    // rather than per calendar day.
    var tipsUsed: Int = 0          // 当前关卡已用提示次数

    // Raised by one on each timer tick and by the stopped gap in `onResume`; it is only set back
    // to 0 in `resetTimer`.
    var elapsedTime: Long = 0      // 已消耗时间（秒）

    // The failure dialog opens when this equals exactly 3, and "continue" puts it back to 0.
    var errorCount: Int = 0        // 当前关卡已出错次数（最多3次）

    /** 标准关卡数据缓存，懒加载 */
    val sudokuData by lazy {
        // Parsed once, on first access; its size is the total level count shown in the progress
        // label and the upper bound for next-level.
        GsonUtil.GsonToList(
            AssetUtils.getJson("soduku.json"),
            SudukuData::class.java
        )
    }

    /** 自创题库缓存管理器（命名空间 soduku） */
    val customCache by lazy { DiskCache.get(this, "soduku") }

    // One-based level number, so level 1 loads `sudokuData[0]`; it is read from prefs once, when
    // the activity is constructed.
    var currentLevel: Int = SudokuPrefs.level

    // Holds the only live tick subscription; each replacement must be preceded by `dispose`, or
    // two tickers would each add a second per second.
    var timerDisposable: Disposable? = null

    // ─────────────────────────────────────────────────────────────────────
    // BaseActivity 基础配置
    // ─────────────────────────────────────────────────────────────────────

    override fun getContentLayoutId(): Int = R.layout.activity_sudoku

    // The right title icon's click reaches `onViewClicked` as `act_title_main_right` and opens the
    // rule dialog.
    override fun getDefaultTitle(): String = setRightDrawableResWithTitle("爱数独", R.mipmap.icon_suduku_guize)

    override fun isTitleBarHidden(): Boolean = false

    override fun hasLoadingLayout(): Boolean = false

    override fun createPresenter(): SudokuPresenter = SudokuPresenter(context)

    // ─────────────────────────────────────────────────────────────────────
    // 初始化
    // ─────────────────────────────────────────────────────────────────────

    override fun initData() {
        // These are static fields on the dialog class, so they survive across activity instances
        // and are cleared here so the picker opens with nothing selected on its first tab.
        SudokuCustomsPassDialog.selectedPosition = -1
        SudokuCustomsPassDialog.tabMode = 0
        // 读取自创题库缓存
        val cached = customCache.getAsString("custom_list_acache")
        // The custom list comes from the cached JSON string under this key; the picker dialog can
        // replace it later.
        sodukuCustomDateList = GsonUtil.GsonToList(cached, SudukuData::class.java)
        // 首次进入显示规则引导
        if (SudokuPrefs.isFirstOpen) {
            RuleDialog.showRuleDialog(this)
            // Cleared right after showing, so the rules appear only on the first open ever.
            SudokuPrefs.isFirstOpen = false
        }

        // 关卡进度与棋盘题目
        tv_customs_pass.text = "$currentLevel/${sudokuData.size}"
        // Starts on the saved level without going through `startStandardGame`, so the counters
        // keep their field defaults of 0.
        mSudoKu.loadMap(sudokuData[currentLevel - 1].topic)
        // Drops a stop time left by an earlier session, so `onResume` does not add that gap to
        // this run.
        SudokuPrefs.pauseTime = 0L
        // The first timer is started here; `onResume` only starts one when a stop time is
        // recorded.
        timerDisposable = startTimer()
    }

    // ─────────────────────────────────────────────────────────────────────
    // 游戏加载
    // ─────────────────────────────────────────────────────────────────────

    /**
     * 开始自创题库游戏
     */
    fun startCustomGame() {
        // Shares its reset steps with `startStandardGame`; only the source list and the progress
        // label differ.
        gameMode  = 1
        resetTimer()
        errorCount = 0
        tipsUsed   = 0
        tv_tips.text = "确认无误"
        tv_tips.setTextColor(ResUtils.getColor(R.color.content_textcolor))

        // `customPosition` must be within the list, since it is used as a direct index.
        mSudoKu.loadMap(sodukuCustomDateList[customPosition].topic)
        tv_customs_pass.text = "${customPosition + 1}/${sodukuCustomDateList.size}"
    }

    /**
     * 加载标准关卡题目
     */
    fun startStandardGame() {
        gameMode  = 0
        resetTimer()
        errorCount = 0
        tipsUsed   = 0
        tv_tips.text = "确认无误"
        tv_tips.setTextColor(ResUtils.getColor(R.color.content_textcolor))

        // Same one-based lookup as in `initData`; callers must keep `currentLevel` in
        // 1..`sudokuData.size`.
        mSudoKu.loadMap(sudokuData[currentLevel - 1].topic)
        tv_customs_pass.text = "$currentLevel/${sudokuData.size}"
    }

    // ─────────────────────────────────────────────────────────────────────
    // 事件监听
    // ─────────────────────────────────────────────────────────────────────

    override fun initListener() {

        // ── 确认答案 ──────────────────────────────────────────────────────
        btnCheck.setOnClickListener {
            // Checks the board as it stands, standard or custom: getMap reads a blank as '0' and
            // gives "0" while any cell shows an error, so only a full board without errors passes.
            val isOpenNextLevel = !mSudoKu.map.contains("0")
            if (isOpenNextLevel) {
                // 关卡解锁的保存 follows in the dialog's next level, as after the last digit.
                showResultDialog("恭喜你，成功完成本题！" +
                        "该关卡所耗时为 ${DateUtils.getNumberTime(elapsedTime.toString(), DateUtils.FormatType.HH小时mm分钟ss秒)} " +
                        "是否继续挑战？", true)
            } else {
                ToastUtil.showToast("本题还未完成，请检查空格和标红的数字。")
            }
        }

        // ── 删除当前格子 ──────────────────────────────────────────────────
        btn_del.setOnClickListener {
            mSudoKu.clearCurrentCell()
        }

        // ── 打开关卡选择弹窗 ──────────────────────────────────────────────
        btn_select_pass.setOnClickListener {
            // The picker gets both lists and reports back through three callbacks; the standard
            // list is never replaced, only the level in prefs.
            SudokuCustomsPassDialog.show(
                context,
                sudokuData,
                sodukuCustomDateList,
                object : SudokuCustomsPassDialog.ItemSelectionListener {

                    /** 标准关卡选中 */
                    override fun onPositionChanged(position: Int) {
                        // The `position` argument is not used; the level is re-read from prefs,
                        // where the picker is expected to have stored it.
                        currentLevel = SudokuPrefs.level
                        startStandardGame()
                    }

                    /** 自创题库数据更新 */
                    override fun onCustomListChanged(customList: MutableList<SudukuData>, position: Int) {
                        // In standard mode a custom-list change is ignored here, and the old list
                        // stays until a custom puzzle is picked.
                        if (gameMode == 1) {
                            sodukuCustomDateList   = customList
                            customPosition   = position
                            tv_customs_pass.text = "${customPosition + 1}/${sodukuCustomDateList.size}"
                        }
                    }

                    /** 自创题库选中某道题 */
                    override fun onPassSelected(customList: MutableList<SudukuData>, position: Int) {
                        sodukuCustomDateList = customList
                        customPosition = position
                        startCustomGame()
                    }
                }
            )
        }

        // ── 提示：高亮可填数字 ────────────────────────────────────────────
        btn_tips.setOnClickListener {
            // 非会员限 1 次提示；使用封装的 showHintDialog 弹窗
            if (tipsUsed > 0 && !LoginInfoStore.isVip()) {
                // Returns early without showing hints or counting a use; confirming opens the
                // member page.
                WicketConfig.showHintDialog(
                    this,
                    "提示",
                    "非会员每天只有一次提示权益，开通会员可享受无限次数提示！",
                    "去开通",
                    object : WicketConfig.OnConfirmListener {
                        override fun OnComplet() {
                            IntentHelper.openMember2Activity(this@SudokuActivity)
                        }
                    }
                )
                return@setOnClickListener
            }

            // With no hint list for the current cell the click does nothing, and no use is
            // counted.
            val tips = mSudoKu.tipsList ?: return@setOnClickListener

            // 灰化全部选项
            for (i in 0 until box_answer.childCount) {
                // Every answer button is first disabled and greyed, and only the tip digits are
                // re-enabled below; the greying lasts until a cell tap calls `resetAnswerButtons`.
                val button = box_answer.getChildAt(i) as MyButton
                button.setTouch(false)
                button.setBackgroundResource(R.drawable.bg_5dp_sodu_option_nomal)
            }
            // 高亮当前格子可填数字
            for (digit in tips) {
                val button = box_answer.getChildAt(digit.toInt() - 1) as MyButton
                button.setBackgroundResource(R.drawable.bg_5dp_sodu_option)
                button.setTouch(true)
            }
            // Counted only after hints were actually shown.
            tipsUsed++
        }

        // ── 游戏成功回调 ──────────────────────────────────────────────────
        mSudoKu.setGameOverCallBack(object : Board.GameOverCallBack {
            // Uses the same success text and dialog as the check button, with the time formatted
            // from `elapsedTime` at this moment.
            override fun onGameOver() {
                val successText = "恭喜你，成功完成本题！" +
                        "该关卡所耗时为 ${DateUtils.getNumberTime(elapsedTime.toString(), DateUtils.FormatType.HH小时mm分钟ss秒)} " +
                        "是否继续挑战？"
                showResultDialog(successText, true)
            }
        })

        // ── 游戏错误回调 ──────────────────────────────────────────────────
        mSudoKu.setErrorCallBack(object : Board.ErrorCallBack {
            override fun onError() {
                VibratorUtils.vibrate()
                // Each wrong entry counts once, and the label shows the running total out of 3,
                // e.g. "错误：2/3".
                errorCount++

                tv_tips.text = "错误：$errorCount/3"
                tv_tips.setTextColor(Color.RED)
                ViewUtils.shake(tv_tips)
                // Both the label and the board's current cell shake.
                ViewUtils.shake(mSudoKu.currentCell)

                if (errorCount == 3) {
                    showResultDialog("你犯了3个错误，游戏失败，是否重新挑战？", false)
                }
            }
        })

        // ── 点击棋格 — 重置答案按钮灰化状态 ──────────────────────────────
        mSudoKu.setOnClickCallBack(object : Board.OnClickCallBack {
            override fun onClick() {
                // Tapping a cell undoes any hint greying from the tips button.
                resetAnswerButtons()
            }
        })
    }

    // ─────────────────────────────────────────────────────────────────────
    // 弹窗与计时
    // ─────────────────────────────────────────────────────────────────────

    /**
     * 展示游戏结果弹窗（成功/失败通用）
     *
     * @param tips 弹窗文本
     * @param isSuccess true=通关，false=失败
     */
    fun showResultDialog(tips: String, isSuccess: Boolean) {
        // The listener's retry and next-level paths both go back through the start methods, so the
        // timer and counters reset as well.
        val tipsDialog = TipsDialog.showTipsDialog(
            this, tips, isSuccess,
            object : TipsDialog.TipsListener {
                override fun onRetry() {
                    // Replays the current puzzle of whichever mode is active.
                    if (gameMode == 0) startStandardGame() else startCustomGame()
                }
                override fun onNextLevel() {
                    if (gameMode == 0) {
                        // Incremented first and then bounds-checked; with 50 levels, moving on
                        // from 50 gives 51, which is over the size, so it goes back to 50 and a
                        // toast is shown.
                        currentLevel++
                        if (currentLevel <= sudokuData.size) {
                            SudokuPrefs.level = currentLevel
                            // `levelPass` only ever grows: it keeps the highest level reached,
                            // while `level` is the one to resume.
                            if (currentLevel > SudokuPrefs.levelPass) SudokuPrefs.levelPass = currentLevel
                            startStandardGame()
                        } else {
                            currentLevel--
                            ToastUtil.showToast("已经是最后一题了，请等待官方更新，或者自创题库做一做。")
                        }
                    } else {
                        // Same increment-then-undo pattern, but zero-based, so the bound is `<
                        // size`.
                        customPosition++
                        if (customPosition < sodukuCustomDateList.size) {
                            startCustomGame()
                        } else {
                            customPosition--
                            ToastUtil.showToast("自创题库已经是最后一题了，请选择系统题库或者自创题库做一做。")
                        }
                    }
                }

                override fun onContinue() {
                    // Keeps the board and the running timer, and only clears the error and hint
                    // state.
                    errorCount = 0
                    tipsUsed = 0
                    tv_tips.text = "确认无误"
                    tv_tips.setTextColor(ResUtils.getColor(R.color.content_textcolor))
                }
            }
        )
        if (isSuccess) {
            val timeTxt = DateUtils.getNumberTime(elapsedTime.toString(), DateUtils.FormatType.HH小时mm分钟ss秒)
            // Colours the formatted time inside the dialog text red; it assumes the dialog layout
            // has `tv_content`.
            ViewUtils.setTextViewColor(tipsDialog.getView<TextView>(R.id.tv_content)!!, timeTxt,"#FF0000")
        }
    }

    /**
     * 启动每秒累计的计时任务
     *
     * @return Disposable，用于暂停/取消
     */
    fun startTimer() : Disposable {
        // Ticks come from RxJava's interval timer and are moved to the main thread before the view
        // is touched; every call creates a new subscription that the caller must store and later
        // dispose.
        return Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Long> { _ ->
            elapsedTime++
            tv_time.text = DateUtils.getNumberTime(elapsedTime.toString(), DateUtils.FormatType.mmss)
        })
    }

    // ─────────────────────────────────────────────────────────────────────
    // Activity 生命周期
    // ─────────────────────────────────────────────────────────────────────

    override fun onBackPressed() {
        exitHelper.onBackPressed("您正在游戏中，在按一次退出。")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the tick subscription so it stops updating the views once the activity is gone.
        timerDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        if (SudokuPrefs.pauseTime > 0) {
            // Adds the seconds spent stopped, so the clock counts real time; stopped at 1000 s and
            // resumed at 1030 s, it adds 30.
            elapsedTime += (System.currentTimeMillis() / 1000) - SudokuPrefs.pauseTime

            tv_time.text = DateUtils.getNumberTime(elapsedTime.toString(), DateUtils.FormatType.mmss)

            timerDisposable = startTimer()
            // Counted once: a later pause without a stop must not add this span or start a second timer.
            SudokuPrefs.pauseTime = 0L
        }
    }

    override fun onStop() {
        super.onStop()
        // The ticker stops while the screen is not visible, and the stop moment in epoch seconds
        // is saved for `onResume`.
        timerDisposable?.dispose()
        SudokuPrefs.pauseTime = (System.currentTimeMillis() / 1000)
    }

    // ─────────────────────────────────────────────────────────────────────
    // 内部辅助方法
    // ─────────────────────────────────────────────────────────────────────

    /**
     * 数字键输入
     * 同时播放按键音效，将数字传至 Board 填充当前格子
     */
    fun onSudokuClicked(view: View) {
        VibratorUtils.playSoundEffect(view)
        // The tapped button's label text is passed to the board as the digit to enter.
        mSudoKu.inputNumber((view as Button).text.toString())
    }

    override fun onViewClicked(view: View) {
        when (view.id) {
            R.id.act_title_main_left -> onBackPressed()
            R.id.act_title_main_right -> RuleDialog.showRuleDialog(this)
        }
    }

    /**
     * 重置底部数字输入按钮至初始可用状态（背景恢复正常色、触摸已启用）
     * 在用户点击格子后调用
     */
    fun resetAnswerButtons() {
        // Undoes the tips greying: every child of `box_answer` is assumed to be a `MyButton`, and
        // all are set back to enabled.
        for (i in 0 until box_answer.childCount) {
            val button = box_answer.getChildAt(i) as MyButton
            button.setBackgroundResource(R.drawable.bg_5dp_sodu_option)
            button.setTouch(true)
        }
    }

    /** 重置计时（关卡切换时调用） */
    fun resetTimer() {
        tv_time.text = "00:00"
        // The old ticker is disposed before the new one starts, so only one subscription adds to
        // `elapsedTime`.
        timerDisposable?.dispose()
        elapsedTime = 0L
        timerDisposable = startTimer()
    }
}
