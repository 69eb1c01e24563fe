/*
 * Binds ingredient rows. Every edit to a row's name and count fields is written straight into that
 * row's CookbookGoodsBean, and the choose icon shows the chosen flag. Clicks on the choose and
 * delete icons are registered as child clicks for the adapter's listener.
 */
package unnamed

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evravio.wallpaper.mrbzdd.R
import com.evravio.wallpaper.mrbzdd.bean.CookbookGoodsBean

/**
 * Ingredient rows: edits to the name and count are written back into the row's bean.
 */
class GoodsAdapter(activity: Activity) :
    QuickAdapterBase<CookbookGoodsBean, BaseViewHolder>(R.layout.item_cookbook_goods) {

    init {
        addChildClickViewIds(R.id.iv_choose, R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: CookbookGoodsBean) {
        bindInput(holder.getView(R.id.edt_name), item.name) { item.name = it }
        bindInput(holder.getView(R.id.edt_count), item.count) { item.count = it }
        holder.getView<View>(R.id.iv_choose).isSelected = item.isChoose
    }

    /**
     * A recycled row drops the watcher of the bean it showed before.
     */
    private fun bindInput(input: EditText, text: String, write: (String) -> Unit) {
        (input.tag as? TextWatcher)?.let { input.removeTextChangedListener(it) }
        // The text is set before the new watcher is added, so filling a row does not write back
        // into the bean.
        input.setText(text)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = write(s.toString())
        }
        input.addTextChangedListener(watcher)
        // The tag keeps the watcher so that the next bind of this view can remove it.
        input.tag = watcher
    }
}
