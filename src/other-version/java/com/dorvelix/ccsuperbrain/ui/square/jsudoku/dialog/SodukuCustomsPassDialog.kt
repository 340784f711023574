/*
 * Shows a centered dialog for picking a Sudoku puzzle from one of two grids: a system level list
 * or a user-made puzzle list that can grow and shrink. A label click swaps which grid is visible,
 * and the chosen grid is remembered in bankType so the next dialog opens on it. Picks, additions
 * and deletions are reported through PassSelectListener. Every change to the custom list is also
 * written to DiskCache as JSON. selectedPosition is shared by both grids: -1 means a system level
 * is active, and any other value is an index into the custom list.
 */
package com.dorvelix.ccsuperbrain.ui.square.jsudoku.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.cache.DiskCache
import com.cj.frame.mylibrary.utils.GsonUtil
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.SudukuData
import com.dorvelix.ccsuperbrain.ui.square.jsudoku.SudokuLevels
import com.dorvelix.ccsuperbrain.ui.square.jsudoku.create.SudokuCreator

import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

/**
 * Being an object, its fields outlive each dialog, so the grid choice and the selection carry over
 * to the next showPassDialog call.
 */
object SodukuCustomsPassDialog {

    /**
     * 1 shows rv_original (the custom list) and 0 shows rv_pass (the system list).
     */
    var bankType = 0
    var selectedPosition = -1

    //改变题库
    private val BankToggleListener  = Layer.OnClickListener { layer, v ->
        val pass = layer.getView<RecyclerView>(R.id.rv_pass)!!
        // The label always shows the name of the other grid, so its current text tells which grid
        // to switch to.
        val origin = layer.getView<RecyclerView>(R.id.rv_original)!!
        if(v is TextView){
            if(v.text.toString()=="自创题库"){
                v.text = "系统题库"
                bankType=1
                pass.visibility = View.GONE
                origin.visibility = View.VISIBLE
            }else{
                v.text = "自创题库"
                bankType=0
                pass.visibility = View.VISIBLE
                origin.visibility = View.GONE
            }
        }
    }

    /**
     * select is an index into the list being shown; in onCustomListChanged it is the adjusted
     * selectedPosition after an add or delete.
     */
    interface PassSelectListener{
        fun onOriginalSelected(select:Int)
        fun onCustomSelected(list: MutableList<SudukuData>,select:Int)
        fun onCustomListChanged(list: MutableList<SudukuData>,select:Int)
    }


    /**
     * context must be an Activity, because the footer view is inflated through a cast to Activity.
     */
    fun showPassDialog(
        context: Context,
        list: MutableList<SudukuData>,
        customList: MutableList<SudukuData>,
        onClickListening: PassSelectListener
    ){
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_suduku_customs_pass)
            .backgroundDimDefault()
            .dragDismiss(DragLayout.DragStyle.None)
            .gravity(Gravity.CENTER)
            .animStyle(DialogLayer.AnimStyle.ZOOM)
            .cancelableOnTouchOutside(true)
            .backgroundBlurPercent(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClick(BankToggleListener,R.id.tv_pass)
            .onClickToDismiss(R.id.btn_continue)
            .bindData(object : Layer.DataBinder{
                override fun bindData(layer: Layer) {
                    val tv_pass= layer.getView<TextView>(R.id.tv_pass)!!

                    val rv_original =layer.getView<RecyclerView>(R.id.rv_original)!!
                    rv_original.layoutManager= GridLayoutManager(context,4)
                    // Custom puzzles are bound from customList, and the adapter's own data is what
                    // gets saved and reported after each change.
                    val originAdapter=object : BaseQuickAdapter<SudukuData, BaseViewHolder>(R.layout.item_dialog_soduku_pass,customList){
                        init {
                            addChildClickViewIds(R.id.btn_delete)
                        }
                        // The delete button is hidden on the selected puzzle, so the active puzzle
                        // cannot be removed.
                        override fun convert(holder: BaseViewHolder, item: SudukuData) {
                            holder.setText(R.id.tv_pass,item.id.toString())
                                .setVisible(R.id.img_c,selectedPosition==holder.adapterPosition)
                                .setVisible(R.id.btn_delete,selectedPosition!=holder.adapterPosition)
                        }
                    }

                    originAdapter.setFooterViewAsFlow(true)
                    // A footer tile opens SudokuCreator, and each created puzzle is appended to
                    // the custom list.
                    val footView = (context as Activity).layoutInflater.inflate(R.layout.soduku_creat_foot_add, rv_original, false)
                    footView.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            SudokuCreator.show(context,object : SudokuCreator.OnCreatedListener{
                                override fun onCreated(maps: String) {
                                    // The new id is one more than the highest, e.g. puzzles 1, 3
                                    // and 4 give id 5, so no id is used twice.
                                    val data= SudukuData((originAdapter.data.maxOfOrNull { it.id } ?: 0)+1,maps)
                                    originAdapter.addData(data)
                                    // The whole list is saved again under one key, so the cache
                                    // always matches what the grid shows.
                                    DiskCache.get(context,"soduku").put("custom_list_acache", GsonUtil.GsonString(originAdapter.data))
                                    onClickListening.onCustomListChanged(originAdapter.data,selectedPosition)
                                }
                            })
                        }
                    })
                    originAdapter.addFooterView(footView)

                    originAdapter.setOnItemClickListener(object : OnItemClickListener{
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            // The value is the clicked index in the custom list, which also marks
                            // that no system level is active.
                            selectedPosition=position
                            onClickListening.onCustomSelected(originAdapter.data,position)
                            layer.dismiss()
                        }
                    })

