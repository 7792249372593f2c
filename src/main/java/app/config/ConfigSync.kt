package app.config

import android.content.SharedPreferences

/** Points [source] at [preferences]: from its construction on, the config is read from and written to them. */
class ConfigSync(source: ConfigSource, preferences: SharedPreferences) {
    init {
        source.preferences = preferences
    }
}
