/*
 * Checks AppConfigViewModel's whole config cycle against real storage under Robolectric. An empty
 * store gives the first-launch config, saveConfig persists a config, and a new view model loads it
 * and applies it to SiteSettings and RouteSettings. resetConfig stores the defaults, and
 * updateSetting writes a boolean preference. Writes happen off the caller's thread, so each check
 * polls with waitFor until storage or the published state catches up.
 */
package app.tasks

import android.content.Context
import android.os.Looper
import app.BaseApplication
import app.config.ConfigSource
import app.network.api.MainApi
import app.network.api.RemoteSource
import app.startup.ConfigLoader
import com.mivatia.base.tools.extensions.DataStoreExtensions
import com.mivatia.mangax.copymanga.entity.AppConfig
import kotlinx.coroutines.runBlocking
import launcher.HostRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import settings.RouteSettings
import site.SiteSettings
import java.time.Duration

/** App config through AppConfigViewModel: loaded and published, saved, reset; a boolean setting saved. */
@RunWith(HostRunner::class)
class AppConfigViewModelTest {
    /**
     * No server is started for this Retrofit. The view model only needs a MainApi instance to
     * build RemoteSource.
     */
    private val api = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(MainApi::class.java)

    /**
     * ConfigSource.preferences is global. ConfigLoader sets it in the second test, so it is
     * cleared to keep that setting out of later tests.
     */
    @After fun unbind() { ConfigSource.preferences = null }

    /** Lets the main looper and the IO threads run until [value] gives non-null. */
    private fun <T> waitFor(value: () -> T?): T {
        // Each round advances the main looper by 10 ms, then sleeps 10 ms for IO threads. So it
        // gives up after 500 rounds, which is at least 5 s of real sleeping.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * While configState holds null, waitFor keeps polling until the view model publishes a config.
     */
    private fun loaded(viewModel: AppConfigViewModel) = waitFor { viewModel.configState.value as AppConfig? }

    @Test
    fun configLoadsSavesResetsAndSettingIsSaved() {
        // Nothing stored: the first-launch config is published.
        assertEquals(AppConfig(true), loaded(AppConfigViewModel(RemoteSource(api))))

        // The arguments, in order, are the first-init flag, two site URLs, route and resolution,
        // as the SiteSettings and RouteSettings checks below show.
        val chosen = AppConfig(false, "https://a.example/", "https://b.example/", "1", 1500)
        AppConfigViewModel(RemoteSource(api)).saveConfig(chosen)
        // saveConfig returns before the config is stored.
        waitFor { stored()?.takeIf { it == chosen } }
        // A fresh view model must load what the earlier one stored and also push it into
        // SiteSettings and RouteSettings.
        val second = AppConfigViewModel(RemoteSource(api))
        assertEquals(chosen, loaded(second))
        assertEquals("https://a.example/", SiteSettings.copyMangaSite)
        assertEquals("https://b.example/", SiteSettings.hotMangaSite)
        assertEquals("1", RouteSettings.route)
        assertEquals(1500, RouteSettings.resolution)

        // resetConfig sits on the companion and takes the view model. Storage must then hold the
        // default AppConfig(), which differs from the first-launch AppConfig(true).
        AppConfigViewModel.resetConfig(second)
        waitFor { stored()?.takeIf { it == AppConfig() } }
        assertEquals(AppConfig(), loaded(AppConfigViewModel(RemoteSource(api))))

        second.updateSetting("brief_update", true)
        // takeIf turns false into null, so the wait lasts until true has been written.
        waitFor { DataStoreExtensions.sharedPreferences().getBoolean("brief_update", false).takeIf { it } }
    }

    /**
     * Reads the config straight from storage, with no view model involved.
     */
    private fun stored() = runBlocking { AppConfig.loadConfig() }

    @Test
    fun configLoaderLoadsFromTheGivenPreferences() {
        val prefs = BaseApplication.instance.getSharedPreferences("start_config", Context.MODE_PRIVATE)
        // commit writes synchronously, so the JSON is in place before ConfigLoader reads it. The
        // site fields it leaves out load as null.
        prefs.edit().putString("app_config", """{"app_first_init":false,"route":"2","resolution":800}""").commit()
        runBlocking { ConfigLoader(prefs).load() }
        assertSame(prefs, ConfigSource.preferences)
        assertEquals(AppConfig(false, null, null, "2", 800), loaded(AppConfigViewModel(RemoteSource(api))))
    }
}
