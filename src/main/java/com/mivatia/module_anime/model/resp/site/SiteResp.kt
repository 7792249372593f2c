package com.mivatia.module_anime.model.resp.site

/**
 * The network site info (ApiService.getNetworkSite).
 * Only its type is used so far (the anime intents carry it); its fields come with the code that reads them.
 */
class SiteResp
