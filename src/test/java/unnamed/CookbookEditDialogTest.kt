/*
 * Drives CookbookEditDialog end to end and checks the results in CookbookRepository. open() builds
 * either an empty dialog or one loaded from an existing cookbook, and idles the main looper so the
 * RecyclerView has laid out its rows. save() fills in the title and the row fields and taps save,
 * so each test reads as a sequence of saves followed by checks on the repository, the toasts and
 * the dialog's visibility. The first test expects the repository to start empty, because it
 * asserts that ids begin at 1.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evravio.wallpaper.mrbzdd.R
import com.evravio.wallpaper.mrbzdd.bean.CookbookBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CookbookEditDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Idling runs the posted layout pass; without it, rv_cookbook would have no child views for
     * row() to find.
     */
    private fun open(cookbook: CookbookBean? = null) = CookbookEditDialog(activity, cookbook).apply {
        show()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * getChildAt returns laid-out child views rather than adapter positions, so an index is only
     * valid after the looper has been idled.
     */
    private fun CookbookEditDialog.row(index: Int) = findViewById<RecyclerView>(R.id.rv_cookbook).getChildAt(index)

    /**
     * goods are flattened name/count pairs: even index i fills the name of row i/2 and odd index i
     * fills its count, so ("鸡蛋", "2") fills name and count of row 0.
     */
    private fun CookbookEditDialog.save(title: String, vararg goods: String): CookbookEditDialog = apply {
        findViewById<EditText>(R.id.edt_title).setText(title)
        goods.forEachIndexed { index, value ->
            row(index / 2).findViewById<EditText>(if (index % 2 == 0) R.id.edt_name else R.id.edt_count).setText(value)
        }
        findViewById<View>(R.id.tv_save).performClick()
    }

    @Test
    fun savesNewCookbooksAndEditsThemInPlace() {
        var saved = 0
        // setListener returns the dialog itself, which lets save() be chained on its result.
        val first = open().setListener(object : CookbookEditDialog.SaveListener {
            override fun onSaved() { saved++ }
        })
        first.save("早餐", "鸡蛋", "2")
        assertFalse(first.isShowing)
        assertEquals(1, saved)
        open().save("午餐", "米饭", "1碗")
        val a = CookbookRepository.getCookbooks()[0]
        assertEquals(listOf(1, 2), CookbookRepository.getCookbooks().map { it.id })

        val edit = open(a)
        // The counter shows the loaded title's length over 12, so a two-character title reads
        // "2/12".
        assertEquals("2/12", edit.findViewById<TextView>(R.id.tv_title_count).text.toString())
        assertEquals("鸡蛋", edit.row(0).findViewById<EditText>(R.id.edt_name).text.toString())
        edit.save("早饭", "鸡蛋", "3")
        val edited = CookbookRepository.getCookbooks()[0]
        // Editing keeps the id and the original time and replaces only the title and the goods.
        assertEquals(listOf(1, "早饭", "3", a.time), listOf(edited.id, edited.title, edited.goods[0].count, edited.time))

        // The next new cookbook gets id 3, so editing neither uses up an id nor adds a new entry.
        open().save("晚餐", "面", "1")
        assertEquals(listOf(1, 2, 3), CookbookRepository.getCookbooks().map { it.id })
    }

    @Test
    fun rowsAreAddedChosenAndDeletedAndIncompleteInputIsRefused() {
        val dialog = open()
        // An empty title is rejected before any row is checked.
        dialog.save("")
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        // A fresh dialog already has one blank row, and a title with that blank row is refused.
        dialog.save("早餐")
        assertEquals("请完整输入内容", ShadowToast.getTextOfLatestToast())

        dialog.findViewById<View>(R.id.iv_add).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_cookbook)
        assertEquals(2, list.childCount)
        // Choosing a row marks its choose icon as selected.
        dialog.row(1).findViewById<View>(R.id.iv_choose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.row(1).findViewById<View>(R.id.iv_choose).isSelected)
        // Deleting row 0 leaves one child, the chosen row, which moves to index 0.
        dialog.row(0).findViewById<View>(R.id.iv_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.childCount)
        // The remaining row is still blank, so saving is refused and the dialog stays open.
        dialog.save("早餐")
        assertEquals("请完整输入内容", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
    }
}
