/*
 * Declares the Retrofit endpoints for fetching cartoon data (network sites, details, chapters,
 * playback addresses, search and discover listings) and for account registration and login. Every
 * method returns a Flow of BaseResultResp wrapping its response type. Retrofit has no built-in
 * adapter for Flow, so the Retrofit instance needs a call adapter that can produce one. Search and
 * discover listings page through results with offset and limit. Fixed query values such as
 * platform=1 are written into the path strings, and Retrofit appends the @Query arguments after
 * them.
 */
package app.api

import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_anime.model.req.RegReq
import com.mivatia.module_anime.model.resp.chapter.AnimeChapterResp
import com.mivatia.module_anime.model.resp.discover.DiscoverPageResp
import com.mivatia.module_anime.model.resp.info.AnimeInfoResp
import com.mivatia.module_anime.model.resp.search.SearchResp
import com.mivatia.module_anime.model.resp.site.SiteResp
import com.mivatia.module_anime.model.resp.video.AnimeVideoResp
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The searchAnime path has no leading slash, so Retrofit resolves it against the base URL's path,
 * while the other paths resolve from the host root. The pathword and chapter_uuid values are
 * URL-encoded into the path. The login method sends its five fields as a form body.
 */
interface ApiService {

    /**
     * 刷新网络站点
     */
    @GET("/api/v3/system/network2?platform=1")
    fun getNetworkSite(): Flow<BaseResultResp<SiteResp>>

    /**
     * 获取动漫信息
     */
    @GET("/api/v3/cartoon2/{pathword}")
    fun getAnimeInfo(
        @Path("pathword") pathword: String
    ): Flow<BaseResultResp<AnimeInfoResp>>

    /**
     * 搜索动漫
     */
    @GET("api/v3/search/cartoon?platform=1&free_type=1&_update=true")
    fun searchAnime(
        @Query("q") keyword: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Flow<BaseResultResp<SearchResp>>

    /**
     * 注册
     */
    @POST("/api/v3/register")
    fun register(
        @Body regReq: RegReq
    ): Flow<BaseResultResp<Any>>

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/api/v3/login")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("salt") salt: String,
        @Field("source") source: String,
        @Field("platform") platform: String
    ): Flow<BaseResultResp<Any>>

    /**
     * 获取章节
     */
    @GET("/api/v3/cartoon/{pathword}/chapters2")
    fun getChapters(
        @Path("pathword") pathword: String
    ): Flow<BaseResultResp<AnimeChapterResp>>

    /**
     * 获取播放地址
     */
    @GET("/api/v3/cartoon/{pathword}/chapter/{chapter_uuid}?platform=1")
    fun getChapterVideo(
        @Path("pathword") pathword: String,
        @Path("chapter_uuid") chapterUUID: String
    ): Flow<BaseResultResp<AnimeVideoResp>>

    /**
     * 获取发现页
     */
    @GET("/api/v3/cartoons?free_type=1")
    fun getDiscoverPages(
        @Query("ordering") ordering: String,
        @Query("year") year: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Flow<BaseResultResp<DiscoverPageResp>>
}
