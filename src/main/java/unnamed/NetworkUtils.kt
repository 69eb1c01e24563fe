/*
 * Reports whether the active network is connected; having no active network counts as unavailable.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.evravio.wallpaper.mrbzdd.App

object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val manager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
