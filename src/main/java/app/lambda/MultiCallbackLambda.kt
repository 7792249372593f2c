/*
 * Packs many one-argument callbacks into a single function object: kind picks the branch, and
 * target is the object that branch casts and acts on. Kind and target must therefore match, or the
 * cast throws ClassCastException. Kind 7 sets up a Koin application, and kinds 10 to 13 forward a
 * chapter or search result to their fragment. Kinds 8, 9 and 14 to 22 treat the argument as a
 * back-press callback and hand off to handleBack, which closes or routes back for the target
 * fragment.
 */
package app.lambda

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import coil.compose.doOnEvent
import coil.compose.popSyncWithClear
import com.mivatia.base.tools.extensions.toast
import com.mivatia.copymanga.MainApplication
import com.mivatia.mangax.copymanga.AppState
import com.mivatia.mangax.copymanga.entity.Fragments
import com.mivatia.module_anime.ui.fragment.AnimeInfoFragment
import com.mivatia.module_anime.ui.fragment.FragmentCallback
import com.mivatia.module_book.R
import com.mivatia.module_book.model.resp.comic_chapter.ComicChapterResult
import com.mivatia.module_book.ui.fragment.InfoFragment
import com.mivatia.module_book.ui.fragment.comic.ComicInfoFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicStandardFragment
import com.mivatia.module_home.model.resp.search.comic_reuslt.SearchComicResult
import com.mivatia.module_home.model.resp.search.novel_result.SearchNovelResult
import com.mivatia.module_home.ui.fragment.SearchComicFragment
import com.mivatia.module_home.ui.fragment.SearchNovelFragment
import com.mivatia.module_home.ui.fragment.TopicFragment
import com.mivatia.module_main.ui.fragment.AboutAuthorFragment
import com.mivatia.module_main.ui.fragment.ContainerFragment
import com.mivatia.module_main.ui.fragment.ImageFragment
import com.mivatia.module_main.ui.fragment.StyleableFragment
import com.mivatia.module_main.ui.fragment.UpdateHistoryFragment
import com.mivatia.module_mine.ui.fragment.MineIconFragment
import com.mivatia.module_mine.ui.fragment.MineLoginFragment
import com.mivatia.module_mine.ui.fragment.MineRegFragment
import di.appModule
import di.dataModule
import di.networkModule
import di.repositoryModule
import di.serviceModule
import di.viewModelModule
import intent.ChapterPageIntent
import koinext.fragmentModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import reader.ReaderPrevNextInfo

class MultiCallbackLambda(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            7 -> {
                val appDeclaration = p1 as KoinApplication
                // The fragment module is loaded straight into the Koin instance before the context
                // and the other modules are declared; the flags allow overriding definitions and
                // skip creating eager instances.
                appDeclaration.koin.loadModules(listOf(fragmentModule), true, false)
                appDeclaration.androidContext(target as MainApplication)
                appDeclaration.modules(
                    listOf(appModule, networkModule, serviceModule, repositoryModule, viewModelModule, dataModule)
                )
                Unit
            }
            8, 9, 14, 15, 16, 17, 18, 19, 20, 21, 22 -> {
                handleBack(p1 as OnBackPressedCallback)
                Unit
            }
            10 -> {
                val entity = p1 as ComicChapterResult
                (target as ComicInfoFragment).navigateChapter(
                entity.name,
                entity.comicPathWord,
                entity.comicId,
                entity.uuid,
                entity.prev,
                entity.next
                    )
                Unit
            }
            11 -> {
                val prevNextInfo = p1 as ReaderPrevNextInfo
                val uuid: String? = prevNextInfo.mUuid
                // A null or empty uuid both count as missing, so an empty string cannot reach the
                // chapter request below.
                val isMissing = if (uuid == null || uuid.isEmpty()) true else false
                var errMsg: String? = null
                // The direction picks the message, for example mIsNext true with an empty uuid
                // gives the last-chapter text, and mIsNext false gives the before-chapter text.
                if (prevNextInfo.mIsNext && isMissing) {
                    errMsg = (target as ComicStandardFragment).getString(R.string.comic_last_chapter)
                } else if (!prevNextInfo.mIsNext && isMissing) {
                    errMsg = (target as ComicStandardFragment).getString(R.string.comic_before_chapter)
                }
                // Proceeds only for a non-null uuid with no message set, which means a non-empty
                // uuid.
                if (prevNextInfo.mUuid != null && errMsg == null) {
                    (target as ComicStandardFragment).viewModel.input(
                        ChapterPageIntent(
                            (target as ComicStandardFragment).viewModel.pathword,
                            prevNextInfo.mUuid,
                            prevNextInfo.mIsNext,
                            showLoading = true
                        )
                    )
                } else {
                    if (errMsg == null) {
                        errMsg = (target as ComicStandardFragment).getString(R.string.comic_chapter_error, "uuid is null !")
                    }
                    // The toast shows whichever message was chosen, so the user learns why paging
                    // stopped.
                    toast(errMsg)
                }
                Unit
            }
            12 -> {
                val entity = p1 as SearchComicResult
                (target as SearchComicFragment).onItemClick?.invoke(
                    entity.mName,
                    entity.mPathWord
                )
                Unit
            }
            13 -> {
                val entity = p1 as SearchNovelResult
                (target as SearchNovelFragment).onItemClick?.invoke(
                    entity.mName,
                    entity.mPathWord
                )
                Unit
            }
        }
        // Every kind yields Unit, and a kind with no branch does nothing.
        return Unit
    }

    /**
     * Maps each back-press kind to a way of leaving its fragment: navigateUp, or popping the
     * back-stack entry named after the matching Fragments constant.
     */
    private fun handleBack(callback: OnBackPressedCallback) {
        when (kind) {
            8 -> (target as AnimeInfoFragment).navigateUp()
            9 -> (target as InfoFragment).navigateUp()
            14 -> (target as TopicFragment).navigateUp()
            15 -> (target as AboutAuthorFragment).parentFragmentManager.popSyncWithClear(Fragments.About.name)
            16 -> {
                val container = target as ContainerFragment
                val vp = container.mBinding.viewPager
                // Example: on page 1 or 2 the press is throttled through
                // AppState.backPressThrottle with a FragmentCallback for the container. On page 0
                // a fragment result keyed "onBackPress0" is sent on the child manager, so a
                // listener for that key can react.
                if (vp.currentItem in 1..2) {
                    doOnEvent(AppState.backPressThrottle, FragmentCallback(container, 2))
                } else {
                    container.childFragmentManager.setFragmentResult(
                        "onBackPress${container.mBinding.viewPager.currentItem}",
                        Bundle.EMPTY
                    )
                }
            }
            17 -> (target as ImageFragment).parentFragmentManager.popSyncWithClear(Fragments.Image.name)
            18 -> (target as StyleableFragment).parentFragmentManager.popSyncWithClear(Fragments.Styleable.name)
            19 -> (target as UpdateHistoryFragment).navigateUp()
            20 -> {
                val manager = (target as MineIconFragment).parentFragmentManager
                val name = Fragments.Icon.name
                // The inclusive pop removes the named entry and everything above it, then
                // clearBackStack drops any saved state stored under the same name.
                manager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                manager.clearBackStack(name)
            }
            21 -> (target as MineLoginFragment).parentFragmentManager.popSyncWithClear(Fragments.Login.name)
            22 -> (target as MineRegFragment).parentFragmentManager.popSyncWithClear(Fragments.Reg.name)
        }
    }
}
