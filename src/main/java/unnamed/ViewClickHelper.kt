/*
 * Sets a view's click listener to run a no-argument callback. All three methods do the same, and
 * each replaces any earlier listener.
 */
package unnamed

import android.view.View

object ViewClickHelper {
    fun interface ClickCallback {
        fun onClick()
    }

    fun bind(view: View, callback: ClickCallback) = view.setOnClickListener { callback.onClick() }

    fun setClickCallback(view: View, callback: ClickCallback) = bind(view, callback)

    fun setClickListener(view: View, callback: ClickCallback) = bind(view, callback)
}
