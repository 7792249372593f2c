package appintent

import app.intent.PagingIntent

/**
 * The main module's intents: the app-data intents of package `app.intent`, which
 * AppConfigViewModel handles: MainIntent is [app.intent.AppIntent], LoadUpdateInfo and
 * LoadUpdateHistory the update info and history, and LoadAboutPage the group info whose link the
 * about page opens. HistoryIntent is the paged-history family ([app.intent.PagingIntent]).
 */
typealias MainIntent = app.intent.AppIntent

/** Asks for the update info ([app.intent.UpdateInfoIntent]). */
typealias LoadUpdateInfo = app.intent.UpdateInfoIntent

/** Asks for the update history ([app.intent.UpdateHistoryIntent]). */
typealias LoadUpdateHistory = app.intent.UpdateHistoryIntent

/** Asks for the group info the about page links to ([app.intent.GroupIntent]). */
typealias LoadAboutPage = app.intent.GroupIntent

/** The browse-history intents ([app.intent.PagingIntent]). */
typealias HistoryIntent = app.intent.PagingIntent

/** Loads (or reloads) the browse history; its Success ends the history screen's refresh. */
class LoadHistory : PagingIntent()
