/*
 * Drives the home, discover, book-info, reader and mine APIs against a stub server started per
 * test and checks the decoded results. It also checks state the server keeps per account. JUnit
 * builds a new instance for each test, so each test gets a fresh server and a fresh Retrofit. In
 * tests that sign in, requests made before LoopbackNet.signIn act as a guest and requests made
 * after it act as that account.
 */
package app.network

import app.di.BaseInterceptor
import app.di.ExtraInterceptor
import com.mivatia.module_book.api.BookInfoApi
import com.mivatia.module_book.api.ReaderApi
import com.mivatia.module_discover.api.DiscoverApi
import com.mivatia.module_home.api.HomeApi
import com.mivatia.module_mine.api.MineApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The screens' API families (home, discover, book info, reader, mine) through the app's call adapter against the stand-in server. */
class ModuleApisTest {
    private val server = LoopbackNet.startStub()
    /**
     * All APIs in a test are created from this one Retrofit, so a sign-in made through it applies
     * to every API created from it. The api.example.com base is expected to reach the stub server
     * through BaseInterceptor(1) and ExtraInterceptor(0).
     */
    private val retrofit = LoopbackNet.retrofit("https://api.example.com/", LoopbackNet.client(BaseInterceptor(1), ExtraInterceptor(0)))

    @After fun stop() = LoopbackNet.stop(server)

    @Test fun homeGivesBannersRecommendationsSearchAndTopics() = runBlocking {
        val api = retrofit.create(HomeApi::class.java)
        // mResults is nullable, so !! makes a missing result fail the test with a
        // NullPointerException instead of a vaguer assertion.
        val home = api.getHomeIndex().first().mResults!!
        assertEquals("${server.url()}/images/banner-mooncat.png", home.mBanners[0].mImgUrl)
        assertEquals(listOf("paperdragon", "mooncat", "starkitchen"), home.mRecComics!!.mList.map { it.mPathWord })
        // The query "CAT" must match "Moon Cat Detective", so the search is expected to ignore
        // case. The arguments are offset 0 and limit 20.
        assertEquals(listOf("Moon Cat Detective"), api.searchComic("CAT", 0, 20).first().mResults!!.mList.map { it.mName })
        // An empty query with offset 1 and limit 1 still reports a total of 3. The list holds only
        // the second novel, "Salt and Lanterns".
        val novels = api.searchNovel("", 1, 1).first().mResults!!
        assertEquals(listOf(3, 1, "Salt and Lanterns"), listOf(novels.mTotal, novels.mList.size, novels.mList[0].mName))
        assertEquals(listOf("starkitchen"), api.getTopicContents("cooking", 0, 20).first().mResults!!.mList.map { it.mPathWord })
    }

    @Test fun discoverFiltersByThemeAndOrders() = runBlocking {
        val api = retrofit.create(DiscoverApi::class.java)
        val tags = api.getComicTags().first().mResults!!
        assertTrue(tags.mTheme.map { it.mPathWord }.containsAll(listOf("fantasy", "mystery")))
        assertEquals("-datetime_updated", tags.mOrdering[0].mPathWord)
        // Theme "animal" with newest-updated ordering narrows the comics to exactly one.
        assertEquals(listOf("Moon Cat Detective"), api.getComics("animal", "-datetime_updated", 0, 20).first().mResults!!.mList.map { it.mName })
        // An empty theme applies no filter. Ordering by name with offset 0 and limit 2 gives the
        // first two titles alphabetically.
        assertEquals(listOf("Moon Cat Detective", "Paper Dragon"), api.getComics("", "name", 0, 2).first().mResults!!.mList.map { it.mName })
    }

    @Test fun bookInfoGivesDetailsChaptersAndTheUsersSubscription() = runBlocking {
        val api = retrofit.create(BookInfoApi::class.java)
        val comic = api.getComicInfo("mooncat").first().mResults!!
        assertEquals(3, comic.mGroups!!.getValue("default").mCount)
        // Offset 1 with limit 1 picks the second of the three chapters. single() fails if the page
        // holds any other count, and comicId must equal the uuid from getComicInfo.
        val second = api.getComicChapters("mooncat", 1, 1).first().mResults!!.mList.single()
        assertEquals(listOf("Chapter 2: Paw Prints", comic.mComic.mUuid), listOf(second.name, second.comicId))
        // Offset 3 of four novel chapters leaves only the last one, even with limit 10.
        assertEquals(listOf(4, "Chapter 4: Thaw"), api.getNovelChapters("winterorchard", 3, 10).first().mResults!!.let { listOf(it.mTotal, it.mList.single().name) })
        assertEquals("A. Gear", api.getNovelInfo("clocklib").first().mResults!!.mBook.mAuthor)

        // A guest has no subscription; once signed in, subscribing shows in the query.
        assertEquals(false, api.getComicQuery("mooncat").first().mResults!!.mCollect)
        // After this sign-in, passing 1 to subscribeComic is what must turn mCollect from false to
        // true. The subscribe result is only awaited, never checked.
        LoopbackNet.signIn(retrofit, "mika", "hunter22")
        api.subscribeComic(comic.mComic.mUuid, 1).first()
        assertEquals(true, api.getComicQuery("mooncat").first().mResults!!.mCollect)
    }

    @Test fun readerGivesAChaptersPagesAndRemembersItAsLastRead() = runBlocking {
        // The chapter list is read as a guest. Its uuid, prev and next are compared below with
        // what the reader returns.
        val chapter = retrofit.create(BookInfoApi::class.java).getComicChapters("mooncat", 1, 1).first().mResults!!.mList.single()
        LoopbackNet.signIn(retrofit, "reader", "secret123")
        val pages = retrofit.create(ReaderApi::class.java).getChapterPages("mooncat", chapter.uuid).first().mResults!!.chapter
        assertEquals(4, pages.contents.size)
        assertEquals("${server.url()}/images/mooncat-2-1.png", pages.contents[0].url)
        assertEquals(listOf(chapter.prev, chapter.next), listOf(pages.prev, pages.next))
        // Reading the pages as a signed-in user must record the chapter as last read, visible here
        // as mBrowse.mChapterUuid.
        val browse = retrofit.create(BookInfoApi::class.java).getComicQuery("mooncat").first().mResults!!.mBrowse!!
        assertEquals(chapter.uuid, browse.mChapterUuid)
    }

    @Test fun mineGivesTheSignedInAccountAndRefusesAGuest() = runBlocking {
        val api = retrofit.create(MineApi::class.java)
        // LoopbackNet.failure runs the block and hands back what it throws. A guest's user-info
        // call must fail with "login required" in the message.
        assertTrue(LoopbackNet.failure { api.getUserInfo().first() }.message!!.contains("login required"))
        LoopbackNet.signIn(retrofit, "reader", "secret123")
        val user = api.getUserInfo().first().mResults!!
        assertEquals(listOf("reader", "Reader One", "images/avatar-reader.png"), listOf(user.mUsername, user.mNickname, user.mIconUrl))
    }
}
