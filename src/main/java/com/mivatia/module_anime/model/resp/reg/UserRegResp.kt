package com.mivatia.module_anime.model.resp.reg

/**
 * The answer of a successful register (ApiService.register).
 * Only its type is used so far (the anime intents carry it); its fields come with the code that reads them.
 */
class UserRegResp
