/*
 * Handles the keyboard search action for two screens, chosen by kind. With kind 0 the owner is
 * SecurityLogsActivity; with any other kind it is ProtectedAppsActivity. In both cases the soft
 * keyboard is hidden.
 */
package app.ui.actions

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.pelretix.app.ui.logs.SecurityLogsActivity
import com.pelretix.app.ui.protectedapps.ProtectedAppsActivity

class EditorActionListener(
    private val owner: Any,
    private val kind: Int
) : TextView.OnEditorActionListener {

    /**
     * Returning false for non-search actions leaves them to default handling. Returning true
     * consumes the search action. A kind that does not match the owner's real type throws
     * ClassCastException at the cast.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val activity = owner as SecurityLogsActivity
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The window token comes from the search field rather than from v, the view that raised
                // the action.
                imm.hideSoftInputFromWindow(activity.binding.searchEditText.windowToken, 0)
                return true
            }
            else -> {
                val activity = owner as ProtectedAppsActivity
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    activity.searchEditText.windowToken,
                    0
                )
                return true
            }
        }
    }
}
