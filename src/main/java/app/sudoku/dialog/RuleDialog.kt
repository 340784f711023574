package app.sudoku.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.SudukuRuleData
import com.stx.xhb.androidx.XBanner
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object RuleDialog {

    fun showRuleDialog(context: Context) {
        o.a.a.d_2.b(context)
            .u0(R.layout.dialog_suduku_rule)
            .w0(DragLayout.c_2.None)
            .F0(Gravity.CENTER)
            .b0(DialogLayer.g_2.ZOOM)
            .q0(true)
            .O(true)
            .g0(0.02f)
            .j0(Color.parseColor("#33000000"))
            .w(R.id.btn_i_know)
            .e(RuleBannerBinder)
            .L()
    }

    private object RuleBannerBinder : o.a.a.h_2.g_2 {
        override fun bindData(helper: o.a.a.h_2) {
            val xb = helper.p<XBanner>(R.id.xbanner)!!
            xb.r(BannerImageLoader)
            // Listed in order: overall rules, filling a cell, then building a custom map.
            val data = mutableListOf(
                SudukuRuleData(
                    R.mipmap.icon_soduku_rule1,
                    "数独是一种基于逻辑的组合数字拼图游戏，游戏使用9×9的格子，开始时部分格子填充了数字，玩家把数字1到9填充到其余空白格子中，以便每一行、每一列、每一个3×3块中的数字是唯一不相同的。"
                ),
                SudukuRuleData(
                    R.mipmap.icon_soduku_rule2,
                    "选择一个空格，然后点击一个数字将其填进空格。"
                ),
                SudukuRuleData(
                    R.mipmap.icon_soduku_rule3,
                    "点击选择关卡，选择原创题目可创建属于自己的题库,创建方法如下：选择一个空格，填入0-9任一数值，0或者不填表示玩家待输入区域，1-9为表示玩家不可输入区域。"
                )
            )
            xb.v(R.layout.dialog_suduku_banner_rule, data)
        }

        /**
         * Stateless, so one instance fills every page.
         */
        private object BannerImageLoader : XBanner.f_2 {
            override fun a(banner: XBanner?, model: Any, view: View, position: Int) {
                // Returns null if the page layout lacks these ids, and the calls below would then
                // throw.
                val imageView = view.findViewById<ImageView>(R.id.xbanner_img)
                val textView = view.findViewById<TextView>(R.id.xbanner_content)
                // Assumes every model is a SudukuRuleData. Any other type throws a
                // ClassCastException.
                val data = model as SudukuRuleData
                imageView.setImageResource(data.imageRes)
                textView.text = data.rule
            }
        }
    }

    interface RuleListener {
        fun onConfirm()
        fun onCancel()
        fun onSkip()
    }
}
