/*
 * Reloads the security log list using the activity's current level filter and search query. It
 * filters and counts on the IO dispatcher, then writes the totals, adapter items and empty-state
 * visibility back on the caller's context.
 */
package app.ui.actions

import android.view.View
import app.diagnostics.SecurityEvent
import app.diagnostics.Severity
import com.pelretix.app.R
import com.pelretix.app.ui.logs.SecurityLogsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LogsLoader {
    /**
     * Views are touched after withContext returns to the caller's dispatcher, so this must be
     * called from a main-thread coroutine.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun load(activity: SecurityLogsActivity) {
        val shouldExceedLevel = activity.levelFilter
        val filteredEvents = activity.searchQuery

        // The loader returns the filtered items plus a pair of per-severity counts and a total.
        val (filteredItems, counts) = withContext(
            Dispatchers.IO,
            LogSummaryLoader(activity, shouldExceedLevel, filteredEvents, null)
                as suspend CoroutineScope.() -> Pair<List<SecurityEvent>, Pair<Map<Severity, Int>, Int>>
        )

        val (severityCounts, totalCount) = counts
        // Severities absent from the map count as 0.
        val errorCount = severityCounts[Severity.ERROR] ?: 0
        val warnCount = severityCounts[Severity.WARNING] ?: 0

        activity.binding.run {
            toolbarTitle.text = activity.getString(
                R.string.logs_summary,
                totalCount
            )
            countText.text = activity.getString(
                R.string.logs_error_count,
                errorCount
            )
            totalText.text = activity.getString(
                R.string.logs_warn_count,
                warnCount
            )
        }

        activity.adapter.run {
            items = filteredItems
            // Rebinds every row, because the whole list is replaced.
            notifyDataSetChanged()
        }

        // Exactly one of the empty state and the list is visible: the empty state when nothing
        // matched, the list otherwise.
        if (filteredItems.isEmpty()) {
            activity.binding.emptyState.visibility = View.VISIBLE
            activity.binding.recyclerView.visibility = View.GONE
        } else {
            activity.binding.emptyState.visibility = View.GONE
            activity.binding.recyclerView.visibility = View.VISIBLE
        }
    }
}
