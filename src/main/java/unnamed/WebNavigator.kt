/*
 * One shared instance opens a URL with an ACTION_VIEW intent.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

class WebNavigator private constructor() {
    /**
     * Opens the page in a viewer of the system's.
     */
    fun openUrl(context: Context, url: String, title: String, type: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A context that is not an Activity has no task to start into, so the new-task flag is
        // needed.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        @JvmField
        val instance = WebNavigator()
    }
}
