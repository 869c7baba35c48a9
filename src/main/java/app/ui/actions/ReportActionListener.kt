package app.ui.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.pelretix.app.R
import com.pelretix.app.ui.logs.SecurityLogsActivity

/**
 * With kind 0 the report is copied to the clipboard. Any other value shares it through a chooser.
 */
class ReportActionListener(
    private val activity: SecurityLogsActivity,
    private val report: String,
    private val kind: Int // 0 = copy, otherwise share
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("SecureScreen Diagnostic Report", report)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
        } else {
            // ACTION_SEND with type text/plain lets any text-sharing app receive the report body
            // and subject.
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, report)
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    activity.getString(R.string.report_share_subject)
                )
                type = "text/plain"
            }
            // A chooser is shown on every share, even when a default handler exists.
            activity.startActivity(
                Intent.createChooser(
                    shareIntent,
                    activity.getString(R.string.report_share_chooser)
                )
            )
        }
    }
}
