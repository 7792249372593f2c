package com.mivatia.module_book.ui.fragment.comic.reader

import androidx.recyclerview.widget.RecyclerView
import app.lambda2.DispatchLambda

/** The comic reader showing the pages as one continuous vertical strip. */
class ComicStriptFragment : ComicPagedFragment() {

    override val insetsController: Any? by lazy { DispatchLambda(18, this).invoke() }

    override val orientation: Int = RecyclerView.VERTICAL

    override val snap: Boolean = false
}
