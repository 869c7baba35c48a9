/*
 * Provides a WindowManager, a main-thread handler and a per-mode overlay view map to each helper
 * instance. Static helpers style an overlay view for a TargetMode and decide whether a view's
 * window really carries FLAG_SECURE.
 */
package app.guard

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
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
    private var watermarkView: View? = null

    /**
     * Puts up the FLAG_SECURE overlay of the mode, full screen and untouchable, and takes down the
     * other mode's overlay. Returns false when the window could not be added.
     */
    fun show(mode: TargetMode): Boolean {
        overlayViews.keys.filter { it != mode }.forEach { remove(it) }
        if (overlayViews.containsKey(mode)) return true
        val view = View(context)
        applyOverlayMode(view, mode)
        return add(view, WindowManager.LayoutParams.FLAG_SECURE) { overlayViews[mode] = view }
    }

    fun isShowing(mode: TargetMode): Boolean = overlayViews[mode]?.let { isSecureView(it) } ?: false

    fun hideAll() {
        overlayViews.keys.toList().forEach { remove(it) }
    }

    /** Shows the app's name across the screen at the opacity, in percent. */
    fun showWatermark(opacityPercent: Int) {
        val view = watermarkView ?: android.widget.TextView(context).apply {
            text = context.getString(com.pelretix.app.R.string.app_name)
            textSize = 48f
            rotation = -30f
            gravity = android.view.Gravity.CENTER
            setTextColor(Color.GRAY)
        }.also { view -> add(view, 0) { watermarkView = view } }
        view.alpha = opacityPercent.coerceIn(0, 100) / 100f
    }

    fun hideWatermark() {
        watermarkView?.let { runCatching { windowManager.removeViewImmediate(it) } }
        watermarkView = null
    }

    private fun add(view: View, extraFlags: Int, onAdded: () -> Unit): Boolean {
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or extraFlags,
            PixelFormat.TRANSLUCENT
        )
        return runCatching { windowManager.addView(view, params) }.onSuccess { onAdded() }.isSuccess
    }

    private fun remove(mode: TargetMode) {
        overlayViews.remove(mode)?.let { runCatching { windowManager.removeViewImmediate(it) } }
    }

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
