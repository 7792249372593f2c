package com.mivatia.module_book.ui.view.comic.rv

import android.content.Context
import android.util.AttributeSet
import eu.kanade.tachiyomi.ui.reader.viewer.webtoon.WebtoonRecyclerView

/**
 * The comic reader's strip: the zoomable vertical page list of ComicScalingBinding's layout,
 * inside a [ComicScalingFrame] that turns gestures into its zoom and pan.
 */
class ComicRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebtoonRecyclerView(context, attrs)
