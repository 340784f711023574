/*
 * Presenter with no behaviour of its own beyond BasePresenter, typed with Any.
 */
package com.dorvelix.ccsuperbrain.presenter

import android.content.Context
import app.common.callback.BaseView
import com.cj.frame.mylibrary.base.BasePresenter

class SudokuPresenter(context: Context?) :BasePresenter<BaseView,Any> (context)
