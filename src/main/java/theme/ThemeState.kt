package theme

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import appcontext.AppContext

/** The app's theme state: whether the dark theme is on (the night mode set, else the system's). */
object ThemeState {
    val darkMode: Boolean
        get() = when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> (AppContext.context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
}
