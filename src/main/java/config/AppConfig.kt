package config

/**
 * The app's switches read by code (not the saved config, which is
 * com.mivatia.mangax.copymanga.entity.AppConfig). [briefUpdateEnabled]: a home-banner page's
 * caption follows its banner's brief when the banner list changes (ComposeUtils BannerPage).
 */
object AppConfig {
    var briefUpdateEnabled: Boolean = true

    /** The preference (SavePreference) that keeps [briefUpdateEnabled]; LoadConfigTask reads it. */
    const val BRIEF_UPDATE_KEY = "brief_update"
}
