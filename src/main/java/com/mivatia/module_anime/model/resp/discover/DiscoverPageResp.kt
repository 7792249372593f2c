package com.mivatia.module_anime.model.resp.discover

/**
 * One page of the anime discover list (ApiService.getDiscoverPages).
 * Only its type is used so far (the anime intents carry it); its fields come with the code that reads them.
 */
class DiscoverPageResp
