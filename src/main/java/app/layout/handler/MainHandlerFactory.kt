/*
 * Each call builds a new Handler bound to the main looper.
 */
package app.layout.handler

import android.os.Handler
import android.os.Looper

object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
