package com.mivatia.module_anime.model.resp.info

/**
 * The info of an anime (ApiService.getAnimeInfo).
 * Only its type is used so far (the anime intents carry it); its fields come with the code that reads them.
 */
class AnimeInfoResp
