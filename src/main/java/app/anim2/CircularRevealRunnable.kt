/*
 * Reveals a view by growing a circle from its centre over a set duration, and does nothing if the
 * view is no longer attached to a window.
 */
package app.anim2

import android.view.View
import android.view.ViewAnimationUtils

class CircularRevealRunnable(
    private val view: View,
    private val durationMs: Long
) : Runnable {
    override fun run() {
        if (!view.isAttachedToWindow) return

        view.visibility = View.VISIBLE
        val cx = view.width / 2
        val cy = view.height / 2
        val startRadius = 0f
        // From the centre the farthest corner is half the diagonal away, which never exceeds the
        // larger side, so this radius covers the whole view.
        val endRadius = maxOf(view.width, view.height).toFloat()

        val reveal = ViewAnimationUtils.createCircularReveal(
            view,
            cx, cy,
            startRadius,
            endRadius
        )
        reveal.duration = durationMs
        reveal.start()
    }
}
