/*
 * The settings screen's coroutines: each runs its Java coroutine body on the IO dispatcher and
 * shows the outcome on the screen.
 */
package app.settings.callbacks

import android.content.Intent
import android.widget.Toast
import app.guard.AccessibilityStatus
import app.guard.CommandFailed
import app.guard.CommandResult
import app.guard.CommandSucceeded
import com.pelretix.app.R
import com.pelretix.app.ui.settings.SettingsActivity
import databinding.AdbDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Loads the accessibility service's state into the service status row. */
@Suppress("UNCHECKED_CAST")
class StatusLoadTask(
    private val activity: SettingsActivity,
    completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val status = withContext(Dispatchers.IO, SettingsLoadCoroutine(activity, null) as suspend CoroutineScope.() -> AccessibilityStatus)
        activity.binding.serviceStatusValue.text = activity.getString(
            when (status) {
                AccessibilityStatus.DISABLED_IN_SETTINGS -> R.string.service_status_disabled
                AccessibilityStatus.ENABLED_DISCONNECTED -> R.string.service_status_disconnected
                AccessibilityStatus.CONNECTED_INITIALIZING -> R.string.service_status_initializing
                AccessibilityStatus.CONNECTED_HEALTHY -> R.string.service_status_healthy
                AccessibilityStatus.CONNECTED_ERROR -> R.string.service_status_error
            }
        )
    }
}

/** Builds the diagnostic report and hands it to the system share sheet. */
@Suppress("UNCHECKED_CAST")
class ShareLogTask(
    private val activity: SettingsActivity,
    completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val report = withContext(Dispatchers.IO, LogExportCoroutine(activity, null) as suspend CoroutineScope.() -> String)
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.report_share_subject))
            putExtra(Intent.EXTRA_TEXT, report)
        }
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.report_share_chooser)))
    }
}

/** Grants WRITE_SECURE_SETTINGS through Shizuku and shows the result in the grant dialog. */
@Suppress("UNCHECKED_CAST")
class RunCommandTask(
    private val activity: SettingsActivity,
    private val dialogBinding: AdbDialogBinding?,
    completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO, GrantWriteSecureSettingsCoroutine(activity, null) as suspend CoroutineScope.() -> CommandResult)
        when (result) {
            is CommandSucceeded -> Toast.makeText(activity, R.string.adb_dialog_grant_done, Toast.LENGTH_SHORT).show()
            is CommandFailed -> activity.showDialogError(
                activity.getString(R.string.adb_dialog_grant_failed, result.message ?: "exit ${result.exitCode}")
            )
            else -> activity.showDialogError(activity.getString(R.string.adb_dialog_install_action))
        }
        if (dialogBinding != null) activity.updateAdbDialogForStatus()
        activity.refreshAccessibilityState()
    }
}
