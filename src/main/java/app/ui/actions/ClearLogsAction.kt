/*
 * Clears stored logs on the IO dispatcher, then reloads the list and toasts on the caller's
 * context, so the reload sees the cleared state.
 */
package app.ui.actions

import android.widget.Toast
import com.pelretix.app.R
import com.pelretix.app.ui.logs.SecurityLogsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ClearLogsAction {
    suspend fun run(activity: SecurityLogsActivity) {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, ClearLogsTask(activity, null) as suspend CoroutineScope.() -> Int)
        activity.loadLogs()
        Toast.makeText(activity, R.string.logs_cleared, Toast.LENGTH_SHORT).show()
    }
}
