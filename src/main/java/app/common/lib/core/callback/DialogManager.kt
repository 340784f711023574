package app.common.lib.core.callback

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cj.frame.mylibrary.R

/**
 * Keeps the one custom-view dialog on screen (showDialog / dismissDialog) and shows or dismisses
 * a dialog fragment under a fixed tag.
 */
object DialogManager {

    private const val FRAGMENT_TAG = "DialogManager"

    private var dialog: Dialog? = null

    /**
     * Replaces the current dialog. A dialog that is not cancelable is closed neither by back nor
     * by a tap outside it.
     */
    fun showDialog(context: Context, view: View, cancelable: Boolean) {
        dismissDialog()
        dialog = Dialog(context, R.style.MyManagerDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    /**
     * Does nothing when no dialog is showing.
     */
    fun dismissDialog() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        dialog = null
    }

    fun showDialogFragment(fragmentManager: FragmentManager, dialog: SimpleDialog) {
        dialog.show(fragmentManager, FRAGMENT_TAG)
    }

    fun dismissDialogFragment(fragmentManager: FragmentManager) {
        (fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }
}
