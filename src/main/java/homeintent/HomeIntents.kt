package homeintent

import com.mivatia.base.ui.viewmodel.mvi.BaseMviIntent

/** The intents of the home module (home page, search). */
abstract class HomeIntent : BaseMviIntent()

/** Loads the home page (banners and recommendations). */
class LoadHomePage : HomeIntent()

/** Loads another set of recommendations. */
class RefreshRecommend : HomeIntent()

/** Searches comics. */
class SearchComic : HomeIntent()

/** Searches novels. */
class SearchNovel : HomeIntent()
