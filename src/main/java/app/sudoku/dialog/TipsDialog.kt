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
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object TipsDialog {
    /**
     * Every listener call comes from a button click. Each path except the non-VIP one then calls
     * helper.j().
     */
    fun showTipsDialog(
        context: Context,
        tips: String,
        isSuccess: Boolean,
        listening: TipsListener
    ): DialogLayer {
        val layer = o.a.a.d_2.b(context)
        layer.u0(R.layout.dialog_suduku_account_tips)
            .w0(DragLayout.c_2.None)
            .F0(Gravity.CENTER)
            .b0(DialogLayer.g_2.ZOOM)
            .q0(false)
            .O(false)
            .g0(0.01f)
            .j0(Color.parseColor("#33000000"))
            .e(TipsBinder(tips, isSuccess, listening, context))
            .L()
        return layer
    }

    interface TipsListener {
        fun onRetry()
        fun onNextLevel()
        fun onContinue()
    }

    private class TipsBinder(
        private val tips: String,
        private val isSuccess: Boolean,
        private val listening: TipsListener,
        private val context: Context
    ) : o.a.a.h_2.g_2 {
        override fun bindData(helper: o.a.a.h_2) {
            // If p returns null for any of these ids, !! throws a NullPointerException.
            val tvContent = helper.p<TextView>(R.id.tv_content)!!
            val btn1 = helper.p<AppCompatButton>(R.id.btn_1)!!
            val btn2 = helper.p<AppCompatButton>(R.id.btn_2)!!
            val btnFinish = helper.p<AppCompatButton>(R.id.btn_finish)!!

            tvContent.text = tips
            btn1.text = if (isSuccess) "下一关" else "继续游戏（会员）"

            // On failure, only VIP users continue. Others are sent to the member screen, and
            // helper.j() is not called on that path.
            btn1.setOnClickListener {
                if (isSuccess) {
                    listening.onNextLevel()
                    helper.j()
                } else {
                    if (LoginInfoStore.isVip()) {
                        listening.onContinue()
                        helper.j()
                    } else {
                        IntentHelper.openMember2Activity(context)
                    }
                }
            }

            btn2.setOnClickListener {
                listening.onRetry()
                helper.j()
            }

            btnFinish.setOnClickListener {
                // The context must be an Activity. Any other Context makes this cast throw a
                // ClassCastException.
                helper.j()
                (context as Activity).finish()
            }
        }
    }
}
