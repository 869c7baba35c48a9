/*
 * Reloads the security log list using the activity's current level filter and search query. It
 * filters and counts on the IO dispatcher, then writes the totals, adapter items and empty-state
 * visibility back on the caller's context.
 */
package app.ui.actions

import android.view.View
import app.diagnostics.Severity
import com.pelretix.app.R
import com.pelretix.app.ui.logs.SecurityLogsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LogsLoader {
    /**
     * Views are touched after withContext returns to the caller's dispatcher, so this must be
     * called from a main-thread coroutine.
     */
    suspend fun load(activity: SecurityLogsActivity) {
        val shouldExceedLevel = activity.levelFilter
        val filteredEvents = activity.searchQuery

        // The loader returns the filtered items plus a pair of per-severity counts and a total.
        val (filteredItems, counts) = withContext(Dispatchers.IO) {
            LogSummaryLoader(activity, shouldExceedLevel, filteredEvents)
        }

        val (severityCounts, totalCount) = counts
        // Severities absent from the map count as 0.
        val errorCount = severityCounts[Severity.ERROR] ?: 0
        val warnCount = severityCounts[Severity.WARNING] ?: 0

        activity.binding.run {
            g.text = activity.getString(
                R.string.logs_summary,
                totalCount
            )
            a.text = activity.getString(
                R.string.logs_error_count,
                errorCount
            )
            h.text = activity.getString(
                R.string.logs_warn_count,
                warnCount
            )
        }

        activity.adapter.run {
            items = filteredItems
            // Rebinds every row, because the whole list is replaced.
            notifyDataSetChanged()
        }

        // Exactly one of c and b is visible: c when nothing matched, b otherwise.
        if (filteredItems.isEmpty()) {
            activity.binding.c.visibility = View.VISIBLE
            activity.binding.b.visibility = View.GONE
        } else {
            activity.binding.c.visibility = View.GONE
            activity.binding.b.visibility = View.VISIBLE
        }
    }
}
