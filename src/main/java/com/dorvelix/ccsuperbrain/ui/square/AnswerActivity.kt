/*
 * Runs a timed quiz screen with four answer buttons. initData starts a 15-second countdown bar;
 * when it finishes, a tips dialog appears while the device vibrates and the dialog content shakes.
 * onClickAnswer marks the tapped button with the error style and then the first button with the
 * right style. If the first button itself is tapped, it ends with the right style, because the
 * second apply runs last. The back button only shows a message through the presenter and does not
 * close the screen.
 */
package com.dorvelix.ccsuperbrain.ui.square

import android.view.View
import android.widget.TextView
import app.sudoku.dialog.TipsDialog
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ResUtils
import com.cj.frame.mylibrary.utils.VibratorUtils
import com.cj.frame.mylibrary.utils.ViewUtils
import com.cj.frame.mylibrary.view.CountDownProgressBar
import com.cj.frame.mylibrary.view.MyImageView
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.presenter.AnswerPresenter

class AnswerActivity : BaseActivity<AnswerPresenter>() {

    /**
     * Lazy, so the four lookups run on first access, after the content layout is set, rather than
     * during construction.
     */
    val answerButtons: Array<TextView> by lazy {
        arrayOf(
            findViewById<TextView>(R.id.btnAnswer1),
            findViewById<TextView>(R.id.btnAnswer2),
            findViewById<TextView>(R.id.btnAnswer3),
            findViewById<TextView>(R.id.btnAnswer4)
        )
    }

    override fun initData() {
        // 15 秒答题倒计时，超时弹窗提示并震动
        findViewById<CountDownProgressBar>(R.id.cpbCountdown)!!.setDuration(15000, object : CountDownProgressBar.OnFinishListener {
            override fun onFinish() {
                TipsDialog.showTipsDialog(this@AnswerActivity, "答题时间已到，是否继续挑战？", false, object : TipsDialog.TipsListener {
                    override fun onContinue() {
                    }

                    override fun onNextLevel() {
                    }

                    override fun onRetry() {
                    }
                }).apply {
                    // Runs right after the dialog is shown, so the time-out is signalled by
                    // vibration and a shake on top of the dialog.
                    VibratorUtils.vibrate()
                    ViewUtils.shake(contentView!!)
                }
            }
        })
    }

    override fun onViewClicked(v: View?) {
        // Lets the base class handle the click first, before the back-button check below.
        super.onViewClicked(v)
        when (v) {
            // Compares the clicked view with a fresh lookup of the back button; any other view
            // falls through and nothing happens.
            findViewById<MyImageView>(R.id.btn_back) -> {
                presenter.showMessage("你正在答题中，在按一次退出！ ")
            }
        }
    }

    override fun isTitleBarHidden(): Boolean = true

    override fun hasLoadingLayout(): Boolean = false

    override fun shouldUseStatusBarMode(): Boolean {
        return false
    }

    override fun createPresenter(): AnswerPresenter {
        return AnswerPresenter(context)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_answer
    }

    override fun getDefaultTitle(): Nothing? {
        return null
    }

    /**
     * Index 0 is always styled as the correct answer, whichever button was tapped.
     */
    fun onClickAnswer(v: View) {
        VibratorUtils.playSoundEffect(v)
        (v as TextView).apply {
            setBackgroundResource(R.drawable.bg_15dp_answer_error)
            setTextColor(ResUtils.getColor(R.color.white))
        }
        answerButtons[0].apply {
            setBackgroundResource(R.drawable.bg_15dp_answer_right)
            setTextColor(ResUtils.getColor(R.color.white))
        }
    }

}
