package com.mivatia.module_book.ui.fragment.comic.reader

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TaskDispatcher
import app.lambda.MultiCallbackLambda
import app.viewbinding.ComicScalingBinding
import bookintent.GetComicPage
import com.mivatia.base.tools.extensions.collectIn
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.module_book.ui.adapter.comic.reader.ComicReaderAdapter
import com.mivatia.module_book.ui.viewmodel.BookPageViewModel
import com.mivatia.module_book.ui.viewmodel.ReaderViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import reader.ChapterRows
import reader.ReaderItem

/**
 * The standard comic reader: the chapter's pages in a vertical list inside the zoom frame, with
 * buttons for the chapters before and after it (MultiCallbackLambda kind 11 asks for them). A
 * chapter loaded here ([onComicPage]) or by the activity is put on show through
 * [ReaderViewModel.chapterIndexFlow] (TaskDispatcher value 2).
 */
class ComicStandardFragment : BaseFragment<ComicScalingBinding>({ inflater, _, _ -> ComicScalingBinding.inflate(inflater) }),
    ComicReaderScreen {

    override val viewModel: BookPageViewModel by activityViewModel()
    override val readerViewModel: ReaderViewModel by activityViewModel()

    var readerAdapter: ComicReaderAdapter? = null

    override val readerList: RecyclerView?
        get() = binding?.recyclerView

    override val readerItems: List<ReaderItem>
        get() = readerAdapter?.pageDiffer?.currentList ?: emptyList()

    override fun initView(savedInstanceState: Bundle?) {
        val adapter = ComicReaderAdapter(requireContext(), viewLifecycleOwner.lifecycleScope, MultiCallbackLambda(11, this))
        readerAdapter = adapter
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                publishPosition()
            }
        })
        val pages = readerViewModel.currentChapter
        if (pages != null) {
            adapter.pageDiffer.submitList(ChapterRows.build(requireContext(), pages), ReaderScrollAction(this, 0))
        }
    }

    override fun initData() {
        viewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(6, this))
        collectIn(readerViewModel.chapterIndexFlow, this, TaskDispatcher(2, this))
    }

    /** A chapter asked for from this reader has loaded: put it on show. */
    fun onComicPage(intent: GetComicPage) {
        val pages = intent.result ?: return
        readerViewModel.showChapter(pages)
    }

    override fun onDestroyView() {
        readerAdapter = null
        super.onDestroyView()
    }
}