                    originAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
                        override fun onItemChildClick(
                            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                            view: View,
                            position: Int
                        ) {
                            // Deleting an item before the selection shifts the selection down by
                            // one so it keeps pointing at the same puzzle, e.g. selected 3 with
                            // item 1 deleted becomes 2. The selected item itself cannot be
                            // deleted, so equality never reaches here.
                            if(selectedPosition>position){
                                selectedPosition-=1
                            }
                            originAdapter.removeAt(position)
                            DiskCache.get(context,"soduku").put("custom_list_acache", GsonUtil.GsonString(originAdapter.data))
                            onClickListening.onCustomListChanged(originAdapter.data,selectedPosition)
                        }

                    })

                    rv_original.adapter=originAdapter






                    val rv_pass =layer.getView<RecyclerView>(R.id.rv_pass)!!
                    rv_pass.layoutManager= GridLayoutManager(context,4)
                    // Levels with an id above SudokuLevels.unlockedLevel() get the normal
                    // background; the rest get the selected background.
                    val passAdapter=object : BaseQuickAdapter<SudukuData, BaseViewHolder>(R.layout.item_dialog_soduku_pass,list){
                        override fun convert(holder: BaseViewHolder, item: SudukuData) {
                            // The check mark shows only when no custom puzzle is selected and the
                            // level's id matches the current level.
                            holder.setText(R.id.tv_pass,item.id.toString())
                                .setVisible(R.id.img_c,selectedPosition==-1&& SudokuLevels.currentLevel()==item.id)
                                .setVisible(R.id.btn_delete,false)
                                .setBackgroundResource(R.id.tv_pass,if(item.id>SudokuLevels.unlockedLevel()) R.drawable.bg_4dp_game_pass_nomal else R.drawable.bg_4dp_game_pass_select)
                        }
                    }
                    passAdapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            // Clicks on locked levels are ignored, so the dialog stays open.
                            if(passAdapter.data.get(position).id<= SudokuLevels.unlockedLevel()){
                                selectedPosition=-1
                                // The level number is the position plus one, e.g. the first tile
                                // (position 0) selects level 1.
                                val select = position + 1
                                SudokuLevels.selectLevel(select)
                                onClickListening.onOriginalSelected(position)
                                layer.dismiss()
                            }
                        }
                    })

                    rv_pass.adapter=passAdapter


                    // 数据绑定
                    if(bankType==1){
                        // This restores the grid that was visible when the dialog last closed,
                        // using the same label rule as the toggle listener.
                        tv_pass.text="系统题库"
                        rv_pass.visibility=View.GONE
                        rv_original.visibility=View.VISIBLE
                    }else{
                        tv_pass.text="自创题库"
                        rv_pass.visibility=View.VISIBLE
                        rv_original.visibility=View.GONE
                    }

                }

            })
            .show()
    }



}
