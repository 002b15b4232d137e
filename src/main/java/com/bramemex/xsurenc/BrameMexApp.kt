package com.bramemex.xsurenc

import android.app.Application
import android.content.Context
import app.crash.CrashHandler

/**
 * Publishes the application context to the rest of the app and writes a crash log for any
 * uncaught exception before the previous handler runs.
 */
class BrameMexApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(Thread.getDefaultUncaughtExceptionHandler()))
    }

    companion object {
        lateinit var appContext: Context

        @JvmStatic
        fun requireAppContext(): Context = appContext
    }
}
