package com.mivatia.module_home.api

import com.mivatia.base.ui.viewmodel.ViewStateException
import com.mivatia.mangax.copymanga.resp.BaseResultResp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The results of each answer of the API; an answer whose code is not 200, or that has no results,
 * fails with its message (shown to the user).
 */
fun <T> Flow<BaseResultResp<T>>.results(): Flow<T> = map { resp ->
    val results = resp.mResults
    if (resp.mCode != 200 || results == null) {
        throw ViewStateException(resp.mMessage ?: "code ${resp.mCode}", null)
    }
    results
}
