package com.mivatia.module_book.ui.fragment.comic.reader

import android.os.Bundle
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.PagerBinding
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.mangax.ui.adapter.MangaPageAdapter
import com.mivatia.module_book.R
import com.mivatia.module_book.ui.viewmodel.BookPageViewModel
import com.mivatia.module_book.ui.viewmodel.ReaderViewModel
import intent.ChapterPageIntent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import reader.ChapterRows
import reader.ReaderItem
import reader.ReaderPrevNextInfo

/**
 * The base of the page and strip readers: the chapter's pages in the pager list, laid out along
 * [orientation] (reversed with [reverse]) and, with [snap], one page at a time; the system bars are
 * hidden through the fragment's insets controller. The chapter buttons move the reader through
 * ComicActivity (ChapterPageIntent with the loading view).
 */
abstract class ComicPagedFragment : BaseFragment<PagerBinding>({ inflater, _, _ -> PagerBinding.inflate(inflater) }),
    ComicReaderScreen {

    override val viewModel: BookPageViewModel by activityViewModel()
    override val readerViewModel: ReaderViewModel by activityViewModel()

    var pageAdapter: MangaPageAdapter? = null

    /** The insets controller of the activity's window (DispatchLambda kinds 16-18). */
    abstract val insetsController: Any?

    abstract val orientation: Int

    open val reverse: Boolean = false

    open val snap: Boolean = true

    override val readerList: RecyclerView?
        get() = binding?.pagerView

    override val readerItems: List<ReaderItem>
        get() = pageAdapter?.pageDiffer?.currentList ?: emptyList()

    override fun initView(savedInstanceState: Bundle?) {
        val list = mBinding.pagerView
        list.layoutManager = LinearLayoutManager(requireContext(), orientation, reverse)
        if (snap) PagerSnapHelper().attachToRecyclerView(list)
        val adapter = MangaPageAdapter(viewLifecycleOwner.lifecycleScope) { onPrevNext(it) }
        pageAdapter = adapter
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                publishPosition()
            }
        })
        showChapter(0)
        (insetsController as? WindowInsetsControllerCompat)?.hide(WindowInsetsCompat.Type.systemBars())
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                readerViewModel.chapterIndexFlow.collect { showChapter(1) }
            }
        }
    }

    /** Shows the chapter on show, then runs ReaderScrollAction [scrollKind]. */
    private fun showChapter(scrollKind: Int) {
        val pages = readerViewModel.currentChapter ?: return
        pageAdapter?.pageDiffer?.submitList(ChapterRows.build(requireContext(), pages), ReaderScrollAction(this, scrollKind))
    }

    private fun onPrevNext(info: ReaderPrevNextInfo) {
        val uuid = info.mUuid
        if (uuid.isNullOrEmpty()) {
            toast(getString(if (info.mIsNext) R.string.comic_last_chapter else R.string.comic_before_chapter))
            return
        }
        viewModel.input(ChapterPageIntent(viewModel.pathword, uuid, info.mIsNext, showLoading = true))
    }

    override fun onDestroyView() {
        (insetsController as? WindowInsetsControllerCompat)?.show(WindowInsetsCompat.Type.systemBars())
        pageAdapter = null
        super.onDestroyView()
    }

    companion object {
        /** The argument naming the read mode (a ComicCategories.Type name). */
        const val ARG_MODE = "mode"
    }
}
