/*
 * Checks the whole crash path. The installed default handler records the exception and starts
 * CrashActivity. The Compose screen shows the stack trace, and its share button writes a log file
 * to the external cache and starts a chooser for it. The screen is driven through its semantics
 * tree, and the main looper is idled after each step so queued work finishes.
 */
package com.mivatia.copymanga

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.mivatia.copymanga.ui.activity.CrashActivity
import java.io.File
import launcher.HostCrashes
import launcher.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * An uncaught crash opens the crash screen and is still passed on; its "Share crash logs"
 * button runs CrashReportLauncher: the device's `logcat` (the stand-in in stubs/bin, on the
 * tests' PATH) dumps the log to a file, the device info is added and the file is shared.
 */
@RunWith(HostRunner::class)
class CrashReportTest {
    @Test
    fun crashOpensCrashScreenWhoseButtonReportsTheLog() {
        val app = RuntimeEnvironment.getApplication()
        val crash = IllegalStateException("boom")
        // The handler is called directly on the test thread instead of by throwing, so the test
        // keeps running.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        // HostCrashes must hold this exact exception, which shows the crash was passed on as well
        // as handled.
        assertSame(crash, HostCrashes.crashes.last())
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, started.component!!.className)

        val activity = Robolectric.buildActivity(CrashActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Compose content has no plain views to search, so the test reads the merged semantics
        // tree of the first ViewRootForTest found.
        val nodes = findRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
        val texts = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(texts.any { it.startsWith("java.lang.IllegalStateException: boom") })
        // Finds the node carrying the share button's text and calls its click action directly, as
        // a tap would.
        nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Share crash logs" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // The log file in the external cache must contain the app version line added with the
        // device info.
        val logFile = File(activity.externalCacheDir, "CopyMangaX_Crash_Logs.txt")
        assertTrue(logFile.readText().contains("App version: 1.4.0 (23)"))
        // The report is expected to finish without showing any toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast())

        // The share goes out as a chooser wrapping an intent whose stream is a content URI from
        // the app's provider authority.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.mivatia.copymanga.provider", "${uri.scheme}://${uri.authority}")
    }

    /**
     * Depth-first search that returns the first view, in child order, that implements
     * ViewRootForTest, or null.
     */
    private fun findRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }
}
