package reader

import android.content.Context
import com.mivatia.module_book.R

/**
 * The app's builder of a chapter's rows for the reader's lists: the previous-chapter button, the
 * pages, then the next-chapter button.
 */
object ChapterRows {
    fun build(context: Context, pages: ChapterPages): List<ReaderItem> {
        val items = ArrayList<ReaderItem>(pages.urls.size + 2)
        items.add(ReaderItem.PrevNext(pages.index, pages.prev, false, context.getString(R.string.reader_prev_chapter)))
        pages.urls.forEachIndexed { i, url ->
            items.add(ReaderItem.Page(pages.index, pages.name, i + 1, pages.urls.size, url))
        }
        items.add(ReaderItem.PrevNext(pages.index, pages.next, true, context.getString(R.string.reader_next_chapter)))
        return items
    }
}
