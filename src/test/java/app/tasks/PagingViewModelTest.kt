/*
 * Checks that PagingViewModel, given a ComicHistoryPagingIntent, loads comic history pages through
 * HistoryApi into a PagingData flow. A MockWebServer on loopback serves one page. A bare
 * PagingDataPresenter collects it on the main scope while the test pumps the main looper. Finally
 * the test checks both the items and the request the pager sent.
 */
package app.tasks

import android.os.Looper
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.di.BaseInterceptor
import app.di.ExtraInterceptor
import app.intent.ComicHistoryPagingIntent
import app.network.Hosts
import app.network.LoopbackNet
import app.network.api.HistoryApi
import app.network.api.PagingRepository
import com.mivatia.module_main.model.resp.comic_history.ComicHistoryResult
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import launcher.HostRunner
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The browse-history view model: a ComicHistoryPagingIntent builds the comic history pages from HistoryApi. */
@RunWith(HostRunner::class)
class PagingViewModelTest {
    private val server = MockWebServer()

    /**
     * Hosts.api is global, so resetting it to null keeps later tests from sending requests to this
     * server's address.
     */
    @After fun stop() { Hosts.api = null; server.shutdown() }

    @Test
    fun firstPagingIntentPagesTheComicHistory() {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // Setting Hosts.api to the mock server is what sends the api.example.com calls built below
        // to it.
        Hosts.api = server.url("/")
        // A single queued response serves one page with total 2 and two items, named A and B.
        server.enqueue(MockResponse().setBody(
            """{"code":200,"message":"","results":{"limit":90,"offset":0,"total":2,"list":[""" +
                """{"name":"A","path_word":"a"},{"name":"B","path_word":"b"}]}}"""))
        val api = LoopbackNet.retrofit("https://api.example.com/", LoopbackNet.client(BaseInterceptor(1), ExtraInterceptor(0)))
            .create(HistoryApi::class.java)
        val viewModel = PagingViewModel(PagingRepository(api))
        viewModel.input(ComicHistoryPagingIntent())

        // A presenter with a no-op event hook is enough to keep the loaded items for snapshot().
        val presenter = object : PagingDataPresenter<Any>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<Any>) {}
        }
        val scope = MainScope()
        @Suppress("UNCHECKED_CAST")
        scope.launch { presenter.collectFrom(viewModel.comicHistoryFlow.first() as PagingData<Any>) }
        // Up to 300 rounds of 10 ms looper time plus 10 ms sleep. The loop stops as soon as both
        // items are present, and if they never arrive, the assertions below report it.
        for (i in 0 until 300) {
            if (presenter.snapshot().items.size == 2) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        scope.cancel()
        assertEquals(listOf("A", "B"), presenter.snapshot().items.map { (it as ComicHistoryResult).mName })
        // The path shows the defaults the pager sends: platform 3, offset 0, limit 90 and an empty
        // ordering.
        assertEquals("/api/v3/member/browse/comics?platform=3&_update=true&offset=0&limit=90&ordering=", server.takeRequest().path)
    }
}
