package com.mivatia.module_anime.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivatia.module_anime.R
import com.mivatia.module_anime.model.resp.CartoonItem

/**
 * The anime list of the home page: one row per anime (a click opens it), and while [loading] a
 * last row saying so.
 */
class CartoonAdapter(private val onClick: (CartoonItem) -> Unit) : RecyclerView.Adapter<TextHolder>() {

    private var items: List<CartoonItem> = emptyList()

    /** Whether a page is being loaded (shows the loading row). */
    var loading: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            if (value) notifyItemInserted(items.size) else notifyItemRemoved(items.size)
        }

    /** Shows [list] in place of the current rows. */
    fun submit(list: List<CartoonItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size + if (loading) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder.create(parent)

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val item = items.getOrNull(position)
        if (item == null) {
            holder.text.setText(R.string.anime_loading)
            holder.itemView.setOnClickListener(null)
        } else {
            holder.text.text = item.mName
            holder.itemView.setOnClickListener { onClick(item) }
        }
    }
}

/** A row of one line of text (android.R.layout.simple_list_item_1). */
class TextHolder(val text: TextView) : RecyclerView.ViewHolder(text) {
    companion object {
        fun create(parent: ViewGroup) = TextHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )
    }
}
