package launcher

import android.os.Looper
import android.provider.Settings
import android.view.Choreographer
import android.view.View
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.network.Hosts
import com.mivatia.copymanga.ui.activity.MainActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import stubs.StubServer
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs the app as a user starts it, against the stand-in server: [start] starts the server on a
 * free loopback port, points the app's hosts at it (the README's setting) and launches
 * MainActivity; [waitFor] lets the main thread and the network work until a condition holds.
 * As on a test device, animations are off and frames come only as the clock moves: otherwise
 * Robolectric runs the home banner's endless auto-scroll inside one idle, which never ends.
 */
class AppDriver {
    val server: StubServer = StubServer.start(0)
    lateinit var controller: ActivityController<MainActivity>
    private val hostsBefore = Hosts.api to Hosts.data

    val activity: MainActivity get() = controller.get()

    fun start(): AppDriver {
        wakeComposeDispatcher()
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ShadowChoreographer.setPaused(true)
        Hosts.api = server.url().toHttpUrl()
        Hosts.data = server.url().toHttpUrl()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return this
    }

    /**
     * Robolectric drops the main looper's messages after each test, but Compose's main dispatcher
     * lives on in the JVM: a test that ended while it waited for its own posted dispatch or frame
     * leaves it waiting for good, and no later screen recomposes. A start gives it back its posts,
     * as a new process would start with a new dispatcher.
     */
    private fun wakeComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val type = AndroidUiDispatcher::class.java
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            type.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
        type.getDeclaredMethod("postFrameCallback\$ui_release", Choreographer.FrameCallback::class.java)
            .invoke(dispatcher, Choreographer.FrameCallback {})
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main thread a frame (16 ms) at a time until [condition] holds; fails after [timeoutMs],
     * telling what [state] then reads.
     */
    fun waitFor(what: String, timeoutMs: Long = 30_000, state: () -> Any? = { null }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            if (runCatching(condition).getOrDefault(false)) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; seen: " + runCatching(state).getOrNull())
            Thread.sleep(20)
        }
    }

    /** The top fragment of the activity's container (the screen a user sees). */
    fun topFragment(activity: FragmentActivity = this.activity): Fragment? =
        activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /** Clicks [view] the way a tap does, after the click throttle's interval has passed. */
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        view.performClick()
        idle()
    }

    fun stop() {
        runCatching { controller.pause().stop().destroy() }
        server.stop()
        Hosts.api = hostsBefore.first
        Hosts.data = hostsBefore.second
    }
}
