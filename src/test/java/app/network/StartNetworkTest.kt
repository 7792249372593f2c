package app.network

import android.widget.TextView
import app.api.ApiService
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.mivatia.base.tools.extensions.JsonHolder
import com.mivatia.copymanga.R
import com.mivatia.mangax.copymanga.getImageUrl
import com.mivatia.module_mine.model.resp.MineLoginResultsOkResp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import launcher.AppDriver
import launcher.HostRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog

/**
 * The app started as a user starts it, with the hosts setting pointing at the stand-in server:
 * what it loads at start (the first launch's update info through MainApi and the data client, the
 * home page through the API client, the covers through Coil's loader) comes from that server.
 */
@RunWith(HostRunner::class)
class StartNetworkTest {
    private val app = AppDriver()

    @After fun stop() = app.stop()

    @Test fun firstStartLoadsUpdateInfoHomePageAndImagesFromTheStandInServer() {
        app.start()
        app.waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.panel_title)!!.text
        assertEquals("New version 1.5.0", title.toString()) // updateInfo.json of stubs' data set

        app.waitFor("the home page's covers") { app.server.requests().any { it.startsWith("GET /images/cover-") } }
        val seen = app.server.requests()
        assertTrue(seen.toString(), seen.any { it.startsWith("GET /sample-user/sample-app/-/raw/main/updateInfo.json") })
        assertTrue(seen.toString(), seen.any { it.startsWith("GET /api/v3/h5/homeIndex") })
    }

    @Test fun theAvatarOnTheFixedImageHostIsLoadedFromTheStandInServer() {
        app.start()
        val login = runBlocking { GlobalContext.get().get<ApiService>().login("reader", "secret123", "1", "freeSite", "1").first() }
        val icon = JsonHolder.moshi.adapter(MineLoginResultsOkResp::class.java).fromJsonValue(login.mResults)!!.mIconUrl

        // The address TaskDispatcher builds for the account's avatar (onLoginResult), through Coil's loader.
        val request = ImageRequest.Builder(app.activity).data(getImageUrl("https://hi77-overseas.mangafuna.xyz/" + icon)).build()
        val loading = Coil.imageLoader(app.activity).enqueue(request)
        app.waitFor("the avatar") { loading.job.isCompleted }
        assertTrue(runBlocking { loading.job.await() } is SuccessResult)
        assertTrue(app.server.requests().contains("GET /images/avatar-reader.png"))
    }
}
