/*
 * Declares Retrofit GET calls for the main site, configuration, update info, notices and update
 * history. Each takes its full address through @Url, so the caller supplies every URL and each
 * response is parsed into its typed Flow.
 */
package app.network.api

import retrofit2.http.GET
import retrofit2.http.Url
import app.model.AppUpdateStatus
import com.mivatia.module_main.model.resp.MainAppUpdateHistoryResp
import com.mivatia.module_main.model.resp.MainAppUpdateInfoResp
import com.mivatia.module_main.model.resp.MainNoticeResp
import com.mivatia.module_main.model.resp.MainSiteResp
import kotlinx.coroutines.flow.Flow

internal interface MainApi {

    /** 获取最新的主站 **/
    @GET
    fun getMainSite(@Url url: String) : Flow<MainSiteResp>

    /** 获取后台配置表 **/
    @GET
    fun getMainConfig(@Url url: String) : Flow<AppUpdateStatus>

    /** 获取当前版本更新信息 **/
    @GET
    fun getAppUpdateInfo(@Url url: String) : Flow<MainAppUpdateInfoResp>

    /** 获取公告 **/
    @GET
    fun getNotice(@Url url: String) : Flow<MainNoticeResp>

    /** 获取历史更新信息 **/
    @GET
    fun getAppUpdateHistory(@Url url: String) : Flow<MainAppUpdateHistoryResp>

}
