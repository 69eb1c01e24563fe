/*
 * Creates the presenter before BaseActivity's onCreate runs, so initView and initData already see
 * it.
 */
package com.evravio.wallpaper.mrbzdd.base

import android.os.Bundle

abstract class BaseMvpActivity<V, P> : BaseActivity() {
    var presenter: P? = null
        private set

    abstract fun createPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = createPresenter()
        super.onCreate(savedInstanceState)
    }
}
