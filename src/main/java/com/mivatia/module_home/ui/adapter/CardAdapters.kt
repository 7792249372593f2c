package com.mivatia.module_home.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.mivatia.mangax.copymanga.getImageUrl
import com.mivatia.module_home.model.resp.homepage.HomeComic
import com.mivatia.module_home.model.resp.homepage.HomeTopic
import com.mivatia.module_home.model.resp.search.comic_reuslt.SearchComicResult
import com.mivatia.module_home.model.resp.search.novel_result.SearchNovelResult
import ui.binding.CardListItemBinding

/** A row of a comic, novel or topic list (CardListItemBinding): its name, and its cover if it has one. */
class CardHolder(val binding: CardListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /** Shows [item] and hands it to [onClick] when the row is clicked. */
    fun bind(item: Any?, onClick: (Any?) -> Any?) {
        binding.progress.visibility = View.GONE
        binding.badge.visibility = View.GONE
        binding.duration.visibility = View.GONE
        val (title, subtitle, cover) = when (item) {
            is HomeComic -> Triple(item.mName, null, item.mCover)
            is HomeTopic -> Triple(item.mTitle, item.mBrief, item.mCover)
            is SearchComicResult -> Triple(item.mName, null, null)
            is SearchNovelResult -> Triple(item.mName, null, null)
            else -> Triple("", null, null)
        }
        binding.title.text = title
        binding.subtitle.text = subtitle
        binding.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (cover.isNullOrEmpty()) {
            binding.icon.visibility = View.GONE
        } else {
            binding.icon.visibility = View.VISIBLE
            val context = binding.root.context
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context).data(getImageUrl(cover)).target(binding.icon).build()
            )
        }
        binding.root.setOnClickListener { if (item != null) onClick(item) }
    }

    companion object {
        fun create(parent: ViewGroup): CardHolder =
            CardHolder(CardListItemBinding.inflate(LayoutInflater.from(parent.context), parent as? RecyclerView))
    }
}

/** Items are the same when they open the same path word. */
private object CardDiff : DiffUtil.ItemCallback<Any>() {
    private fun key(item: Any): Any = when (item) {
        is HomeComic -> "c:" + item.mPathWord
        is HomeTopic -> "t:" + item.mPathWord
        is SearchComicResult -> "c:" + item.mPathWord
        is SearchNovelResult -> "n:" + item.mPathWord
        else -> item
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any) = key(oldItem) == key(newItem)

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}

/** The paged list of search results, topic comics and discovered comics; a click goes to [onClick]. */
class CardPagingAdapter(private val onClick: (Any?) -> Any?) : PagingDataAdapter<Any, CardHolder>(CardDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardHolder.create(parent)

    override fun onBindViewHolder(holder: CardHolder, position: Int) = holder.bind(getItem(position), onClick)
}

/** A short unpaged list (the home page's recommendations and topics); a click goes to [onClick]. */
class CardListAdapter(private val onClick: (Any?) -> Any?) : RecyclerView.Adapter<CardHolder>() {
    var items: List<Any> = emptyList()
        set(value) {
            field = value
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardHolder.create(parent)

    override fun onBindViewHolder(holder: CardHolder, position: Int) = holder.bind(items[position], onClick)
}
