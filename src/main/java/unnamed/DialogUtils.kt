package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * loadAd is a stand-in for the ad service, which is not rebuilt here: it shows no ad and leaves
 * the container empty.
 */
object DialogUtils {
    /**
     * Same as ViewClickHelper.bind: replaces any earlier click listener on view.
     */
    fun bindClick(view: View, action: () -> Unit) = ViewClickHelper.bind(view) { action() }

    fun loadAd(activity: Activity, container: ViewGroup, type: Int) {
    }
}
