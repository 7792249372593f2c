package com.mivatia.copymanga

import android.os.Looper
import app.BaseApplication
import com.mivatia.copymanga.ui.activity.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        private val crashes = mutableListOf<Throwable>()

        /** Android's runtime installs a default handler before the app starts; so does the host here. */
        @BeforeClass
        @JvmStatic
        fun hostHandler() {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        }
    }

    @Test
    fun appStartsIntoMainActivity() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        assertSame(app, BaseApplication.instance)
        // The crash handler wraps the one that was there before: a crash still reaches it.
        val crash = IllegalStateException("boom")
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        assertSame(crash, crashes.last())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.findViewById(R.id.container))
    }
}
