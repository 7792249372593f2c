package com.mivatia.module_book.ui.fragment.comic.reader

import androidx.recyclerview.widget.RecyclerView
import app.lambda2.DispatchLambda

/** The comic reader showing pages one under the other, one at a time, top to bottom or, in the bottom-to-top mode, reversed. */
class ComicPageVerticalFragment : ComicPagedFragment() {

    override val insetsController: Any? by lazy { DispatchLambda(17, this).invoke() }

    override val orientation: Int = RecyclerView.VERTICAL

    override val reverse: Boolean
        get() = arguments?.getString(ARG_MODE) == ComicCategories.Type.PAGE_VERTICAL_BTT.name
}
