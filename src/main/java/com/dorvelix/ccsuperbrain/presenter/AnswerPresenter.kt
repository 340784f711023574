/*
 * Declares a presenter with untyped Any data that adds nothing to BasePresenter.
 */
package com.dorvelix.ccsuperbrain.presenter

import android.content.Context
import app.common.callback.BaseView
import com.cj.frame.mylibrary.base.BasePresenter

class AnswerPresenter(context: Context?) : BasePresenter<BaseView, Any>(context) {

}
