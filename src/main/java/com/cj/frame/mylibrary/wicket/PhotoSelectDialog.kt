/*
 * Shows a dialog that slides up from the bottom, offering album, camera and cancel buttons, and
 * each of the three dismisses it. Touch outside and the back key also close it. Album and camera
 * create an AlbumUtils on the given context, with request codes 1002 and 1003.
 */
package com.cj.frame.mylibrary.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.utils.AlbumUtils
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer

object PhotoSelectDialog {

    fun show(context: Context) {
        val builder = AnyLayer.dialog(context).contentView(R.layout.popupwindow_edit_head).cancelableOnTouchOutside(true).cancelableOnClickKeyBack(true).backgroundBlurPercent(0.05f).gravity(Gravity.BOTTOM).animStyle(DialogLayer.AnimStyle.BOTTOM).backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss(Layer.OnClickListener { _, v ->
                when (v.id) {
                    // The cast throws ClassCastException if context is not a FragmentActivity;
                    // cancel has no branch here and only dismisses.
                    R.id.pop_edit_album ->
                        AlbumUtils(context as FragmentActivity).openAlbum(1002)
                    R.id.pop_edit_photograph ->
                        AlbumUtils(context as FragmentActivity).openCamera(1003)
                }
            }, R.id.pop_edit_album, R.id.pop_edit_photograph, R.id.pop_edit_cancel)
        builder.show()
    }
}
