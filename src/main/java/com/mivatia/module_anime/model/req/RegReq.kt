package com.mivatia.module_anime.model.req

/**
 * The body of a register request (ApiService.register).
 * Only its type is used so far (the anime intents carry it); its fields come with the code that reads them.
 */
class RegReq
