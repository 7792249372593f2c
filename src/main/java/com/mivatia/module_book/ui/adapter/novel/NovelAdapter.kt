package com.mivatia.module_book.ui.adapter.novel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ButtonBinding
import com.mivatia.module_book.model.resp.novel_chapter.NovelChapterResult

/**
 * The chapter list of the novel info screen: one row per chapter, the [selectedChapter] (the one
 * last read) checked. The app has no novel reader, so rows open nothing.
 */
class NovelAdapter : RecyclerView.Adapter<NovelAdapter.Holder>() {

    /** A chapter row. */
    class Holder(val binding: ButtonBinding) : RecyclerView.ViewHolder(binding.root)

    /** The chapters shown, in order. */
    val chapters = ArrayList<NovelChapterResult>()

    /** The name of the chapter last read, or null. */
    var selectedChapter: String? = null

    /** Appends a page of chapters. */
    fun add(list: List<NovelChapterResult>) {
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
        binding.button.isClickable = false
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val chapter = chapters[position]
        holder.binding.button.text = chapter.name
        holder.binding.button.isChecked = chapter.name == selectedChapter
    }
}
