package com.mivatia.mangax.ui.text

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * One of the two text views of [AttrTextLayout]. Only the member its task classes set is kept:
 * the fraction of the running transition, which the layout gives both views on every frame.
 */
class AttrTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var mAnimationTimeFraction: Float = 0f
}
