package com.mivatia.module_anime.model.resp.login

/**
 * The answer of a successful login (ApiService.login).
 * Only its type is used so far (the anime intents carry it); its fields come with the code that reads them.
 */
class UserLoginResp
