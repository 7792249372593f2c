package com.mivatia.module_anime.model.resp

/**
 * The body of a failed login or register answer.
 * Only its type is used so far (the anime intents carry it); its fields come with the code that reads them.
 */
class UserFailureResp
