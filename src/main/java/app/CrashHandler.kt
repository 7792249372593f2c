package app

import android.content.Context
import com.mivatia.copymanga.ui.activity.CrashActivity

/**
 * The app's default uncaught-exception handler: every crash opens the crash screen
 * (CrashActivity, in a process of its own) and is then passed on to the handler that was
 * installed before it.
 */
class CrashHandler(
    private val context: Context,
    private val previous: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // A throwable that cannot be put in the intent must not keep the crash from passing on.
        runCatching { context.startActivity(CrashActivity.intent(context, throwable)) }
        previous.uncaughtException(thread, throwable)
    }
}
