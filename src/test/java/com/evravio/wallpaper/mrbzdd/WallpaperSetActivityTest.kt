/*
 * Runs the wallpaper screen against a local HTTP server that serves one generated 64-by-64 PNG.
 * The first test grants storage, waits for the preview and starts a download held at half. It
 * checks that back is consumed meanwhile, then releases the download and checks the saved file,
 * the media-scan broadcast and setting the wallpaper. The other tests follow a denied permission
 * to the settings page, and check the toasts for setting before a download and for having no
 * network.
 */
package com.evravio.wallpaper.mrbzdd

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evravio.wallpaper.mrbzdd.activity.wallpager.WallpaperSetActivity
import com.evravio.wallpaper.mrbzdd.bean.WallPaperBean
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WallpaperSetActivityTest {
    private val picture = ByteArrayOutputStream().also {
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()
    private val downloadGate = CountDownLatch(1)
    private var requests = 0

    /** Serves the picture; the second request (the download) stops halfway until downloadGate opens. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/wallpaper.png") { exchange ->
            exchange.sendResponseHeaders(200, picture.size.toLong())
            exchange.responseBody.use { body ->
                body.write(picture, 0, picture.size / 2)
                body.flush()
                // The response waits here for up to ten seconds after half the bytes are flushed,
                // so the test can see the halfway progress.
                if (++requests == 2) downloadGate.await(10, TimeUnit.SECONDS)
                body.write(picture, picture.size / 2, picture.size - picture.size / 2)
            }
        }
        // Started as the test instance is built, so each test has its own server, which stopServer
        // stops.
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun open(): WallpaperSetActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The URL carries the port the system chose, since the server was bound to port 0.
        WallpaperSetActivity.companion.start(host, WallPaperBean("http://127.0.0.1:${server.address.port}/wallpaper.png"))
        // The activity is built from the intent that start() fired, so it receives the bean the
        // way the app passes it.
        return Robolectric.buildActivity(WallpaperSetActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Polls every 20 ms for up to ten seconds, idling the main looper so that work posted from
     * background threads runs; fails on timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun showsDownloadsSavesAndSetsTheWallpaper() {
        // With storage already granted, the download click skips the rationale dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open()
        // The preview loads in the background; its drawable appears once the main-thread post
        // runs.
        waitFor { activity.findViewById<ImageView>(R.id.iv_photo).drawable != null }

        activity.findViewById<View>(R.id.ll_tv_download).performClick()
        waitFor { activity.findViewById<TextView>(R.id.tv_load_percent).text == "50%" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_download).visibility)
        // While the download is held at half, the back key must be consumed rather than close the
        // screen.
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // Releases the held response so the download can complete.
        downloadGate.countDown()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_tv_download).visibility)
        // The last broadcast must be a media scan of a file in the Pictures folder.
        val scan = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.action)
        assertTrue(File(scan.data!!.path!!).run { exists() && parentFile!!.name == "Pictures" })

        // Setting now succeeds, finishes the activity and leaves a system wallpaper bitmap.
        activity.findViewById<View>(R.id.tv_set).performClick()
        waitFor { activity.isFinishing }
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun deniedPermissionEndsInTheTipDialog() {
        // No permission is granted here, so the download click shows the rationale dialog first.
        val activity = open()
        activity.findViewById<View>(R.id.ll_tv_download).performClick()
        val rationale = ShadowDialog.getLatestDialog()
        assertTrue(rationale.findViewById<TextView>(R.id.tv_content).text.contains("存储权限"))
        rationale.findViewById<View>(R.id.tv_sure).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Feeds a denial for every requested permission back through the activity's result
        // callback.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })

        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip.findViewById<TextView>(R.id.tv_permission_content).text.contains("存储权限"))
        // The tip dialog's settings button must open this app's details page in settings.
        tip.findViewById<View>(R.id.bt_setting).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
    }

    @Test
    fun asksForTheNetworkAndForADownloadFirst() {
        val activity = open()
        // Before any download, the set button must only show a toast.
        activity.findViewById<View>(R.id.tv_set).performClick()
        assertEquals("请下载后再来设置哦", ShadowToast.getTextOfLatestToast())
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the download click must only show a toast and leave the screen
        // open.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        activity.findViewById<View>(R.id.ll_tv_download).performClick()
        assertEquals("网络连接异常！", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
