package com.mivatia.base.tools.extensions

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import app.BaseApplication
import com.google.android.material.snackbar.Snackbar

/** The log tag of the app's messages. */
private const val TAG = "CopyMangaX"

/**
 * Shows [msg] as a toast of the application; from another thread it is posted to the main thread.
 * [duration] is Toast.LENGTH_SHORT or LENGTH_LONG (other values show a short toast, as Android does).
 */
@JvmName("toastText")
fun toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    val show = Runnable { Toast.makeText(BaseApplication.instance, msg, duration).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
}

/** Shows this text as a toast; see [toast]. */
fun String.toast(duration: Int = Toast.LENGTH_SHORT) = toast(this, duration)

/** Shows [msg] in a short snackbar on [view]. */
fun showSnackBar(view: View, msg: String) {
    Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show()
}

/** Writes [msg] to the log at info level. */
fun logMessage(msg: String) {
    Log.i(TAG, msg)
}

/** Writes this text to the log at error level. */
fun String.logError() {
    Log.e(TAG, this)
}
