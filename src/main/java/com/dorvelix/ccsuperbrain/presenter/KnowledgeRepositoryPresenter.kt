/*
 * Declares a presenter over BaseView with Any data and no members beyond those of BasePresenter.
 */
package com.dorvelix.ccsuperbrain.presenter

import android.content.Context
import app.common.callback.BaseView
import com.cj.frame.mylibrary.base.BasePresenter

class KnowledgeRepositoryPresenter(context: Context?) : BasePresenter<BaseView, Any>(context) {
}
