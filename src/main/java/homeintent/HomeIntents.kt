package homeintent

import com.mivatia.base.ui.viewmodel.mvi.BaseMviIntent
import com.mivatia.module_home.model.resp.homepage.HomeComicPage
import com.mivatia.module_home.model.resp.homepage.HomeIndexResp
import com.mivatia.module_home.model.resp.search.SearchComicResp
import com.mivatia.module_home.model.resp.search.SearchNovelResp

/** The intents of the home module (home page, search). */
abstract class HomeIntent : BaseMviIntent()

/** Loads the home page (banners, recommendations and topics) into [result]. */
class LoadHomePage : HomeIntent() {
    var result: HomeIndexResp? = null
}

/** Loads another set of recommendations into [result]. */
class RefreshRecommend : HomeIntent() {
    var result: HomeComicPage? = null
}

/**
 * Searches comics for [keyword]: [result] is the first page (its total tells whether anything was
 * found); the pages themselves come through the view model's paging flow.
 */
class SearchComic(val keyword: String) : HomeIntent() {
    var result: SearchComicResp? = null
}

/** Searches novels for [keyword]; as [SearchComic]. */
class SearchNovel(val keyword: String) : HomeIntent() {
    var result: SearchNovelResp? = null
}
