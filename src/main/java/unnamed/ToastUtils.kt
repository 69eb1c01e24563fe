/*
 * Shows a short toast on the app context; all three entry points behave the same.
 */
package unnamed

import android.widget.Toast
import com.evravio.wallpaper.mrbzdd.App

object ToastUtils {
    @JvmStatic
    fun show(text: String) = Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun showToast(text: String) = show(text)

    @JvmStatic
    fun showError(text: String) = show(text)
}
