/*
 * Sets a TextView's text color through a single static-style call.
 */
package unnamed

import android.widget.TextView

object TextViewUtils {
    fun setTextColor(textView: TextView, color: Int) = textView.setTextColor(color)
}
