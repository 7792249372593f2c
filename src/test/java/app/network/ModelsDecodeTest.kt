package app.network

import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_book.model.resp.comic_chapter.ComicChapterResult
import com.mivatia.module_home.model.resp.homepage.Banner
import com.mivatia.module_home.model.resp.search.SearchComicResp
import com.mivatia.module_home.model.resp.search.SearchNovelResp
import com.mivatia.module_mine.model.resp.MineLoginResultsOkResp
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The models whose endpoints are not in the build yet (search, home, chapters, account) decode with the fields the code reads. */
class ModelsDecodeTest {
    private inline fun <reified T> results(json: String): T {
        val type = Types.newParameterizedType(BaseResultResp::class.java, T::class.java)
        return LoopbackNet.moshi.adapter<BaseResultResp<T>>(type).fromJson("""{"code":200,"message":"ok","results":$json}""")!!.mResults!!
    }

    @Test fun searchHomeChapterAndAccountModels() {
        val comics = results<SearchComicResp>("""{"limit":21,"offset":0,"total":1,"list":[{"name":"海贼王","path_word":"haizeiwang"}]}""")
        assertEquals("haizeiwang", comics.mList.single().mPathWord)
        assertEquals(1, comics.mTotal)
        val novels = results<SearchNovelResp>("""{"limit":21,"offset":21,"total":22,"list":[{"name":"Kino","path_word":"kino"}]}""")
        assertEquals("Kino", novels.mList.single().mName)
        assertEquals(21, novels.mOffset)

        val banner = LoopbackNet.moshi.adapter(Banner::class.java).fromJson("""{"brief":"new","img_url":"https://img.example/b.png"}""")!!
        assertEquals("new", banner.mBrief)
        assertEquals("https://img.example/b.png", banner.mImgUrl)

        val chapter = LoopbackNet.moshi.adapter(ComicChapterResult::class.java).fromJson(
            """{"name":"第2话","comic_path_word":"haizeiwang","comic_id":"c1","uuid":"u2","prev":"u1","next":null}""")!!
        assertEquals(listOf("第2话", "haizeiwang", "c1", "u2", "u1"), listOf(chapter.name, chapter.comicPathWord, chapter.comicId, chapter.uuid, chapter.prev))
        assertNull(chapter.next)

        val user = LoopbackNet.moshi.adapter(MineLoginResultsOkResp::class.java).fromJson(
            """{"token":"t","nickname":"Neo","icon_url":"user/neo.png","email":"","downloads":3,"datetime_created":"2024-01-02T03:04:05"}""")!!
        assertEquals(listOf("Neo", "user/neo.png", "", 3, "2024-01-02T03:04:05"),
            listOf(user.mNickname, user.mIconUrl, user.mEmail, user.mDownloads, user.mDatetimeCreated))
    }
}
