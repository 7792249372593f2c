package com.mivatia.module_home.ui.fragment

import homeintent.HomeIntent
import homeintent.SearchComic
import homeintent.SearchNovel
import state.StateCallback

/**
 * The success of a search (TaskDispatcher types 10 and 11): kind 0 hands the comic search's
 * result to its screen, 1 the novel search's; [isInput] tells whether the user typed it.
 */
class SearchResultAction(
    private val isInput: Boolean,
    private val fragment: Any,
    private val intent: HomeIntent,
    private val kind: Int
) : StateCallback {
    override fun run() {
        when (kind) {
            0 -> (fragment as SearchComicFragment).onSearchResult(isInput, intent as SearchComic)
            else -> (fragment as SearchNovelFragment).onSearchResult(isInput, intent as SearchNovel)
        }
    }
}
