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
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object MapSelectDialog {
    fun showMapDialog(context: Context, onClickListening: MapSelectListener) {
        o.a.a.d_2.b(context)
            .u0(R.layout.dialog_suduku_creat_map)
            .m0()
            .w0(DragLayout.c_2.None)
            .F0(Gravity.CENTER)
            .b0(DialogLayer.g_2.ZOOM)
            .q0(false)
            .O(false)
            .g0(0.05f)
            .j0(Color.parseColor("#33000000"))
            .w(R.id.btn_cancel)
            .u(MapConfirmClick(onClickListening), R.id.btn_continue)
            .e(BoardBinder)
            .L()
    }

    interface MapSelectListener {
        fun onMapSelected(maps: String)
    }

    private class MapConfirmClick(private val listener: MapSelectListener) : o.a.a.h_2.i_2 {
        override fun onClick(helper: o.a.a.h_2, view: View) {
            val board = helper.p<Board>(R.id.mSudoKu)!!
            val map = board.getMap()
            // a map made only of '0' has no preset cell
            val c = map.firstOrNull { it != '0' }
            // An empty map, or one of only '0', gets a toast and returns before the listener or
            // helper.j() runs.
            if (c == null) {
                ToastUtil.showToast("请正确设置题库！")
                return
            }
            listener.onMapSelected(map)
            helper.j()
        }
    }

    /**
     * A single stateless instance is shared across dialogs. The per-dialog board is captured by
     * the click and error objects it creates.
     */
    private object BoardBinder : o.a.a.h_2.g_2 {
        override fun bindData(helper: o.a.a.h_2) {
            val gameButtons = helper.p<RelativeLayout>(R.id.box_answer)!!
            val board = helper.p<Board>(R.id.mSudoKu)!!

            val childCount = gameButtons.childCount
            for (i in 0 until childCount) {
                // Every child of box_answer must be a Button. Any other view makes this cast
                // throw.
                val button = gameButtons.getChildAt(i) as Button
                button.setOnClickListener(NumberClick(board, button))
            }

            board.setmErrorCallBack(ErrorShaker(board))
        }

        private class NumberClick(private val board: Board, private val button: Button) : View.OnClickListener {
            override fun onClick(view: View) {
                VibratorUtils.playSoundEffect(view)
                // Passes the button's own label text, read at click time.
                board.applyNumber(button.text.toString())
            }
        }

        private class ErrorShaker(private val board: Board) : Board.ErrorCallBack {
            override fun onError() {
                VibratorUtils.vibrate()
                val currentCell = board.getmCurrentCell()
                // Throws if no current cell is set when onError fires.
                ViewUtils.shake(currentCell!!)
            }
        }
    }
}
