/*
 * Boots the application on the host, then checks in order that the application object is the
 * shared base instance, that the default uncaught-exception handler hands crashes on to
 * HostCrashes, and that MainActivity sets up with its container view.
 */
package com.mivatia.copymanga

import android.os.Looper
import app.BaseApplication
import com.mivatia.copymanga.ui.activity.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import launcher.HostCrashes
import launcher.HostRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(HostRunner::class)
class StartTest {
    @Test
    fun appStartsIntoMainActivity() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        assertSame(app, BaseApplication.instance)
        // The crash handler wraps the one that was there before: a crash still reaches it.
        val crash = IllegalStateException("boom")
        // The `!!` fails the test at once if no default handler is installed.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        assertSame(crash, HostCrashes.crashes.last())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling runs the work posted to the main thread, so views added after setup exist before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.findViewById(R.id.container))
    }
}
