/*
 * Shows a bottom-anchored dialog that either creates a new cookbook or edits the one passed in,
 * holding a title and a list of goods rows. onCreate sizes the window and then initViews fills the
 * title and rows from the given cookbook, or picks a fresh id and adds one blank row. Row delete
 * and choose clicks are handled on the adapter, and the add icon appends rows. Saving checks the
 * title and every row, writes through CookbookRepository, stores the new id counter for new
 * cookbooks only, notifies the SaveListener and closes.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evravio.wallpaper.mrbzdd.R
import com.evravio.wallpaper.mrbzdd.bean.CookbookBean
import com.evravio.wallpaper.mrbzdd.bean.CookbookGoodsBean

/**
 * 底部编辑 / 新增菜谱弹窗
 */
class CookbookEditDialog(
    private val activity: Activity,
    private val cookbook: CookbookBean? = null
) : Dialog(activity, R.style.UpdateDialog) {

    /**
     * Called only after a save that passed validation, just before the dialog dismisses.
     */
    interface SaveListener {
        fun onSaved()
    }

    /**
     * In edit mode this is the existing cookbook's id; in add mode it is one above the stored
     * counter.
     */
    private var cookbookId = 0
    private var isEditMode = false
    private var time: String = ""
    private var adapter: GoodsAdapter? = null
    private var listener: SaveListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bottom_add_cookbook)
        // Both outside touches and the back key are blocked, so the dialog closes only through the
        // close icon or a successful save.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // The window is pinned to the bottom and stretched to full width, with height following
        // the content.
        window?.apply {
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = lp
        }

        initViews()
    }

    private fun initViews() {
        findViewById<RecyclerView>(R.id.rv_cookbook).layoutManager = LinearLayoutManager(activity)
        adapter = GoodsAdapter(activity)
        findViewById<RecyclerView>(R.id.rv_cookbook).adapter = adapter

        if (cookbook == null) {
            isEditMode = false
            // Next id continues from the stored one, or starts over when no cookbook exists
            cookbookId = if (CookbookRepository.getCookbooks().isEmpty()) {
                0
            } else {
                getCookbookId()
            }
            // For example, a stored counter of 5 gives id 6, while an empty repository gives id 1
            // whatever the counter holds.
            cookbookId++
            adapter?.addData(CookbookGoodsBean())
        } else {
            isEditMode = true
            cookbookId = cookbook.id
            time = cookbook.time ?: ""
            findViewById<EditText>(R.id.edt_title).setText(cookbook.title)
            // The counter is set by hand here because setText runs before the TextWatcher is
            // attached below, so the watcher would not update it for the loaded title.
            findViewById<TextView>(R.id.tv_title_count).text = "${findViewById<EditText>(R.id.edt_title).text.length}/12"
            adapter?.setList(cookbook.goods)
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }

        findViewById<EditText>(R.id.edt_title).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the current length against 12, e.g. "5/12".
                findViewById<TextView>(R.id.tv_title_count).text = "${findViewById<EditText>(R.id.edt_title).text.length}/12"
            }
        })

        ViewClickHelper.setClickListener(findViewById(R.id.iv_add), object : ViewClickHelper.ClickCallback {
            override fun onClick() {
                adapter?.addData(CookbookGoodsBean())
            }
        })

        adapter?.setOnItemChildClickListener(GoodsChildClickHandler)

        ViewClickHelper.setClickListener(findViewById(R.id.tv_save), object : ViewClickHelper.ClickCallback {
            override fun onClick() {
                saveCookbook()
            }
        })
    }

    /**
     * A single shared handler that works on whichever adapter passes the click in. A position
     * whose item is not a CookbookGoodsBean is ignored. Choose flips isChoose and puts the same
     * item back at its position so the row redraws.
     */
    object GoodsChildClickHandler : OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: QuickAdapterBase<Any, BaseViewHolder>,
            view: View,
            position: Int
        ) {
            val goods = adapter.getItem(position) as? CookbookGoodsBean ?: return
            when (view.id) {
                R.id.iv_delete -> adapter.remove(goods)
                R.id.iv_choose -> {
                    goods.isChoose = !goods.isChoose
                    adapter.setData(position, goods)
                }
                else -> {}
            }
        }
    }

    private fun saveCookbook() {
        // The title is trimmed, so a title of only spaces counts as empty.
        val title = findViewById<EditText>(R.id.edt_title).text.toString().trim()
        if (title.isEmpty()) {
            ToastUtils.show("请输入标题")
            return
        }
        // The rows are copied into a new list, but the row objects are the same ones the adapter
        // shows.
        val goodsList = adapter?.data?.toMutableList() ?: mutableListOf()

        // An empty row list counts as incomplete, and so does any row with an empty name or count.
        // For example, two rows where the second has count "" give the toast below.
        var isImperfect = goodsList.isEmpty()
        for (goods in goodsList) {
            if (goods.name.isEmpty() || goods.count.isEmpty()) {
                isImperfect = true
                break
            }
        }

        if (!isImperfect) {
            val bean = CookbookBean()
            // Only a new cookbook moves the counter on; an edit keeps the highest id issued.
            if (!isEditMode) saveCookbookId(cookbookId)
            bean.id = cookbookId
            // An edit keeps the original time; a new cookbook takes the current time.
            bean.time = cookbook?.time ?: DateUtils.currentTime()
            bean.title = title
            bean.goods = goodsList

            // Whether a cookbook was passed in decides update versus add, matching isEditMode.
            if (cookbook != null) {
                CookbookRepository.updateCookbook(bean)
            } else {
                CookbookRepository.addCookbook(bean)
            }

            listener?.onSaved()
            dismiss()
        } else {
            ToastUtils.show("请完整输入内容")
        }
    }

    /**
     * The counter stored under "cookbook_id" holds the last id given to a new cookbook.
     */
    private fun getCookbookId(): Int = SpUtils.getInt("cookbook_id")
    private fun saveCookbookId(id: Int) { SpUtils.putInt("cookbook_id", id) }

    /**
     * Returns the dialog so that setListener can be chained before show().
     */
    fun setListener(listener: SaveListener?): CookbookEditDialog {
        this.listener = listener
        return this
    }
}
