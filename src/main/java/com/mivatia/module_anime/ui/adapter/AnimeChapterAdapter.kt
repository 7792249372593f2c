package com.mivatia.module_anime.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivatia.module_anime.model.resp.chapter.AnimeChapter

/** The chapters of an anime: one row per chapter; a click plays it. */
class AnimeChapterAdapter(private val onClick: (AnimeChapter) -> Unit) : RecyclerView.Adapter<TextHolder>() {

    private var chapters: List<AnimeChapter> = emptyList()

    /** Shows [list] in place of the current rows. */
    fun submit(list: List<AnimeChapter>) {
        chapters = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = chapters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder.create(parent)

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val chapter = chapters[position]
        holder.text.text = chapter.mName
        holder.itemView.setOnClickListener { onClick(chapter) }
    }
}
