package com.mivatia.module_anime.model.resp.chapter

/**
 * The chapters of an anime (ApiService.getChapters).
 * Only its type is used so far (the anime intents carry it); its fields come with the code that reads them.
 */
class AnimeChapterResp
