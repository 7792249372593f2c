package com.mivatia.module_anime.model.resp.video

/**
 * The video of an anime chapter (ApiService.getChapterVideo).
 * Only its type is used so far (the anime intents carry it); its fields come with the code that reads them.
 */
class AnimeVideoResp
