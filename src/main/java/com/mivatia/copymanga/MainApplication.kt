package com.mivatia.copymanga

import app.BaseApplication

/**
 * The app's Application: BaseApplication keeps the instance, registers the log collector and
 * installs the crash handler.
 */
class MainApplication : BaseApplication()
