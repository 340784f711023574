package app.sudoku.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.common.callback.LoginInfoStore
import app.common.navigation.IntentHelper
import com.dorvelix.ccsuperbrain.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout
import per.goweii.anylayer.Layer

/**
 * Shows a non-cancelable result dialog after a sudoku round and routes its three buttons to a
 * TipsListener. TipsBinder sets the message and picks btn1's role from isSuccess: next level on
 * success, or a VIP-only continue on failure. btn2 always retries, and btn_finish closes the
 * dialog and ends the hosting Activity.
 */
object TipsDialog {
    /**
     * Every listener call comes from a button click. Each path except the non-VIP one then calls
     * helper.dismiss().
     */
    fun showTipsDialog(
        context: Context,
        tips: String,
        isSuccess: Boolean,
        listener: TipsListener
    ): DialogLayer {
        // The layer is kept in a local so the same DialogLayer can be returned after show() for
        // the caller to hold or dismiss.
        val layer = AnyLayer.dialog(context)
        layer.contentView(R.layout.dialog_suduku_account_tips)
            .dragDismiss(DragLayout.DragStyle.None)
            .gravity(Gravity.CENTER)
            .animStyle(DialogLayer.AnimStyle.ZOOM)
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .backgroundBlurPercent(0.01f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .bindData(TipsBinder(tips, isSuccess, listener, context))
            .show()
        return layer
    }

    interface TipsListener {
        fun onRetry()
        fun onNextLevel()
        fun onContinue()
    }

    /**
     * Holds the values captured at show time; the click handlers read isSuccess and context from
     * here when pressed.
     */
    private class TipsBinder(
        private val tips: String,
        private val isSuccess: Boolean,
        private val listener: TipsListener,
        private val context: Context
    ) : Layer.DataBinder {
        override fun bindData(helper: Layer) {
            // If getView returns null for any of these ids, !! throws a NullPointerException.
            val tvContent = helper.getView<TextView>(R.id.tv_content)!!
            val btn1 = helper.getView<AppCompatButton>(R.id.btn_1)!!
            val btn2 = helper.getView<AppCompatButton>(R.id.btn_2)!!
            val btnFinish = helper.getView<AppCompatButton>(R.id.btn_finish)!!

            tvContent.text = tips
            // btn1's label mirrors the branch its click handler takes below.
            btn1.text = if (isSuccess) "下一关" else "继续游戏（会员）"

            // On failure, only VIP users continue. Others are sent to the member screen, and
            // helper.dismiss() is not called on that path.
            btn1.setOnClickListener {
                if (isSuccess) {
                    listener.onNextLevel()
                    helper.dismiss()
                } else {
                    // VIP status is checked at click time, not when the dialog was built.
                    if (LoginInfoStore.isVip()) {
                        listener.onContinue()
                        helper.dismiss()
                    } else {
                        IntentHelper.openMember2Activity(context)
                    }
                }
            }

            btn2.setOnClickListener {
                listener.onRetry()
                helper.dismiss()
            }

            // The context must be an Activity here; any other Context makes the cast throw after
            // the dialog has already been dismissed.
            btnFinish.setOnClickListener {
                helper.dismiss()
                (context as Activity).finish()
            }
        }
    }
}
