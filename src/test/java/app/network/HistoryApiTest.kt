package app.network

import androidx.paging.PagingSource
import app.di.BaseInterceptor
import app.di.ExtraInterceptor
import app.history.paging.ComicHistoryPagingSource
import app.network.api.HistoryApi
import com.mivatia.module_main.model.resp.comic_history.ComicHistoryResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import session.TokenHolder

/** The browse-history family (HistoryApi) through the API-host rewrite, the token and the paging source. */
class HistoryApiTest {
    private val server = MockWebServer()

    @After fun stop() { Hosts.api = null; TokenHolder.token = ""; server.shutdown() }

    private fun page(offset: Int, total: Int, vararg names: String) =
        """{"code":200,"message":"请求成功","results":{"limit":30,"offset":$offset,"total":$total,"list":[""" +
            names.joinToString(",") { """{"name":"$it","path_word":"${it.lowercase()}"}""" } + "]}}"

    @Test fun historyPagesDecodeAndPage() = runBlocking {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        Hosts.api = server.url("/")
        TokenHolder.token = "tok"
        val api = LoopbackNet.retrofit("https://api.example.com/", LoopbackNet.client(BaseInterceptor(1), ExtraInterceptor(0)))
            .create(HistoryApi::class.java)

        server.enqueue(MockResponse().setBody(page(0, 2, "OnePiece", "Naruto")))
        val comics = api.getComicHistory(0, 30, "-datetime_updated").first()
        assertEquals(200, comics.mCode)
        assertEquals(listOf("onepiece", "naruto"), comics.mResults!!.mList.map { it.mPathWord })
        val seen = server.takeRequest()
        assertEquals("/api/v3/member/browse/comics?platform=3&_update=true&offset=0&limit=30&ordering=-datetime_updated", seen.path)
        assertEquals("Token tok", seen.getHeader("Authorization"))

        server.enqueue(MockResponse().setBody(page(30, 31, "Kino")))
        val novels = api.getNovelHistory(30, 30, "-datetime_updated").first()
        assertEquals("Kino", novels.mResults!!.mList.single().mName)
        assertEquals(31, novels.mResults!!.mTotal)
        assertEquals("/api/v3/member/browse/books?platform=3&_update=true&offset=30&limit=30&ordering=-datetime_updated", server.takeRequest().path)

        // The app's paging source over the same API: Paging's first load asks for 3 pages (90), and
        // the next page starts after them.
        server.enqueue(MockResponse().setBody(page(0, 100, "A", "B")))
        val source = ComicHistoryPagingSource { offset, limit -> api.getComicHistory(offset, limit, "-datetime_updated").first().mResults }
        val loaded = source.load(PagingSource.LoadParams.Refresh(null, 90, false)) as PagingSource.LoadResult.Page
        assertEquals(90, loaded.nextKey)
        assertEquals("A", (loaded.data[0] as ComicHistoryResult).mName)
        assertEquals("/api/v3/member/browse/comics?platform=3&_update=true&offset=0&limit=90&ordering=-datetime_updated", server.takeRequest().path)
    }
}
