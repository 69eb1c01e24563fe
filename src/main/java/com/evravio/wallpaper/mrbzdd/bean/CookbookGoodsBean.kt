/*
 * One ingredient row: a name, a count held as text, and a chosen flag.
 */
package com.evravio.wallpaper.mrbzdd.bean

class CookbookGoodsBean(var name: String = "", var count: String = "", var isChoose: Boolean = false)
