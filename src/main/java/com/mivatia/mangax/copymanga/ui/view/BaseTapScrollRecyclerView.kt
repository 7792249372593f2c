package com.mivatia.mangax.copymanga.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The list view of the search and list screens (SearchBinding, ComicListBinding): a plain
 * RecyclerView that layouts can inflate.
 */
open class BaseTapScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs)
