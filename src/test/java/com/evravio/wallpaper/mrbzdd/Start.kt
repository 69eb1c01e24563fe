/*
 * Chooses the screen from the screen system property and builds it, on a plain host activity where
 * one is needed. It then idles the main looper and prints every visible text or hint depth-first.
 * Finally it draws the root into a bitmap of the root's size for the PNG.
 */
package com.evravio.wallpaper.mrbzdd

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evravio.wallpaper.mrbzdd.activity.feedback.FeedbackActivity
import com.evravio.wallpaper.mrbzdd.activity.wallpager.WallpaperSetActivity
import com.evravio.wallpaper.mrbzdd.bean.WallPaperBean
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.AgreementDialog
import unnamed.CookbookEditDialog
import java.io.File

/**
 * Starts one screen under Robolectric, the app's host here, as the app opens it; prints its texts
 * and saves target/<screen>.png. Not a test: `mvn -q test -Dtest=Start -Dscreen=feedback`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val screen = System.getProperty("screen", "feedback")
        // A plain activity serves as the context for the dialogs and as the starter whose next
        // started intent opens the wallpaper screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root: View = when (screen) {
            "feedback" -> Robolectric.buildActivity(FeedbackActivity::class.java).setup().get().window.decorView
            "wallpaper" -> {
                WallpaperSetActivity.companion.start(host, WallPaperBean(System.getProperty("url")))
                val intent = shadowOf(host).nextStartedActivity
                val activity = Robolectric.buildActivity(WallpaperSetActivity::class.java, intent).setup().get()
                // Gives the background picture load up to five seconds, 100 rounds of 50 ms,
                // running posted main-thread work after each sleep.
                repeat(100) {
                    Thread.sleep(50)
                    shadowOf(Looper.getMainLooper()).idle()
                }
                activity.window.decorView
            }
            "agreement" -> {
                AgreementDialog.launcher.show(host, null)
                ShadowDialog.getLatestDialog().window!!.decorView
            }
            "cookbook" -> CookbookEditDialog(host).apply { show() }.window!!.decorView
            else -> throw IllegalArgumentException("screen: feedback, wallpaper, agreement or cookbook")
        }
        // Runs work still queued on the main looper before the texts are read and the root is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle()
        printTexts(root)
        // A root with zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/$screen.png")
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        // A TextView prints its text, or its hint when the text is empty; invisible or gone views
        // and their children are skipped.
        if (view is TextView && (view.text.isNotEmpty() || view.hint != null)) println(view.text.ifEmpty { view.hint })
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
