/*
 * Adds an overload that adapts the adapter's child-click lambda to OnItemChildClickListener. It
 * casts the adapter to the Any-typed form that the interface takes.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class QuickAdapterBase<T, VH : BaseViewHolder>(layoutResId: Int) : BaseQuickAdapter<T, VH>(layoutResId) {

    @Suppress("UNCHECKED_CAST")
    fun setOnItemChildClickListener(listener: OnItemChildClickListener) =
        setOnItemChildClickListener { adapter, view, position ->
            listener.onItemChildClick(adapter as QuickAdapterBase<Any, BaseViewHolder>, view, position)
        }
}
