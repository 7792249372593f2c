package com.mivatia.mangax.copymanga.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The list view of the search and list screens (SearchBinding, ComicListBinding). The first commit
 * has no body for it, so it is a plain RecyclerView that layouts can inflate.
 */
open class BaseTapScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs)
