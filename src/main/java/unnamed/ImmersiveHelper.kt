package unnamed

import android.app.Activity
import android.view.View

object ImmersiveHelper {
    /**
     * Adds to the existing top padding, so a second call pads twice.
     */
    fun setTopView(activity: Activity, view: View) = StatusBarUtils.applyStatusBarPadding(activity, view)

    /**
     * true gives dark status-bar icons, for a light background; false gives light ones.
     */
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        val decorView = activity.window.decorView
        // Only the light-status-bar bit changes; the other flags on the decor view are kept.
        decorView.systemUiVisibility = if (light) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
