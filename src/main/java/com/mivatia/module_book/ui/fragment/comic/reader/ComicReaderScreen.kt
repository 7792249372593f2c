package com.mivatia.module_book.ui.fragment.comic.reader

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivatia.module_book.ui.viewmodel.BookPageViewModel
import com.mivatia.module_book.ui.viewmodel.ReaderViewModel
import reader.ReaderItem
import reader.ReaderPosition

/** A reader fragment of ComicActivity: its page list and the reader's view models. */
interface ComicReaderScreen {
    val viewModel: BookPageViewModel
    val readerViewModel: ReaderViewModel

    /** The page list, while the fragment has a view. */
    val readerList: RecyclerView?

    /** The rows the list shows. */
    val readerItems: List<ReaderItem>

    /** Publishes the page at the start of the list as the reading position. */
    fun publishPosition() {
        val list = readerList ?: return
        val manager = list.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        if (first < 0) return
        val items = readerItems
        // The previous-chapter button at the top counts as the first page.
        val at = if (items.getOrNull(first) is ReaderItem.Page) first else first + 1
        val page = items.getOrNull(at) as? ReaderItem.Page ?: return
        val uuid = readerViewModel.currentChapter?.uuid ?: return
        val offset = if (at == first) manager.findViewByPosition(first)?.let {
            if (manager.orientation == RecyclerView.VERTICAL) it.top else it.left
        } ?: 0 else 0
        val position = ReaderPosition(uuid, page.chapterName, page.number, page.count, at, offset)
        readerViewModel.position = position
        viewModel.updatePosition(position)
    }
}
