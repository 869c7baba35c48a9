/*
 * Copies a security event's details to the clipboard from a dialog button and confirms with a
 * toast.
 */
package app.ui.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import com.pelretix.app.R
import com.pelretix.app.ui.logs.SecurityLogsActivity

class ClipboardCopyListener(
    private val activity: SecurityLogsActivity,
    private val details: String,
) : DialogInterface.OnClickListener {

    /**
     * The dialog and the button index are ignored, so any button using this listener copies the
     * details.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Security Event", details)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }
}
