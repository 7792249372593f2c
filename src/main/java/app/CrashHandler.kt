package app

import android.content.Context

/**
 * The app's default uncaught-exception handler; every crash is passed on to the handler that was
 * installed before it.
 */
class CrashHandler(
    private val context: Context,
    private val previous: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        previous.uncaughtException(thread, throwable)
    }
}
