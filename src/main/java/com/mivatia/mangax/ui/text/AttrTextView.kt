package com.mivatia.mangax.ui.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

/**
 * One of the two text views of [AttrTextLayout]: it draws one text of the layout's list. The
 * layout's task classes set the fraction of the running transition, the shared start time of a
 * timed transition and whether this view is the current one.
 */
class AttrTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var mAnimationTimeFraction: Float = 0f
    var mAnimationStartTime: Long = 0L
    var mIsCurrentView: Boolean = false

    /** The text this view shows. */
    var mText: String = ""
        set(value) {
            field = value
            invalidate()
        }

    val mTextPaint: TextPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 36f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // One line, vertically centred.
        val metrics = mTextPaint.fontMetrics
        canvas.drawText(mText, 0f, height / 2f - (metrics.ascent + metrics.descent) / 2f, mTextPaint)
    }
}
