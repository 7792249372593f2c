package com.mivatia.module_anime.ui.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.mivatia.module_anime.model.resp.CartoonItem

/** The paged anime search results: one row per anime; a click opens it. */
class CartoonPagingAdapter(private val onClick: (CartoonItem) -> Unit) :
    PagingDataAdapter<CartoonItem, TextHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder.create(parent)

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.text.text = item.mName
        holder.itemView.setOnClickListener { onClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CartoonItem>() {
            override fun areItemsTheSame(oldItem: CartoonItem, newItem: CartoonItem) = oldItem.mPathWord == newItem.mPathWord
            override fun areContentsTheSame(oldItem: CartoonItem, newItem: CartoonItem) = oldItem == newItem
        }
    }
}
