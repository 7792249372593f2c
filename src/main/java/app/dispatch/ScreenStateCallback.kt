/*
 * Delivers a finished view-state result to the screen that asked for it, with one class serving
 * many screens. The kind chosen at construction selects a single branch. run handles the result
 * branches, and onError handles only the link-error branch. Each branch casts first and second to
 * the types it expects and calls a method on the screen with the other value.
 */
package app.dispatch

import android.content.Intent
import animeintent.AnimeAccountRegister
import animeintent.AnimeVideoPage
import appintent.LoadUpdateHistory
import bookintent.ComicBrowseHistory
import bookintent.ComicSubscribe
import bookintent.GetComicPage
import bookintent.NovelBrowseHistory
import bookintent.NovelSubscribe
import com.mivatia.module_anime.ui.activity.AnimeActivity
import com.mivatia.module_anime.ui.adapter.CartoonAdapter
import com.mivatia.module_anime.ui.fragment.AnimeFragment
import com.mivatia.module_anime.ui.fragment.AnimeSearchFragment
import com.mivatia.module_book.ui.fragment.comic.ComicInfoFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicStandardFragment
import com.mivatia.module_book.ui.fragment.novel.NovelInfoFragment
import com.mivatia.module_discover.ui.fragment.DiscoverComicFragment
import com.mivatia.module_main.ui.fragment.AboutAuthorFragment
import com.mivatia.module_main.ui.fragment.UpdateHistoryFragment
import com.mivatia.module_mine.ui.fragment.MineLoginFragment
import com.mivatia.module_mine.ui.fragment.MineUpdateInfoFragment
import discoverintent.LoadComicHome
import mineintent.LoadUserInfo
import mineintent.MineLogin
import state.ErrorStateCallback
import state.StateCallback

/**
 * The app's view-state callback that hands a result to its screen. [kind] picks the screen and the
 * intent; [first] and [second] are the two captured values in the order the caller gives them.
 */
class ScreenStateCallback(private val first: Any?, private val kind: Int, private val second: Any?) : StateCallback, ErrorStateCallback {

    /** The anime search screen's register result (the two-value form). */
    constructor(intent: AnimeAccountRegister, fragment: AnimeSearchFragment) : this(intent, -1, fragment)

    override fun run() {
        // The screen sits in first for kinds 0, 1, 4, 8, 10, 12 and 18, and in second for -1, 5,
        // 11, 16 and 17. A value in the wrong slot or of the wrong type throws ClassCastException.
        // Kind -1 comes from the two-value constructor, which puts the intent in first and the
        // fragment in second. Kinds without a branch here, such as 24, do nothing.
        when (kind) {
            -1 -> (second as AnimeSearchFragment).onRegister(first as AnimeAccountRegister)
            0 -> (first as AnimeActivity).showVideo(second as AnimeVideoPage)
            1 -> (first as AnimeFragment).onHomePageDone(second as CartoonAdapter)
            4 -> (first as ComicInfoFragment).onBrowseHistory(second as ComicBrowseHistory)
            5 -> (second as ComicInfoFragment).onSubscribe(first as ComicSubscribe)
            8 -> (first as ComicStandardFragment).onComicPage(second as GetComicPage)
            10 -> (first as NovelInfoFragment).onBrowseHistory(second as NovelBrowseHistory)
            11 -> (second as NovelInfoFragment).onSubscribe(first as NovelSubscribe)
            12 -> (first as DiscoverComicFragment).onComicHome(second as LoadComicHome)
            16 -> (second as UpdateHistoryFragment).onUpdateHistory(first as LoadUpdateHistory)
            17 -> (second as MineLoginFragment).onLogin(first as MineLogin)
            18 -> (first as MineUpdateInfoFragment).onUserInfo(second as LoadUserInfo)
        }
    }

    override fun onError(code: Int, msg: String?) {
        // Only kind 24 reacts to errors: first must be the Intent and second the
        // AboutAuthorFragment, which receives the code and message. Every other kind ignores the
        // error.
        when (kind) {
            24 -> (second as AboutAuthorFragment).onLinkError(first as Intent, code, msg)
        }
    }
}
