/*
 * Holds the reader's list in an AsyncListDiffer compared by ReaderItemDiff and maps each item to
 * view type 0 for a page or 1 for a chapter button. Binding a page resets its holder, then starts
 * a coroutine in the given scope. That coroutine gets the page file from PageImageLoader, which
 * reports progress through a TaskDispatcher on the holder's LoadingBinding, and then shows the
 * image or the error text with a retry button. Binding a button wires its click to onPrevNext with
 * the item's uuid and direction.
 */
package com.mivatia.mangax.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TaskDispatcher
import app.viewbinding.FrameButtonBinding
import app.viewbinding.SubsampleImageBinding
import bookbinding.LoadingBinding
import com.davemorrissey.labs.subscaleview.ImageSource
import format.ProgressFormat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import progress.PageImageLoader
import reader.ReaderItem
import reader.ReaderItemDiff
import reader.ReaderPrevNextInfo

/**
 * The list of the page and strip readers: one chapter's pages, each a zoomable image with its
 * download percent (TaskDispatcher type 0 on a [LoadingBinding] of the page's text), between the
 * previous- and next-chapter buttons, whose clicks reach [onPrevNext].
 */
class MangaPageAdapter(
    private val scope: CoroutineScope,
    private val onPrevNext: (ReaderPrevNextInfo) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Lists go in through submitList; the differ works out the changes off the main thread and
     * then notifies this adapter.
     */
    val pageDiffer = AsyncListDiffer(this, ReaderItemDiff)

    override fun getItemCount(): Int = pageDiffer.currentList.size

    /**
     * onCreateViewHolder and onBindViewHolder rely on this mapping: a Page always gets a
     * PageHolder, any other item a ButtonHolder.
     */
    override fun getItemViewType(position: Int): Int =
        if (pageDiffer.currentList[position] is ReaderItem.Page) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val list = parent as RecyclerView
        return if (viewType == 0) PageHolder(SubsampleImageBinding.inflate(inflater, list))
        else ButtonHolder(FrameButtonBinding.inflate(inflater, list))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = pageDiffer.currentList[position]) {
            is ReaderItem.Page -> (holder as PageHolder).bind(item)
            is ReaderItem.PrevNext -> {
                val button = (holder as ButtonHolder).binding.button
                button.text = item.label
                // The new listener replaces the one from the holder's earlier item, so a recycled
                // button reports the item it shows now.
                button.setOnClickListener { onPrevNext(ReaderPrevNextInfo(item.uuid, item.isNext)) }
            }
        }
    }

    /** One page: image, spinner, percent text and retry button. */
    inner class PageHolder(private val binding: SubsampleImageBinding) : RecyclerView.ViewHolder(binding.rootView) {
        private var job: Job? = null
        private val loading = LoadingBinding(binding.rootView, binding.loadingText)

        fun bind(page: ReaderItem.Page) {
            // Stops the load for the page this holder showed before, so a late result cannot land
            // on the recycled view.
            job?.cancel()
            binding.image.recycle()
            binding.retry.visibility = View.GONE
            binding.progress.visibility = View.VISIBLE
            binding.loadingText.visibility = View.VISIBLE
            binding.loadingText.text = ProgressFormat.percentText(0)
            // Retry rebinds the same page, which repeats the reset above and starts a fresh load.
            binding.retry.setOnClickListener { bind(page) }
            job = scope.launch {
                try {
                    val file = PageImageLoader.load(itemView.context, page.url, TaskDispatcher(0, loading))
                    binding.image.setImage(ImageSource.uri(Uri.fromFile(file)))
                    binding.progress.visibility = View.GONE
                    binding.loadingText.visibility = View.GONE
                } catch (e: CancellationException) {
                    // CancellationException is an Exception, so without this rethrow a cancel from
                    // a rebind would show as a failed page.
                    throw e
                } catch (e: Exception) {
                    binding.progress.visibility = View.GONE
                    // The failure's message takes the place of the percent text.
                    binding.loadingText.text = e.message
                    binding.retry.visibility = View.VISIBLE
                }
            }
        }
    }

    /** The previous- or next-chapter button. */
    class ButtonHolder(val binding: FrameButtonBinding) : RecyclerView.ViewHolder(binding.rootView)
}
