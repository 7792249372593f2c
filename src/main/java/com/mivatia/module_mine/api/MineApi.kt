package com.mivatia.module_mine.api

import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_mine.model.resp.MineUserInfoResp
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET

/** The account API beyond login and register (those are in app.api.ApiService). */
interface MineApi {

    /** The signed-in account's info; the request carries the user's token. */
    @GET("/api/v3/member/info")
    fun getUserInfo(): Flow<BaseResultResp<MineUserInfoResp>>
}
