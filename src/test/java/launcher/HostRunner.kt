package launcher

import org.robolectric.RobolectricTestRunner

/**
 * Robolectric as the Android host: before any app is created, a default crash handler stands
 * where Android's runtime always installs one (BaseApplication wraps it). Crashes that reach it
 * are kept in [crashes].
 */
class HostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        val crashes = mutableListOf<Throwable>()

        init {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
            }
        }
    }
}
