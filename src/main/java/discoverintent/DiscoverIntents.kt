package discoverintent

import com.mivatia.base.ui.viewmodel.mvi.BaseMviIntent

/** The intents of the discover module. */
abstract class DiscoverIntent : BaseMviIntent()

/** Loads the comic tags (themes and orderings) to filter by. */
class LoadComicTags : DiscoverIntent()

/** Loads the discover comic list; the screen shows its result only when [forceRefresh] is set. */
class LoadComicHome(val forceRefresh: Boolean) : DiscoverIntent()
