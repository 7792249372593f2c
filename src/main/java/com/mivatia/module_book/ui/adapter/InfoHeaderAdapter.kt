package com.mivatia.module_book.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ChapterItemBinding
import app.viewbinding.FrameButtonBinding
import coil.Coil
import coil.request.ImageRequest
import com.mivatia.module_book.R

/**
 * The head rows of an info screen, above the chapters: the book's [details] (cover, name, brief,
 * author, last update, chapter count, themes, status) and, while [subscribed] is known (a signed-in
 * user), the button that subscribes or unsubscribes, which calls [onSubscribe].
 */
class InfoHeaderAdapter(private val onSubscribe: () -> Unit) : RecyclerView.Adapter<InfoHeaderAdapter.Holder>() {

    /** What the details row shows; null fields leave their line empty. */
    class Details(
        val name: String,
        val cover: String?,
        val brief: String?,
        val author: String?,
        val updated: String?,
        val chapterCount: Int?,
        val tags: List<String>?,
        val status: String?
    )

    /** A head row's view. */
    class Holder(val view: View, val details: ChapterItemBinding?, val button: FrameButtonBinding?) : RecyclerView.ViewHolder(view)

    var details: Details? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Called with the cover's address when the cover is clicked; null: the cover takes no clicks. */
    var onCoverClick: ((String) -> Unit)? = null

    /** Whether the book is subscribed; null hides the button. */
    var subscribed: Boolean? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = if (details == null) 0 else if (subscribed == null) 1 else 2

    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            val binding = ChapterItemBinding.inflate(inflater, parent as RecyclerView)
            Holder(binding.root, binding, null)
        } else {
            val binding = FrameButtonBinding.inflate(inflater, parent as RecyclerView)
            binding.button.setOnClickListener { onSubscribe() }
            Holder(binding.root, null, binding)
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.view.context
        holder.details?.let { row ->
            val book = details ?: return
            row.titleText.text = book.name
            row.subtitleText.text = book.brief.orEmpty()
            row.authorText.text = book.author?.let { context.getString(R.string.book_author, it) }.orEmpty()
            row.dateText.text = book.updated?.let { context.getString(R.string.book_updated, it) }.orEmpty()
            row.countText.text = book.chapterCount?.let { context.getString(R.string.book_chapter_count, it) }.orEmpty()
            row.tagText.text = book.tags.orEmpty().joinToString(" ")
            row.statusText.text = book.status.orEmpty()
            row.loadingIndicator.visibility = View.GONE
            if (book.cover != null) {
                row.coverImage.setOnClickListener { onCoverClick?.invoke(book.cover) }
                val request = ImageRequest.Builder(context).data(book.cover).target(row.coverImage).build()
                Coil.imageLoader(context).enqueue(request)
            }
        }
        holder.button?.let {
            it.button.setText(if (subscribed == true) R.string.book_unsubscribe else R.string.book_subscribe)
        }
    }
}
