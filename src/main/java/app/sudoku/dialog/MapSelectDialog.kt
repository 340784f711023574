/*
 * Shows a modal dialog in which the user fills a Board to build a custom puzzle map. BoardBinder
 * runs when the layer binds its views. Each number button writes its label into the board, and a
 * board error vibrates and shakes the current cell. On continue, MapConfirmClick reads the board's
 * map and passes it on only when it holds a preset cell; cancel just dismisses.
 */
package app.sudoku.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.VibratorUtils
import com.cj.frame.mylibrary.utils.ViewUtils
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.ui.square.sudoku.Board
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout
import per.goweii.anylayer.Layer

object MapSelectDialog {
    fun showMapDialog(context: Context, listener: MapSelectListener) {
        // The back key and outside touches are disabled, so the dialog closes only through
        // btn_cancel or an accepted btn_continue.
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_suduku_creat_map)
            .backgroundDimDefault()
            .dragDismiss(DragLayout.DragStyle.None)
            .gravity(Gravity.CENTER)
            .animStyle(DialogLayer.AnimStyle.ZOOM)
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .backgroundBlurPercent(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss(R.id.btn_cancel)
            .onClick(MapConfirmClick(listener), R.id.btn_continue)
            .bindData(BoardBinder)
            .show()
    }

    interface MapSelectListener {
        fun onMapSelected(maps: String)
    }

    private class MapConfirmClick(private val listener: MapSelectListener) : Layer.OnClickListener {
        override fun onClick(helper: Layer, view: View) {
            // The board is looked up at click time, so the map read is whatever the user has
            // entered by then.
            val board = helper.getView<Board>(R.id.mSudoKu)!!
            val map = board.getMap()
            // a map made only of '0' has no preset cell
            val presetCell = map.firstOrNull { it != '0' }
            // An empty map, or one of only '0', gets a toast and returns before the listener or
            // helper.dismiss() runs.
            if (presetCell == null) {
                ToastUtil.showToast("请正确设置题库！")
                return
            }
            listener.onMapSelected(map)
            helper.dismiss()
        }
    }

    private object BoardBinder : Layer.DataBinder {
        override fun bindData(helper: Layer) {
            val gameButtons = helper.getView<RelativeLayout>(R.id.box_answer)!!
            val board = helper.getView<Board>(R.id.mSudoKu)!!

            val childCount = gameButtons.childCount
            for (i in 0 until childCount) {
                // Every child of box_answer must be a Button; any other view type makes this cast
                // throw ClassCastException.
                val button = gameButtons.getChildAt(i) as Button
                button.setOnClickListener(NumberClick(board, button))
            }

            board.setErrorCallBack(ErrorShaker(board))
        }

        private class NumberClick(private val board: Board, private val button: Button) : View.OnClickListener {
            override fun onClick(view: View) {
                VibratorUtils.playSoundEffect(view)
                // The button's label text is the value sent to the board, so the layout's labels
                // decide which numbers can be entered.
                board.applyNumber(button.text.toString())
            }
        }

        private class ErrorShaker(private val board: Board) : Board.ErrorCallBack {
            override fun onError() {
                VibratorUtils.vibrate()
                val currentCell = board.currentCell
                // If no cell is current when the board reports an error, the !! throws a
                // NullPointerException.
                ViewUtils.shake(currentCell!!)
            }
        }
    }
}
