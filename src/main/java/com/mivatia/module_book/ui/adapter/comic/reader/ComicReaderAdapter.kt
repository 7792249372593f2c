/*
 * Shows one chapter's reader items in a RecyclerView, taking its rows from an AsyncListDiffer,
 * which works out list changes off the main thread and sends this adapter only the changed ranges.
 * Page items are bound by a ReaderLoadingHolder, which loads the image in [scope]. Every other
 * item gets a button row. The view type comes from the differ's current list, so creating and
 * binding a row read the same list.
 */
package com.mivatia.module_book.ui.adapter.comic.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.lambda2.DispatchLambda
import app.viewbinding.FrameButtonBinding
import app.viewbinding.SubsampleLoadingBinding
import kotlinx.coroutines.CoroutineScope
import reader.ReaderItem
import reader.ReaderItemDiff
import reader.ReaderPrevNextInfo

/**
 * The standard reader's list: one chapter's pages between its previous- and next-chapter buttons.
 * The rows come through [pageDiffer]; a button click hands [onPrevNext] a [ReaderPrevNextInfo].
 */
class ComicReaderAdapter(
    val context: Context,
    private val scope: CoroutineScope,
    private val onPrevNext: (Any?) -> Any?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers hand it new lists with submitList; the counts and items below are always read from
     * its currentList.
     */
    val pageDiffer = AsyncListDiffer(this, ReaderItemDiff)

    /** A page's height while its image loads: a third of the screen. */
    private val loadingHeight: Int by lazy { DispatchLambda(15, this).invoke() as Int }

    override fun getItemCount(): Int = pageDiffer.currentList.size

    /**
     * Only Page items get PAGE; onBindViewHolder casts the holder by item kind, so the two must
     * agree.
     */
    override fun getItemViewType(position: Int): Int =
        if (pageDiffer.currentList[position] is ReaderItem.Page) PAGE else BUTTON

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val list = parent as RecyclerView
        return if (viewType == PAGE) {
            ReaderLoadingHolder(SubsampleLoadingBinding.inflate(inflater, list)).also {
                // Gives the row room before its image is set, so an unloaded page does not
                // collapse to no height.
                it.itemView.minimumHeight = loadingHeight
            }
        } else {
            ButtonHolder(FrameButtonBinding.inflate(inflater, list))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = pageDiffer.currentList[position]) {
            is ReaderItem.Page -> (holder as ReaderLoadingHolder).bind(item, scope)
            is ReaderItem.PrevNext -> {
                val button = (holder as ButtonHolder).binding.button
                button.text = item.label
                // The click carries only the item's uuid and direction; what gets loaded is up to
                // onPrevNext.
                button.setOnClickListener { onPrevNext(ReaderPrevNextInfo(item.uuid, item.isNext)) }
            }
        }
    }

    /** The previous- or next-chapter button. */
    class ButtonHolder(val binding: FrameButtonBinding) : RecyclerView.ViewHolder(binding.rootView)

    private companion object {
        const val PAGE = 0
        const val BUTTON = 1
    }
}
