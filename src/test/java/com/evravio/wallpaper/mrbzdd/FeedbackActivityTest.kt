/*
 * Drives the feedback screen under Robolectric in one pass. It checks the title, the text colors
 * of the type options, and copying the contact number from a dialog. It then checks the phone and
 * content validation before a submit that finishes the activity.
 */
package com.evravio.wallpaper.mrbzdd

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.evravio.wallpaper.mrbzdd.activity.feedback.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Test
    fun picksTypeValidatesSubmitsAndCopiesTheContact() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        assertEquals("意见反馈", activity.findViewById<TextView>(R.id.tv_title).text.toString())

        // After picking rb_ts, its text must take the darker color and rb_jy's the lighter one.
        activity.findViewById<RadioButton>(R.id.rb_ts).performClick()
        assertEquals(Color.parseColor("#383838"), activity.findViewById<RadioButton>(R.id.rb_ts).currentTextColor)
        assertEquals(Color.parseColor("#888888"), activity.findViewById<RadioButton>(R.id.rb_jy).currentTextColor)

        activity.findViewById<TextView>(R.id.tv_lxkf).performClick()
        // The contact dialog is the latest dialog shown; copying must put the number on the
        // clipboard, show a toast and close the dialog.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.tv_copy).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1234567890", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)

        val phone = activity.findViewById<EditText>(R.id.et_phone)
        val idea = activity.findViewById<EditText>(R.id.et_idea)
        val commit = activity.findViewById<TextView>(R.id.tv_commit)
        // A ten-digit number with surrounding spaces must be rejected by the phone check.
        phone.setText(" 1380000000 ")
        idea.setText("壁纸很好看")
        commit.performClick()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())

        // Eleven digits with spaces pass the phone check, so blank content now yields the
        // empty-field toast and the screen stays open.
        phone.setText(" 13800000000 ")
        idea.setText("  ")
        commit.performClick()
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // With a valid phone and content, the submit shows its toast and finishes the activity.
        idea.setText("壁纸很好看")
        commit.performClick()
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
