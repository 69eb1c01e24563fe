/*
 * On create, sets the layout, then runs initView and initData in that order. Permission results
 * are forwarded to PermissionUtils so that its pending request can finish.
 */
package com.evravio.wallpaper.mrbzdd.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import unnamed.PermissionUtils

abstract class BaseActivity : Activity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    /**
     * Looks the view up on every call; nothing is cached here unless a subclass overrides this.
     */
    open fun findCachedView(id: Int): View? = findViewById(id)

    open fun clearCachedViews() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }
}
