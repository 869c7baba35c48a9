/*
 * Routes clicks by kind. Kind 0 forwards a SecurityEvent to the ListItemAdapter callback. Kind 1
 * copies an ADB grant command in SettingsActivity. Any other kind runs the Shizuku flow on the ADB
 * dialog. That flow checks Shizuku is reachable and locks the dialog's controls. It then either
 * runs the command coroutine or asks for Shizuku permission, recording the request on the
 * activity.
 */
package app.ui.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import databinding.AdbDialogBinding
import app.guard.ShizukuSetup
import app.settings.callbacks.RunCommandTask
import app.diagnostics.SecurityEvent
import com.pelretix.app.R
import com.pelretix.app.ui.settings.SettingsActivity
import kotlinx.coroutines.launch
import rikka.shizuku.Shizuku

class ActionClickListener(
    private val first: Any,
    private val kind: Int,
    private val second: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = first as ListItemAdapter
                val event = second as SecurityEvent
                // With no callback set, the click does nothing.
                @Suppress("UNCHECKED_CAST")
                (adapter.host as? (SecurityEvent) -> Unit)?.invoke(event)
                return
            }
            1 -> {
                val activity = first as SettingsActivity
                val command = second as String
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager
                val clip = ClipData.newPlainText("ADB Grant Command", command)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, R.string.adb_command_copied,
                    Toast.LENGTH_SHORT).show()
            }
            else -> {
                val activity = first as SettingsActivity
                val dialogBinding = second as AdbDialogBinding
                // When Shizuku is not reachable, an install error is shown and the dialog is
                // refreshed for that status, leaving its controls untouched.
                val shizukuAlive = ShizukuSetup.isShizukuAlive()
                if (!shizukuAlive) {
                    val string =
                        activity.getString(
                            R.string.adb_dialog_install_action
                        )
                    activity.showDialogError(string)
                    activity.updateAdbDialogForStatus()
                    return
                }
                // The error and status rows are hidden and the grant button is disabled with a
                // progress label before any async work starts, so it cannot be pressed again
                // mid-request.
                dialogBinding.errorText.visibility = View.GONE
                dialogBinding.statusText.visibility = View.GONE
                dialogBinding.grantButton.isEnabled = false
                val string =
                    activity.getString(
                        R.string.adb_dialog_requesting_permission
                    )
                dialogBinding.apply {
                    grantButton.text = string
                }

                // Any exception from Shizuku becomes a failure, and getOrNull then gives null.
                // Pre-v11 Shizuku, a denial and an error therefore all fall through to the request
                // branch.
                val hasShizukuPermission = Result.runCatching {
                    !Shizuku.isPreV11() &&
                            Shizuku.checkSelfPermission() ==
                            PackageManager.PERMISSION_GRANTED
                }
                if (hasShizukuPermission.getOrNull() == true) {
                    // The command runs against the activity's adbDialogBinding, not the
                    // dialogBinding passed to this listener.
                    val adbDialogBinding = activity.adbDialogBinding
                    activity.lifecycleScope.launch(block = RunCommandTask(activity,
                        adbDialogBinding))
                } else {
                    // The flag is set before requesting, and reset below if the request call
                    // itself throws.
                    activity.grantInProgress = true
                    val reqResult = Result.runCatching {
                        Shizuku.requestPermission(
                            5104
                        )
                    }

                    reqResult.exceptionOrNull()?.let { failure ->
                        // If requesting permission itself fails, reset the flag.
                        activity.grantInProgress = false
                        // Exceptions without a message fall back to the class's simple name, so
                        // the error text is never empty.
                        val message = failure.message ?: failure.javaClass.simpleName
                        val string =
                            activity.getString(
                                R.string.adb_dialog_request_failed,
                                message
                            )
                        activity.showDialogError(string)
                    }
                }
                return
            }
        }
    }
}
