/*
 * Builds and shows the diagnostic report dialog. Raw events are fetched on the IO dispatcher and
 * formatted on Default. The dialog layout is inflated and its three required views are looked up.
 * Copy and share buttons are wired to ReportActionListener. Each step runs in order, and the UI
 * work happens after both background steps finish.
 */
package app.ui.actions

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretix.app.R
import com.pelretix.app.ui.logs.SecurityLogsActivity
import app.diagnostics.SecurityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ReportDialogTask {
    /**
     * The dialog is created and shown after the withContext calls return, so the caller must be on
     * the main thread.
     */
    suspend fun show(activity: SecurityLogsActivity) {
        @Suppress("UNCHECKED_CAST")
        val rawEvents = withContext(Dispatchers.IO, FetchLogsTask(activity, null) as suspend CoroutineScope.() -> List<SecurityEvent>)
        @Suppress("UNCHECKED_CAST")
        val report = withContext(Dispatchers.Default, LogListBuilder(activity, rawEvents, null) as suspend CoroutineScope.() -> String)

        val dialogView = activity.layoutInflater.inflate(
            R.layout.dialog_report,
            null, false
        )

        // Fails the same way a generated view binding does when a required child is absent
        fun missingView(id: Int): Nothing {
            val resourceName = dialogView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // A missing view throws through missingView, which names the absent resource instead of
        // returning null.
        val copyButton = dialogView.findViewById<MaterialButton>(R.id.copy_report_button)
            ?: missingView(R.id.copy_report_button)
        val reportText = dialogView.findViewById<TextView>(R.id.report_text)
            ?: missingView(R.id.report_text)
        val shareButton = dialogView.findViewById<MaterialButton>(R.id.share_report_button)
            ?: missingView(R.id.share_report_button)
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        val root = dialogView as LinearLayout
        reportText.text = report

        val dialog = MaterialAlertDialogBuilder(activity)
            .setView(root)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        // The dialog is not passed to the listeners, so copying or sharing leaves the dialog open;
        // only Cancel dismisses it.
        copyButton.setOnClickListener(
            ReportActionListener(activity, report, 0)
        )
        shareButton.setOnClickListener(
            ReportActionListener(activity, report, 1)
        )

        dialog.show()
    }
}
