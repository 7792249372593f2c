package com.mivatia.module_book.ui.fragment

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.TaskDispatcher
import app.lambda.MultiCallbackLambda
import bookbinding.InfoBinding
import bookintent.BookIntent
import chapter.ChapterEntry
import com.mivatia.base.tools.extensions.collectIn
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.module_book.model.database.BookChapterDB
import com.mivatia.module_book.ui.adapter.InfoHeaderAdapter
import com.mivatia.module_book.ui.fragment.comic.ChapterListAction
import com.mivatia.module_book.ui.viewmodel.BookViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The base of the comic and novel info screens: a book's details over its chapter list
 * ([InfoBinding]). It is opened with the arguments "pathWord" and "name", loads through
 * [viewModel] and hands the view model's intents to TaskDispatcher([dispatchType]); back leaves it
 * (MultiCallbackLambda 9). The guest's last-read chapter comes from [BookChapterDB].
 */
abstract class InfoFragment : BaseFragment<InfoBinding>(InfoBinding::inflate) {

    /** The view model both info screens load through. */
    val viewModel: BookViewModel by viewModel()

    /** Each book's last-read chapter. */
    protected val database: BookChapterDB by inject()

    /** The head rows: details and the subscribe button. */
    protected val headerAdapter = InfoHeaderAdapter { onSubscribeClick() }

    /** The book's path word (argument "pathWord"). */
    val pathWord: String
        get() = requireArguments().getString("pathWord").orEmpty()

    /** The book's name as the opening screen knew it (argument "name"). */
    val bookName: String
        get() = arguments?.getString("name").orEmpty()

    /** The TaskDispatcher type of this screen's intents: 5 comic, 7 novel. */
    protected abstract val dispatchType: Int

    private var backCallback: OnBackPressedCallback? = null

    /** Shows the result of a GetComicInfo or GetNovelInfo. */
    abstract fun handleInfo(intent: BookIntent)

    /** Shows the result of a GetComicChapters or GetNovelChapters; [action] reports errors and runs once a page is in. */
    abstract fun handleChapters(intent: BookIntent, action: ChapterListAction)

    /** Called (by [ChapterListAction]) after a page of chapters has been added. */
    abstract fun onChaptersShown()

    /** The subscribe button was clicked. */
    protected abstract fun onSubscribeClick()

    /** The chapter list's own adapter. */
    protected abstract fun chapterListAdapter(): androidx.recyclerview.widget.RecyclerView.Adapter<*>

    override fun initView(savedInstanceState: Bundle?) {
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, !isHidden) {
            MultiCallbackLambda(9, this@InfoFragment).invoke(this)
        }
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root, TaskDispatcher(3, this))
        val list = mBinding.chapterList
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = ConcatAdapter(headerAdapter, chapterListAdapter())
        viewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(dispatchType, this))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        backCallback?.isEnabled = !hidden
    }

    /**
     * Hands the last-read chapter of book [bookUuid] of [type] (0 comic, 1 novel) in BookChapterDB
     * to TaskDispatcher([valueType]) each time the view starts.
     */
    protected fun watchLastRead(bookUuid: String, type: Int, valueType: Int) {
        val lastRead = flow<ChapterEntry?> { emit(database.bookChapterDao().find(bookUuid, type)) }.flowOn(Dispatchers.IO)
        collectIn(lastRead, this, TaskDispatcher(valueType, this))
    }

    /** Keeps [entry] as its book's last-read chapter. */
    protected fun saveLastRead(entry: ChapterEntry) {
        val dao = database.bookChapterDao()
        lifecycleScope.launch(Dispatchers.IO) { dao.upSertChapter(entry) }
    }
}
