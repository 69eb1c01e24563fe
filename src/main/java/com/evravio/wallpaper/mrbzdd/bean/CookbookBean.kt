/*
 * A cookbook with an id, an optional time, a title and its ingredient rows.
 */
package com.evravio.wallpaper.mrbzdd.bean

class CookbookBean(
    var id: Int = 0,
    var time: String? = null,
    var title: String = "",
    var goods: MutableList<CookbookGoodsBean> = mutableListOf()
)
