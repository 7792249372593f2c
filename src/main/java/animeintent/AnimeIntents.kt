package animeintent

/*
 * The anime intents: the `anime.intent` classes (one family, base anime.intent.AnimeIntent), by
 * what each carries:
 * - AnimeVideoPage = VideoIntent (pathword, chapter uuid, video), AnimeInfoPage = PageInfoIntent,
 *   AnimeChapterList = ChapterListIntent, AnimeAccountLogin = LoginIntent,
 *   AnimeAccountRegister = RegIntent.
 * - AnimeHomePage = DiscoverPageIntent: the anime home screen lists the discover pages
 *   (ApiService.getDiscoverPages), and its handler fills the home list's adapter.
 * - AnimeTokenRefresh = SiteIntent: the network-site refresh (ApiService.getNetworkSite,
 *   "刷新网络站点"), which both the home and the search screen run.
 * - AnimeChapterPage = SearchIntent (toString "AnimeSearchIntent"): a query with its first result
 *   page: the home screen's search box runs it (with a loading state) and, when it found anything,
 *   opens the paged search screen for the query.
 */

/** The video page of a chapter ([anime.intent.VideoIntent]). */
typealias AnimeVideoPage = anime.intent.VideoIntent

/** The info page of an anime ([anime.intent.PageInfoIntent]). */
typealias AnimeInfoPage = anime.intent.PageInfoIntent

/** The chapter list of an anime ([anime.intent.ChapterListIntent]). */
typealias AnimeChapterList = anime.intent.ChapterListIntent

/** Account login ([anime.intent.LoginIntent]). */
typealias AnimeAccountLogin = anime.intent.LoginIntent

/** Account register ([anime.intent.RegIntent]). */
typealias AnimeAccountRegister = anime.intent.RegIntent

/** The home page list ([anime.intent.DiscoverPageIntent]); see the file comment. */
typealias AnimeHomePage = anime.intent.DiscoverPageIntent

/** The network-site refresh ([anime.intent.SiteIntent]); see the file comment. */
typealias AnimeTokenRefresh = anime.intent.SiteIntent

/** A query and its result page ([anime.intent.SearchIntent]); see the file comment. */
typealias AnimeChapterPage = anime.intent.SearchIntent
