package com.mivatia.mangax.ui.text

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The two-view animated text (marquee) layout that the app.layout.tasks classes drive; compare
 * com.mivatia.base.ui.view.atrr_text_layout.BaseAttrTextLayout. Only the member used by the task
 * classes in the build is kept: the animated fraction of the running transition.
 */
class AttrTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @JvmField
    var fraction: Float = 0f
}
