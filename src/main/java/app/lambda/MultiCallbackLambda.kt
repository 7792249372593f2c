package app.lambda

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.media3.common.relativeTo
import androidx.paging.ChannelFlowScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStateAdapter
import androidx.paging.LoadType
import androidx.paging.PendingRequest
import builtins.BuiltInTypes
import cache.JournalCache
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
import descriptors.ModuleScope
import di.appModule
import di.dataModule
import di.networkModule
import di.repositoryModule
import di.serviceModule
import di.viewModelModule
import intent.ChapterPageIntent
import javamodel.JavaMember
import jvm.signatureOf
import koinext.fragmentModule
import kotlinx.coroutines.CancellableContinuation
import name.QualifiedName
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import platform.ClassMapping
import reader.ReaderPrevNextInfo
import reflection.ReflectClass
import resolve.fqNameOf
import specials.PackageStateMap
import specials.SignatureIndex
import java.io.IOException
import java.lang.reflect.Method
import kotlin.Pair
import kotlin.Result
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * Each kind expects its own type for the argument and for target; a mismatched pairing fails with
 * ClassCastException at the cast.
 */
class MultiCallbackLambda(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // True when the root of the pair's second node differs from target.
            0 -> ((p1 as Pair<*, *>).second as ShadowNode).findRoot() != target as ShadowNode
            1 -> {
                val element = p1 as ui.ModifierElement
                // The element is matched by its class name string, and only a match is added to
                // the animation list.
                if (element.javaClass.name == "androidx.compose.animation.SizeAnimationModifierElement") {
                    (target as tooling.AnimationSearch).animations.add(element)
                    true
                } else false
            }
            2 -> (p1 as PendingRequest).loadType == (target as LoadType)
            3 -> {
                val cause = p1 as Throwable
                (target as ChannelFlowScope<*>).channel.close(null)
                Unit
            }
            4 -> {
                val states = p1 as CombinedLoadStates
                (target as LoadStateAdapter<*>).loadState = states.append
                Unit
            }
            5 -> {
                val cause = p1 as Throwable
                (target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
                Unit
            }
            6 -> {
                val it = p1 as IOException
                (target as JournalCache).hasJournalErrors = true
                Unit
            }
            7 -> {
                val appDeclaration = p1 as KoinApplication
                // fragmentModule goes straight into the Koin instance before the context and the
                // other modules are set.
                appDeclaration.koin.loadModules(listOf(fragmentModule), true, false)
                appDeclaration.androidContext(target as MainApplication)
                appDeclaration.modules(
                    listOf(appModule, networkModule, serviceModule, repositoryModule, viewModelModule, dataModule)
                )
                Unit
            }
            // These kinds all come from back-press callbacks and are resolved by kind in
            // handleBack.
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
                val targetUuid = p1 as ReaderPrevNextInfo
                val uuid: String? = targetUuid.mUuid
                // A null uuid and an empty uuid are both treated as a missing chapter.
                val isBlank = if (uuid == null || uuid.isEmpty()) true else false
                var errMsg: String? = null
                // The direction decides the message: a missing next chapter means this is the last
                // one, a missing previous one means the first.
                if (targetUuid.mIsNext && isBlank) {
                    errMsg = (target as ComicStandardFragment).getString(R.string.comic_last_chapter)
                } else if (!targetUuid.mIsNext && isBlank) {
                    errMsg = (target as ComicStandardFragment).getString(R.string.comic_before_chapter)
                }
                // The chapter request goes out only when a uuid is present and no message was
                // chosen; otherwise the message is shown as a toast.
                if (targetUuid.mUuid != null && errMsg == null) {
                    (target as ComicStandardFragment).viewModel.input(
                        ChapterPageIntent(
                            (target as ComicStandardFragment).viewModel.pathword,
                            targetUuid.mUuid,
                            targetUuid.mIsNext,
                            showLoading = true
                        )
                    )
                } else {
                    if (errMsg == null) {
                        errMsg = (target as ComicStandardFragment).getString(R.string.comic_chapter_error, "uuid is null !")
                    }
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
            // A collection that holds itself prints a placeholder here, which stops toString
            // recursing forever.
            23 -> if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()
            24 -> {
                val e = p1 as Map.Entry<*, *>
                val thisMap = target as AbstractMap<*, *>
                // Key and value are each checked against the map itself, for the same reason.
                val key = if (e.key === thisMap) "(this Map)" else e.key.toString()
                val value = if (e.value === thisMap) "(this Map)" else e.value.toString()
                "$key=$value"
            }
            25 -> isRegistered(p1 as CallableMemberDescriptor)
            26 -> (p1 as ModuleScope).builtIns().arrayType((target as BuiltInTypes).elementType(), Variance.INVARIANT)
            27 -> {
                val method = p1 as Method
                // Synthetic methods are always rejected; for non-enum classes every other method
                // is accepted.
                if (!method.isSynthetic) {
                    val thisClass = (target as ReflectClass).klass
                    if (thisClass.isEnum) {
                        // For enums this keeps every method except values() with no parameters and
                        // valueOf with exactly one String parameter.
                        method.name == "values" && method.getParameterTypes().size > 0 || method.name == "valueOf" && !method.getParameterTypes().contentEquals(arrayOf(java.lang.String::class.java)) || method.name != "values" && method.name != "valueOf"
                    } else true
                } else false
            }
            28 -> isRegistered(p1 as CallableMemberDescriptor)
            else -> {
                // Returns the value of the closest entry among those keyed by this name or by its
                // direct parent, judged by the shortest relativeTo string.
                val key = p1 as QualifiedName
                val thisMap = (target as PackageStateMap).states
                // Entries for the name itself or for its direct parent
                val candidates = thisMap.filterKeys { k ->
                    key == k || (if (key.isRoot()) null else key.parent()) == k
                }
                // Returning here on an empty set keeps iterator.next() below from throwing.
                if (candidates.isEmpty()) return null
                val result = candidates.entries
                if (!result.isEmpty()) {
                    val iterator = result.iterator()
                    var minElem = iterator.next()
                    if (iterator.hasNext()) {
                        var minLength = relativeTo((minElem as Map.Entry<*, *>).key as QualifiedName, key).asString().length
                        do {
                            val e = iterator.next()
                            val candidateLength = relativeTo((e as Map.Entry<*, *>).key as QualifiedName, key).asString().length
                            // Strictly shorter is required, so on a tie the entry met first in
                            // iteration order wins.
                            if (minLength > candidateLength) {
                                minElem = e
                                minLength = candidateLength
                            }
                        } while (iterator.hasNext())
                    }
                    (minElem as Map.Entry<*, *>).value
                } else null
            }
        }
    }

    private fun isRegistered(entry: CallableMemberDescriptor): Boolean {
        return when (kind) {
            // Kind 25 accepts only real declarations whose containing class is a key in
            // mutableToReadOnly. Kind 28 looks up the signature of target.
            25 -> entry.kind == CallableMemberDescriptor.Kind.DECLARATION &&
                ClassMapping.mutableToReadOnly.containsKey(fqNameOf(entry.containingDeclaration as ClassDescriptor))
            else -> SignatureIndex.signatures.containsKey(signatureOf(target as JavaMember))
        }
    }

    private fun handleBack(callback: OnBackPressedCallback) {
        when (kind) {
            8 -> (target as AnimeInfoFragment).navigateUp()
            9 -> (target as InfoFragment).navigateUp()
            14 -> (target as TopicFragment).navigateUp()
            15 -> (target as AboutAuthorFragment).parentFragmentManager.popSyncWithClear(Fragments.About.name)
            16 -> {
                val container = target as ContainerFragment
                val vp = container.mBinding.viewPager
                // Pages 1 and 2 go through the app event. Any other page gets a fragment result
                // keyed by its index, for example "onBackPress0" for page 0.
                if (vp.currentItem in 1..2) {
                    doOnEvent(AppState.event, FragmentCallback(container, 2))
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
                // The pop includes the entry named Icon itself, and its saved back stack is then
                // cleared under the same name.
                manager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                manager.clearBackStack(name)
            }
            21 -> (target as MineLoginFragment).parentFragmentManager.popSyncWithClear(Fragments.Login.name)
            22 -> (target as MineRegFragment).parentFragmentManager.popSyncWithClear(Fragments.Reg.name)
        }
    }
}
