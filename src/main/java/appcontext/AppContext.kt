package appcontext

import android.content.Context
import app.BaseApplication

/** The application context; it is [BaseApplication.instance]. */
object AppContext {
    val context: Context
        get() = BaseApplication.instance
}
