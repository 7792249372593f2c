package com.mivatia.module_book.ui.adapter.comic.reader

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TaskDispatcher
import app.viewbinding.SubsampleLoadingBinding
import com.davemorrissey.labs.subscaleview.ImageSource
import format.ProgressFormat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import progress.PageImageLoader
import reader.ReaderItem

/**
 * A page of the standard reader: the image, and while it downloads the spinner with the percent
 * ([mLoadingText], which TaskDispatcher type 1 updates); a failed download shows the retry button.
 */
class ReaderLoadingHolder(private val binding: SubsampleLoadingBinding) : RecyclerView.ViewHolder(binding.rootView) {

    val mLoadingText: TextView = binding.loadingText

    private var job: Job? = null

    init {
        // The frame around the list zooms; the page itself stays put.
        binding.image.isZoomEnabled = false
        binding.image.setPanEnabled(false)
    }

    fun bind(page: ReaderItem.Page, scope: CoroutineScope) {
        job?.cancel()
        binding.image.recycle()
        binding.retry.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        mLoadingText.visibility = View.VISIBLE
        mLoadingText.text = ProgressFormat.percentText(0)
        binding.retry.setOnClickListener { bind(page, scope) }
        job = scope.launch {
            try {
                val file = PageImageLoader.load(itemView.context, page.url, TaskDispatcher(1, this@ReaderLoadingHolder))
                binding.image.setImage(ImageSource.uri(Uri.fromFile(file)))
                binding.progress.visibility = View.GONE
                mLoadingText.visibility = View.GONE
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                binding.progress.visibility = View.GONE
                mLoadingText.text = e.message
                binding.retry.visibility = View.VISIBLE
            }
        }
    }
}
