package com.mivatia.module_book.ui.adapter.comic

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ButtonBinding
import com.mivatia.module_book.model.resp.comic_chapter.ComicChapterResult

/**
 * The chapter list of the comic info screen: one button per chapter, the [selectedChapter] (the
 * one last read) checked; a click hands the chapter to [onChapterClick].
 */
class ComicAdapter(private val onChapterClick: (ComicChapterResult) -> Any?) : RecyclerView.Adapter<ComicAdapter.Holder>() {

    /** A chapter row. */
    class Holder(val binding: ButtonBinding) : RecyclerView.ViewHolder(binding.root)

    /** The chapters shown, in order. */
    val chapters = ArrayList<ComicChapterResult>()

    /** The name of the chapter last read, or null. */
    var selectedChapter: String? = null

    /** Appends a page of chapters. */
    fun add(list: List<ComicChapterResult>) {
        val start = chapters.size
        chapters.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** Rebinds every row, so that the checked row follows [selectedChapter]. */
    fun refreshData() {
        notifyItemRangeChanged(0, chapters.size)
    }

    override fun getItemCount(): Int = chapters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ButtonBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView)
        binding.button.isCheckable = true
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val chapter = chapters[position]
        holder.binding.button.text = chapter.name
        holder.binding.button.isChecked = chapter.name == selectedChapter
        holder.binding.button.setOnClickListener { onChapterClick(chapter) }
    }
}
