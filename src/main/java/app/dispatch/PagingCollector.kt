package app.dispatch

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import com.mivatia.module_anime.ui.fragment.AnimeSearchFragment
import com.mivatia.module_discover.ui.fragment.DiscoverComicFragment
import com.mivatia.module_home.ui.fragment.SearchNovelFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The app's collector of a screen's paging flows: kind 5 submits anime search pages, 8 discover
 * pages, 10 hands the novel search's load states on.
 */
class PagingCollector(private val kind: Int, private val fragment: Any) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            5 -> (fragment as AnimeSearchFragment).submitPage(value as PagingData<Any>)
            8 -> (fragment as DiscoverComicFragment).submitPage(value as PagingData<Any>)
            else -> (fragment as SearchNovelFragment).onLoadStates(value as CombinedLoadStates)
        }
    }
}
