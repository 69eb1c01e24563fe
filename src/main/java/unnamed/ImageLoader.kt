package unnamed

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.io.IOException
import java.net.URL

/**
 * get().load(url)...into(view) reads the picture off the UI thread and shows it on the view
 * from the main thread.
 */
class ImageLoader private constructor() {
    private var url: String? = null
    private var crossFade = false
    private var centerCrop = false

    fun load(url: String) = apply { this.url = url }

    fun crossFade() = apply { crossFade = true }

    fun centerCrop() = apply { centerCrop = true }

    fun into(view: ImageView) {
        // With no url set, nothing is loaded.
        val url = url ?: return
        // A new thread on each call, with no cache, so every into() fetches again.
        Thread {
            val bitmap = try {
                // decodeStream gives null for data it cannot read. That, like an IOException,
                // leaves the view as it was.
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            } ?: return@Thread
            // A main-thread Handler, not view.post: a post from this thread while the view is
            // being attached can land in a run queue that is never run.
            Handler(Looper.getMainLooper()).post {
                if (centerCrop) view.scaleType = ImageView.ScaleType.CENTER_CROP
                view.setImageBitmap(bitmap)
                // Fades in from transparent over 300 ms.
                if (crossFade) {
                    view.alpha = 0f
                    view.animate().alpha(1f).duration = 300
                }
            }
        }.start()
    }

    companion object {
        @JvmStatic
        fun get() = ImageLoader()
    }
}
