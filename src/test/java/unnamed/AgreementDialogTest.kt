/*
 * Exercises AgreementDialog under Robolectric by showing it through AgreementDialog.launcher over
 * a freshly set-up Activity and then driving its buttons, its inline links and its key handling.
 * The listener appends a word to `calls` for each callback, so the tests can assert both which
 * callbacks fired and in what order. show() takes the dialog back from
 * ShadowDialog.getLatestDialog, so it expects the launcher to open exactly the dialog under test.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.evravio.wallpaper.mrbzdd.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AgreementDialogTest {
    /**
     * setup() runs the activity to resumed so it can host a dialog, and JUnit 4 makes a new test
     * instance, and so a new activity, for each test method.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val calls = mutableListOf<String>()

    private fun show(): AgreementDialog {
        AgreementDialog.launcher.show(activity, object : AgreementDialog.AgreementListener {
            override fun onDisagree() { calls += "disagree" }
            override fun onAgree() { calls += "agree" }
        })
        return ShadowDialog.getLatestDialog() as AgreementDialog
    }

    @Test
    fun disagreeKeepsTheDialogAndAgreeClosesIt() {
        val dialog = show()
        assertEquals("欢迎使用每日壁纸", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        // Disagreeing reports its callback but leaves the dialog open, which the next assertion
        // checks.
        dialog.findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.iv_agree).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("disagree", "agree"), calls)
    }

    @Test
    fun aLinkTapIsStoredAndOpensItsPage() {
        val agreement = show().findViewById<TextView>(R.id.tv_agreement)
        val text = agreement.text as Spanned
        // Index 1 picks the second ClickableSpan returned over the whole text, which is expected
        // to cover the bracketed service-agreement title.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java)[1]
        assertEquals("《用户服务协议》", text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
        // The colour comes from the first ForegroundColorSpan overlapping the link's range, not
        // from the ClickableSpan itself.
        val colour = text.getSpans(text.getSpanStart(link), text.getSpanEnd(link), ForegroundColorSpan::class.java)[0]
        assertEquals(Color.parseColor("#48C9E6"), colour.foregroundColor)

        // Calling onClick directly skips touch dispatch, yet it must still set the
        // "agreementDialogIsClick" flag in the "app" preferences and start a VIEW intent.
        link.onClick(agreement)
        assertTrue(activity.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("agreementDialogIsClick", false))
        val page = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // Only the page's path suffix is checked, so the host part of the URL can change without
        // breaking this test.
        assertTrue(page.dataString!!.endsWith("/e1d392fa5bc343afb5c4f8d5fbe18140.html"))
    }

    @Test
    fun backFinishesTheOwnerAndOtherKeysPassOn() {
        val dialog = show()
        // A non-back key must return false so the system keeps handling it, and it must leave the
        // owner running.
        assertFalse(dialog.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertFalse(activity.isFinishing)
        // The return value for back is not checked; only the owning activity's move to finishing
        // is.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
