package com.mivatia.module_anime.model.resp.search

/**
 * One page of anime search results (ApiService.searchAnime).
 * Only its type is used so far (the anime intents carry it); its fields come with the code that reads them.
 */
class SearchResp
