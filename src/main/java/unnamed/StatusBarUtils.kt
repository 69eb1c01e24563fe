package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarUtils {
    /**
     * Adds the status bar's height to the view's top padding, so the view's content stays below it.
     */
    fun applyStatusBarPadding(activity: Activity, view: View) {
        // The platform's own dimen. If it is absent, the padding stays as it was.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    fun setTransparentStatusBar(activity: Activity) {
        activity.window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                // LAYOUT_STABLE keeps the insets steady as system bars show and hide.
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            statusBarColor = Color.TRANSPARENT
        }
    }
}
