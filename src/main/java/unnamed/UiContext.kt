package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

/**
 * A ViewManager over an owner; removing and relaying out views work on the views themselves.
 */
interface UiContext<out T> : ViewManager {
    val context: Context
    val owner: T
    val view: View

    /**
     * A view with no ViewGroup parent is left as it is.
     */
    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        // Setting layoutParams also requests a new layout.
        view.layoutParams = params
    }
}
