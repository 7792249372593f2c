package com.mivatia.module_book.ui.view.comic.rv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The reader's page list in PagerBinding's layout: a plain RecyclerView that layouts can inflate.
 */
class PagerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs)
