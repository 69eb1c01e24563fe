/*
 * Carries the URL of a wallpaper's picture, which may be null.
 */
package com.evravio.wallpaper.mrbzdd.bean

class WallPaperBean(var url: String? = null)
