package com.evravio.wallpaper.mrbzdd

import android.app.Application

/**
 * Keeps the app context for the helpers that take none.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Activities start only after this has run; reading instance before it throws.
        instance = this
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
