package discoverintent

import com.mivatia.base.ui.viewmodel.mvi.BaseMviIntent
import com.mivatia.module_discover.model.DiscoverTagsResp

/** The intents of the discover module. */
abstract class DiscoverIntent : BaseMviIntent()

/** Loads the comic tags (themes and orderings) to filter by into [result]. */
class LoadComicTags : DiscoverIntent() {
    var result: DiscoverTagsResp? = null
}

/**
 * Loads the discover comic list for [theme] (empty: all) in [ordering]: the view model makes a new
 * paging flow and puts the number of matching comics in [total]. The screen shows its result only
 * when [forceRefresh] is set (a filter change); the first load it collects itself.
 */
class LoadComicHome(
    val forceRefresh: Boolean,
    val theme: String = "",
    val ordering: String = ""
) : DiscoverIntent() {
    var total: Int = 0
}
