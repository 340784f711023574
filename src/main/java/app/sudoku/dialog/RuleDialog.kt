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
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout
import per.goweii.anylayer.Layer

/**
 * Shows a dismissible dialog that pages through three sudoku rule slides in an XBanner.
 * RuleBannerBinder builds the slide list when the layer binds and hands it to the banner.
 * BannerImageLoader then fills each page's image and text from its SudukuRuleData.
 */
object RuleDialog {

    fun showRuleDialog(context: Context) {
        // Unlike the other dialogs here, this one closes on an outside touch, the back key, or
        // btn_i_know.
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_suduku_rule)
            .dragDismiss(DragLayout.DragStyle.None)
            .gravity(Gravity.CENTER)
            .animStyle(DialogLayer.AnimStyle.ZOOM)
            .cancelableOnTouchOutside(true)
            .cancelableOnClickKeyBack(true)
            .backgroundBlurPercent(0.02f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss(R.id.btn_i_know)
            .bindData(RuleBannerBinder)
            .show()
    }

    private object RuleBannerBinder : Layer.DataBinder {
        override fun bindData(helper: Layer) {
            val banner = helper.getView<XBanner>(R.id.xbanner)!!
            banner.loadImage(BannerImageLoader)
            // The slides are fixed: their images and texts are built in each time the dialog
            // binds, in display order.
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
            // Each slide is inflated from dialog_suduku_banner_rule, so that layout must contain
            // xbanner_img and xbanner_content for the loader to fill.
            banner.setBannerData(R.layout.dialog_suduku_banner_rule, data)
        }

        private object BannerImageLoader : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any, view: View, position: Int) {
                val imageView = view.findViewById<ImageView>(R.id.xbanner_img)
                val textView = view.findViewById<TextView>(R.id.xbanner_content)
                // Models come from the list set above, so the cast holds; any other model type
                // would throw ClassCastException.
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
