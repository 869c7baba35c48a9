/*
 * Provides a WindowManager, a main-thread handler and a per-mode overlay view map to each helper
 * instance. Static helpers style an overlay view for a TargetMode and decide whether a view's
 * window really carries FLAG_SECURE.
 */
package app.guard

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager

class OverlayWindowHelper(
    private val context: Context,
) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by TargetMode, so the map holds at most one overlay view per mode.
     */
    private val overlayViews = mutableMapOf<TargetMode, View>()

    companion object {
        /**
         * Styles an overlay view for the given mode: almost fully transparent for TRANSPARENT,
         * nearly opaque black for OPAQUE_MASK.
         */
        fun applyOverlayMode(view: View, mode: TargetMode) {
            when (mode) {
                TargetMode.TRANSPARENT -> {
                    // Alpha 1 of 255 in the colour plus view alpha 0.01 keeps the view present and
                    // drawn while leaving it effectively invisible.
                    view.setBackgroundColor(Color.argb(1, 0, 0, 0))
                    view.alpha = 0.01f
                }

                TargetMode.OPAQUE_MASK -> {
                    // OPAQUE_MASK: nearly opaque black
                    view.setBackgroundColor(Color.BLACK)
                    view.alpha = 0.98f
                }
            }
        }

        /**
         * A view is only considered secure if it is attached, visible, not laid out
         * with an empty size, and FLAG_SECURE is actually set on its window layout params.
         */
        fun isSecureView(view: View): Boolean {
            if (!view.isAttachedToWindow) return false
            if (view.visibility != View.VISIBLE || view.windowVisibility != View.VISIBLE) return false
            // A view not yet laid out skips the size check, so a zero-size view can still pass
            // before its first layout.
            if (view.isLaidOut && (view.width <= 0 || view.height <= 0)) return false
            // Params that are not WindowManager.LayoutParams yield flags 0, so such a view is
            // reported as not secure.
            val lp = view.layoutParams as? WindowManager.LayoutParams
            val flags = lp?.flags ?: 0
            return (flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
        }
    }
}
