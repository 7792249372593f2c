/*
 * Signs a user in, opens three comics and one book through the same client, then reads them back
 * from the comic and novel history endpoints and through ComicHistoryPagingSource.
 */
package app.network

import androidx.paging.PagingSource
import app.di.BaseInterceptor
import app.di.ExtraInterceptor
import app.history.paging.ComicHistoryPagingSource
import app.network.api.HistoryApi
import com.mivatia.module_main.model.resp.comic_history.ComicHistoryResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The browse-history family (HistoryApi): what the signed-in user opened, newest first, paged. */
class HistoryApiTest {
    private val server = LoopbackNet.startStub()
    private val client = LoopbackNet.client(BaseInterceptor(1), ExtraInterceptor(0))
    private val retrofit = LoopbackNet.retrofit("https://api.example.com/", client)

    @After fun stop() = LoopbackNet.stop(server)

    /**
     * Calls a detail path through the same client, so the signed-in token goes with it; the
     * response is closed unread.
     */
    private fun open(path: String) = client.newCall(Request.Builder().url("https://api.example.com$path").build()).execute().close()

    @Test fun historyListsWhatTheUserOpenedAndGuestsAreRefused() = runBlocking {
        val api = retrofit.create(HistoryApi::class.java)
        // Before signIn the token is empty, and the history call fails with the server's login
        // error.
        assertTrue(LoopbackNet.failure { api.getComicHistory(0, 30, "-datetime_updated").first() }.message!!.contains("login required"))

        LoopbackNet.signIn(retrofit, "reader", "secret123")
        listOf("mooncat", "paperdragon", "starkitchen").forEach { open("/api/v3/comic2/$it") }
        open("/api/v3/book/clocklib")

        val comics = api.getComicHistory(0, 2, "-datetime_updated").first().mResults!!
        // Limit 2 from offset 0 gives the last two opened, starkitchen then paperdragon, while
        // mTotal still counts all three comics; the book shows up only in the novel history.
        assertEquals(listOf("starkitchen", "paperdragon"), comics.mList.map { it.mPathWord })
        assertEquals(3, comics.mTotal)
        assertEquals(listOf("The Clockwork Library"), api.getNovelHistory(0, 30, "-datetime_updated").first().mResults!!.mList.map { it.mName })

        // The app's paging source over the same API: the next page starts after the first load.
        val source = ComicHistoryPagingSource { offset, limit -> api.getComicHistory(offset, limit, "-datetime_updated").first().mResults }
        val loaded = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        // A refresh with load size 2 yields nextKey 2, the offset after the two rows loaded.
        assertEquals(2, loaded.nextKey)
        assertEquals("Star Kitchen", (loaded.data[0] as ComicHistoryResult).mName)
    }
}
