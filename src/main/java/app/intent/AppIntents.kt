package app.intent

import com.mivatia.base.ui.viewmodel.mvi.BaseMviIntent

/**
 * The intents of the app's own data (AppConfigViewModel): each asks for one remote JSON file and
 * comes back holding what was read, or null before it arrives.
 */
abstract class AppIntent : BaseMviIntent()

/** Asks for the update history; [history] is the history read. */
data class UpdateHistoryIntent(val history: Any? = null) : AppIntent()

/** Asks for the update info; [info] is the info read. */
data class UpdateInfoIntent(val info: Any? = null) : AppIntent()

/** Asks for the group info (the links the about page opens); [group] is the info read. */
data class GroupIntent(val group: Any? = null) : AppIntent()

/** Asks for the site info; [site] is the info read. */
data class SiteIntent(val site: Any? = null) : AppIntent()

/** Asks for the notice; [notice] is the notice read. */
data class NoticeIntent(val notice: Any? = null) : AppIntent()

/** The intents of the paged browse history (PagingViewModel). */
abstract class PagingIntent : BaseMviIntent()

/** Builds the comic history paging flow. */
class ComicHistoryPagingIntent : PagingIntent()

/** Builds the novel history paging flow. */
class NovelHistoryPagingIntent : PagingIntent()
