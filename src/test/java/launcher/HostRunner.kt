package launcher

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox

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

    /**
     * No run or test reaches another address: before each test, an app host that is unset (no
     * README setting, or cleared by an earlier test) becomes a loopback port nothing listens on,
     * so a request takes the app's network error path. Tests that need answers start the
     * stand-in server (AppDriver).
     */
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val hosts = sandbox.bootstrappedClass<Any>(app.network.Hosts::class.java)
        val httpUrl = sandbox.bootstrappedClass<Any>(okhttp3.HttpUrl::class.java)
        val instance = hosts.getField("INSTANCE").get(null)
        for (name in listOf("Api", "Data")) {
            if (hosts.getMethod("get$name").invoke(instance) == null) {
                hosts.getMethod("set$name", httpUrl).invoke(instance, httpUrl.getMethod("get", String::class.java).invoke(null, "http://127.0.0.1:1"))
            }
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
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
