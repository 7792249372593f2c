package appcontext

import android.content.Context
import app.BaseApplication

/** The application context under the name the handlers use; it is [BaseApplication.instance]. */
object AppContext {
    val context: Context
        get() = BaseApplication.instance
}
