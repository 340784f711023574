/*
 * The fluent setters only store values in fields, and onCreateDialog reads them when the fragment
 * creates its dialog, so they must be called before show. The confirm listener is attached only
 * once the dialog is showing, and it takes over the button's click.
 */
package app.common.lib.core.callback

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment with a title, a text and one confirm button. The confirm listener gets the
 * button; the dialog stays open until the caller dismisses it.
 */
class SimpleDialog : DialogFragment() {

    private var title: String? = null
    private var content: String? = null
    private var confirmText: String? = null
    private var confirmListener: View.OnClickListener? = null

    fun setTitle(title: String): SimpleDialog {
        this.title = title
        return this
    }

    fun setContent(content: String): SimpleDialog {
        this.content = content
        return this
    }

    fun setConfirmText(confirmText: String): SimpleDialog {
        this.confirmText = confirmText
        return this
    }

    fun setConfirmListener(listener: View.OnClickListener): SimpleDialog {
        this.confirmListener = listener
        return this
    }

    /**
     * A null title or text leaves that part out of the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(confirmText, null)
            .create()
        // The buttons exist only once the dialog is shown. Setting the button's own click listener
        // replaces the handler that setPositiveButton installs, so a tap on confirm no longer
        // dismisses the dialog.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(confirmListener)
        }
        return dialog
    }
}
