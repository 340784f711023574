/*
 * Shows a level-picker dialog with two four-column grids, one of built-in sudoku boards and one of
 * boards the user made, and only one grid is visible at a time. The object-level tabMode and
 * selectedPosition outlive each dialog, so the next opening restores the same grid and checked
 * board. selectedPosition is -1 while a built-in board is in play and otherwise an index into the
 * custom list. Every add or delete of a custom board saves the whole list to DiskCache as JSON and
 * then reports it through ItemSelectionListener; picking a board reports it and closes the dialog.
 */
package com.dorvelix.ccsuperbrain.ui.square.sudoku.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.callback.LoginInfoStore
import app.common.navigation.IntentHelper
import app.sudoku.dialog.MapSelectDialog
import app.sudoku.prefs.SudokuPrefs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GsonUtil
import com.cj.frame.mylibrary.utils.RecylerViewUtils
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.SudukuData
import com.cj.frame.mylibrary.cache.DiskCache
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object SudokuCustomsPassDialog {

    var tabMode = 0 // 0: 显示系统题库, 1: 显示自创题库
    /**
     * -1 means no custom board is chosen, so the built-in grid checks the board whose id equals
     * SudokuPrefs.level.
     */
    var selectedPosition = -1

    interface ItemSelectionListener {
        fun onPositionChanged(position: Int)
        fun onCustomListChanged(customList: MutableList<SudukuData>, position: Int)
        fun onPassSelected(customList: MutableList<SudukuData>, position: Int)
    }

    fun show(
        context: Context,
        list: List<SudukuData>,
        customList: List<SudukuData>,
        listener: ItemSelectionListener
    ) {

        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_suduku_customs_pass)
            .backgroundDimDefault()
            .dragDismiss(DragLayout.DragStyle.None)
            .gravity(Gravity.CENTER)
            .animStyle(DialogLayer.AnimStyle.ZOOM)
            .cancelableOnTouchOutside(true)
            .backgroundBlurPercent(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClick(TabToggleClickListener.INSTANCE, R.id.tv_pass)
            .onClickToDismiss(R.id.btn_continue)
            .bindData(object : Layer.DataBinder {
                // The layer's context must be an Activity, because the footer is inflated through
                // a cast to Activity.
                override fun bindData(layer: Layer) {
                    val tvTitle = layer.getView<TextView>(R.id.tv_pass)!!
                    val rvOriginal = layer.getView<RecyclerView>(R.id.rv_original)!!
                    rvOriginal.layoutManager = GridLayoutManager(context, 4)

                    val adapter1: BaseQuickAdapter<SudukuData, BaseViewHolder> =
                        object : BaseQuickAdapter<SudukuData, BaseViewHolder>(R.layout.item_dialog_soduku_pass, customList) {
                            init {
                                addChildClickViewIds(R.id.btn_delete)// 删除按钮点击
                            }

                            override fun convert(holder: BaseViewHolder, item: SudukuData) {
                                // The check mark and the delete button are never shown together,
                                // so the selected board cannot be deleted from its own cell.
                                holder.setText(R.id.tv_pass, item.id.toString())
                                    .setVisible(R.id.img_c, selectedPosition == holder.adapterPosition)
                                    .setVisible(R.id.btn_delete, selectedPosition != holder.adapterPosition)
                            }
                    }
                    // This lays the add footer out as one more grid cell after the boards instead
                    // of a full-width row.
                    adapter1.setFooterViewAsFlow(true)
                    val footerView = (context as Activity).layoutInflater.inflate(R.layout.soduku_creat_foot_add, rvOriginal, false)

                    footerView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // A non-VIP user may create only one board: with one board already in
                            // the list this shows the upgrade prompt and stops, and with none it
                            // goes on to the map picker.
                            if (adapter1.data.isNotEmpty() && !LoginInfoStore.isVip()) {
                                WicketConfig.showHintDialog(context,
                                    "提示",
                                    "非会员只能添加一个题盘权益，开通会员可享受无限次数创建题盘！",
                                    "去开通",
                                    object : WicketConfig.OnConfirmListener {
                                        override fun OnComplet() {
                                            IntentHelper.openMember2Activity(context)
                                        }
                                    })
                                return
                            }
                            MapSelectDialog.showMapDialog(context, object : MapSelectDialog.MapSelectListener {
                                override fun onMapSelected(maps: String) {
                                    // The id is one more than the highest, e.g. boards 1, 3 and 4
                                    // give the new one id 5, so no id is used twice.
                                    val sudukuData = SudukuData((adapter1.data.maxOfOrNull { it.id } ?: 0) + 1, maps)
                                    adapter1.addData(sudukuData)
                                    // The full list is saved under one key, so the cache always
                                    // holds the list exactly as the adapter shows it.
                                    DiskCache.get(context, "soduku").put("custom_list_acache", GsonUtil.GsonString(adapter1.data))
                                    // Appending leaves the earlier indexes as they were, so
                                    // selectedPosition is passed on unchanged.
                                    listener.onCustomListChanged(adapter1.data, selectedPosition)
                                }
                            })
                        }
                    })
                    adapter1.addFooterView(footerView)

                    adapter1.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            // Tapping the board that is already selected only closes the dialog
                            // and sends no event.
                            if (selectedPosition != position) {
                                selectedPosition = position
                               listener.onPassSelected(adapter1.data, position)
                            }
                            layer.dismiss()
                        }

                    })
                    adapter1.setOnItemChildClickListener {adapter, view, position ->
                        if (selectedPosition > position) {
                            selectedPosition--
                        }
                        adapter1.removeAt(position)
                        DiskCache.get(context, "soduku").put("custom_list_acache", GsonUtil.GsonString(adapter1.data))
                        listener.onCustomListChanged(adapter1.data, selectedPosition)
                    }
                    rvOriginal.adapter = adapter1

                    val rvPass = layer.getView<RecyclerView>(R.id.rv_pass)!!
                    rvPass.layoutManager = GridLayoutManager(context, 4)
                    val sudukuAdapter = object : BaseQuickAdapter<SudukuData, BaseViewHolder>(R.layout.item_dialog_soduku_pass, list) {
                        override fun convert(holder: BaseViewHolder, item: SudukuData) {
                            holder.setText(R.id.tv_pass, item.id.toString())
                                .setVisible(R.id.img_c, selectedPosition == -1 && SudokuPrefs.level == item.id)
                                .setVisible(R.id.btn_delete, false)
                                .setBackgroundResource(R.id.tv_pass, if(item.id <= SudokuPrefs.levelPass) R.drawable.bg_4dp_game_pass_select else R.drawable.bg_4dp_game_pass_nomal)
                        }
                    }
                    sudukuAdapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            // Taps on locked boards are ignored and the dialog stays open.
                            if(sudukuAdapter.data[position].id <= SudokuPrefs.levelPass) {
                                // level is 1-based while positions are 0-based, e.g. position 4
                                // stores level 5. The current level loads again when a custom
                                // board is being played.
                                if (SudokuPrefs.level != position + 1 || selectedPosition != -1) {
                                    SudokuPrefs.level = position + 1;
                                    listener.onPositionChanged(position);
                                }
                                // Choosing a built-in board clears any custom selection so the
                                // custom grid shows no check mark.
                                selectedPosition = -1
                                layer.dismiss()
                            }
                        }
                    })
                    rvPass.adapter = sudukuAdapter

                    // The title set here is the same text TabToggleClickListener writes for this
                    // mode, so the next tap on it reads the label and switches to the other grid.
                    if (tabMode == 1) {
                        tvTitle.text = "系统题库"
                        rvPass.visibility = View.GONE
                        rvOriginal.visibility = View.VISIBLE
                        // The grid scrolls only when the checked item is off screen, which keeps
                        // the grid's position when the item can already be seen.
                        if(!RecylerViewUtils.isVisibleLocal(rvOriginal, selectedPosition)) {
                            rvOriginal.scrollToPosition(selectedPosition)
                        }
                    } else {
                        tvTitle.text = "自创题库"
                        rvPass.visibility = View.VISIBLE
                        rvOriginal.visibility = View.GONE
                        // level is 1-based, so level 5 is adapter position 4.
                        if(!RecylerViewUtils.isVisibleLocal(rvPass, SudokuPrefs.level - 1)) {
                            rvPass.scrollToPosition(SudokuPrefs.level - 1)
                        }
                    }
                }
            })
            .show()
    }


    /**
     * The visible grid is chosen by the tab's current text rather than by tabMode, and tabMode is
     * then written to match so the next show() opens on the same grid.
     */
    class TabToggleClickListener : Layer.OnClickListener {
        override fun onClick(dialog: Layer, view: View) {
            val rvPass = dialog.getView<RecyclerView>(R.id.rv_pass)!!
            val rvOriginal = dialog.getView<RecyclerView>(R.id.rv_original)!!
            // The listener is bound only to R.id.tv_pass, so the check only guards the cast.
            if (view is TextView) {
                if (view.text.toString() == "自创题库") {
                    view.text = "系统题库"
                    tabMode = 1
                    rvPass.visibility = View.GONE
                    rvOriginal.visibility = View.VISIBLE
                } else {
                    view.text = "自创题库"
                    tabMode = 0
                    rvPass.visibility = View.VISIBLE
                    rvOriginal.visibility = View.GONE
                }
            }
        }

        companion object {
            /**
             * It holds no state of its own, so one shared instance serves every dialog.
             */
            val INSTANCE: TabToggleClickListener = TabToggleClickListener()
        }
    }
}
