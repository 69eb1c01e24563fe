/*
 * Receives child-view clicks with the adapter, the clicked view and the row position.
 */
package unnamed

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

interface OnItemChildClickListener {
    fun onItemChildClick(adapter: QuickAdapterBase<Any, BaseViewHolder>, view: View, position: Int)
}
