package com.mivatia.module_anime.ui.fragment

import anime.intent.AnimeIntent
import animeintent.AnimeAccountRegister
import animeintent.AnimeChapterList
import animeintent.AnimeChapterPage
import animeintent.AnimeInfoPage
import com.mivatia.module_anime.ui.adapter.CartoonAdapter
import state.ErrorStateCallback
import state.StateCallback

/*
 * The view-state callbacks of the anime screens, as TaskDispatcher (intent types 1-3) hands them
 * to ComposeUtils' doOnError, doOnLoading, doOnSuccess and doOnResult (ended).
 */

/**
 * A view-state callback of the anime home. As a state callback: 0 and 2 hide the loading once a
 * login or register has ended, 1 tells the login went through, 3 reloads the home page once the
 * site refresh has ended, 4 tells the site was refreshed, 5 shows the loading of a search. As an
 * error callback: 4 (search) hides the loading and shows the error; 5, 6 and 7 (login, register,
 * site refresh) show it.
 */
class AnimeAction(private val fragment: AnimeFragment, private val kind: Int) : StateCallback, ErrorStateCallback {
    override fun run() {
        when (kind) {
            0, 2 -> fragment.hideLoading()
            1 -> fragment.onLoggedIn()
            3 -> fragment.onSiteRefreshDone()
            4 -> fragment.onSiteRefreshed()
            5 -> fragment.showLoading()
        }
    }

    override fun onError(code: Int, msg: String?) {
        if (kind == 4) fragment.hideLoading()
        fragment.showError(code, msg)
    }
}

/**
 * The success callback of the anime home that gets its intent: a register's result
 * ([AnimeFragment.onRegister]) or a search's first page ([AnimeFragment.onSearchPage]).
 */
class AnimeResultAction private constructor(
    private val fragment: AnimeFragment,
    private val intent: AnimeIntent
) : StateCallback {

    constructor(intent: AnimeAccountRegister, fragment: AnimeFragment) : this(fragment, intent as AnimeIntent)

    constructor(fragment: AnimeFragment, intent: AnimeChapterPage) : this(fragment, intent as AnimeIntent)

    override fun run() {
        when (intent) {
            is AnimeAccountRegister -> fragment.onRegister(intent)
            is AnimeChapterPage -> fragment.onSearchPage(intent)
        }
    }
}

/** The home list's load state: kind 0 (loading) shows the loading row, 1 (success) hides it. */
class CartoonLoadingAction(private val adapter: CartoonAdapter, private val kind: Int) : StateCallback {
    override fun run() {
        adapter.loading = kind == 0
    }
}

/** The error callback of the anime info: kind 1 for the info, 2 for the chapters; shows the error. */
class AnimeInfoAction(private val fragment: AnimeInfoFragment, private val kind: Int) : ErrorStateCallback {
    override fun onError(code: Int, msg: String?) {
        fragment.showError(kind, code, msg)
    }
}

/** The success callback of the anime info: kind 0 shows the info, 1 the chapter list. */
class AnimeInfoResult(
    private val fragment: AnimeInfoFragment,
    private val intent: AnimeIntent,
    private val kind: Int
) : StateCallback {
    override fun run() {
        when (kind) {
            0 -> fragment.onInfo(intent as AnimeInfoPage)
            else -> fragment.onChapters(intent as AnimeChapterList)
        }
    }
}

/**
 * A view-state callback of the anime search. As a state callback: 0 and 2 hide the loading once a
 * login or register has ended, 1 tells the login went through, 3 reloads the results once the
 * site refresh has ended, 4 tells the site was refreshed. As an error callback (2 login,
 * 3 register, 4 site refresh): shows the error.
 */
class AnimeSearchAction(private val fragment: AnimeSearchFragment, private val kind: Int) : StateCallback, ErrorStateCallback {
    override fun run() {
        when (kind) {
            0, 2 -> fragment.hideLoading()
            1 -> fragment.onLoggedIn()
            3 -> fragment.onSiteRefreshDone()
            4 -> fragment.onSiteRefreshed()
        }
    }

    override fun onError(code: Int, msg: String?) {
        fragment.showError(code, msg)
    }
}
