package com.mivatia.module_book.ui.fragment.comic.reader

import androidx.recyclerview.widget.RecyclerView
import app.lambda2.DispatchLambda

/** The comic reader showing pages side by side, left to right or, in the right-to-left mode, right to left. */
class ComicPageHorizontalFragment : ComicPagedFragment() {

    override val insetsController: Any? by lazy { DispatchLambda(16, this).invoke() }

    override val orientation: Int = RecyclerView.HORIZONTAL

    override val reverse: Boolean
        get() = arguments?.getString(ARG_MODE) == ComicCategories.Type.PAGE_HORIZONTAL_RTL.name
}
