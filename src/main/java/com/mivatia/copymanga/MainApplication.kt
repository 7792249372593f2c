package com.mivatia.copymanga

import app.BaseApplication
import app.lambda.MultiCallbackLambda
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The app's Application: BaseApplication keeps the instance, registers the log collector and
 * installs the crash handler; then Koin starts with the modules of MultiCallbackLambda kind 7.
 */
class MainApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        // One Application per process on a device; Robolectric makes one per test in one JVM, so a
        // new one replaces the Koin of the one before.
        stopKoin()
        startKoin { MultiCallbackLambda(7, this@MainApplication)(this) }
    }
}
