package launcher

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric as the Android host: before any app is created, a default crash handler stands
 * where Android's runtime always installs one (BaseApplication wraps it). Crashes that reach it
 * are kept in [HostCrashes], which tests read from inside the sandbox too.
 */
class HostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> HostCrashes.crashes.add(e) }
        }
    }

    override fun createClassLoaderConfig(method: FrameworkMethod?): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass(HostCrashes::class.java)
            .build()
}

/** The crashes that reached the host's default handler. */
object HostCrashes {
    val crashes = mutableListOf<Throwable>()
}
