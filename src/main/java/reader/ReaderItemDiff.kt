package reader

import androidx.recyclerview.widget.DiffUtil

/** Rows are the same when they show the same page URL or the same chapter button. */
object ReaderItemDiff : DiffUtil.ItemCallback<ReaderItem>() {
    override fun areItemsTheSame(oldItem: ReaderItem, newItem: ReaderItem): Boolean = when {
        oldItem is ReaderItem.Page && newItem is ReaderItem.Page -> oldItem.url == newItem.url
        oldItem is ReaderItem.PrevNext && newItem is ReaderItem.PrevNext ->
            oldItem.isNext == newItem.isNext && oldItem.chapterIndex == newItem.chapterIndex
        else -> false
    }

    override fun areContentsTheSame(oldItem: ReaderItem, newItem: ReaderItem): Boolean = oldItem == newItem
}
