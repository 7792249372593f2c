package com.mivatia.mangax.ui.text

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.layout.tasks.ActionLambda
import app.layout.tasks.LayoutRevealRunnable
import app.layout.tasks.TextAnimatorListener
import app.layout.tasks.TextFractionUpdater
import kotlin.jvm.internal.Ref

/**
 * The two-view animated text (marquee) layout that the app.layout.tasks classes drive: two
 * [AttrTextView]s take turns showing the texts of [textList], one step at a time. It works as the
 * app's own com.mivatia.base.ui.view.atrr_text_layout.BaseAttrTextLayout does (two full-size views,
 * the current one and the other, a transition set whose end switches roles and moves on, and a
 * detach that stops it), with the members the task classes use.
 */
class AttrTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @JvmField
    var fraction: Float = 0f

    /** The texts shown in turn; each step reads it, so a new list shows from the next step on. */
    var textList: List<String> = emptyList()

    /** The two text views; the current one is views[currentIndex(this)], the other adjacentView(it). */
    @JvmField
    val views = ArrayList<AttrTextView>(2)

    /** Steps are posted on the view's own handler (null while detached), so removeCallbacks cancels them. */
    val mainHandler: Handler? get() = handler

    /** The step posted last, kept so that it can be cancelled. */
    var pendingRunnable: Runnable? = null

    /** Told of every transition's start, end, repeat and cancel. */
    @JvmField
    var listener: Animator.AnimatorListener? = null

    /** Length of one transition in ms. */
    @JvmField
    var duration: Long = 1000L

    /**
     * Wait in ms before the next step. Each transition start sets it back to [duration]; a
     * transition cancelled under strategy 603 leaves its remaining time here.
     */
    @JvmField
    var delay: Long = duration

    /** Start time of the running timed transition (kind 1), shared with both views. */
    @JvmField
    var startTime: Long = 0L

    /** 603: a cancelled transition keeps its remaining time as the next [delay]. */
    var mTextAnimationStrategy: Int = 0

    /** The transition, as TextAnimatorListener's kinds: 0 scale, 1 timed, 2 switch, 3 fade, other slide. */
    var mTextAnimationMode: Int = 4

    private var currentViewPos = 0
    private var animatorSet: AnimatorSet? = null

    init {
        // Two views filling the layout, as in BaseAttrTextLayout; the second waits hidden.
        repeat(2) {
            val view = AttrTextView(context)
            view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(view)
            views.add(view)
        }
        views[1].visibility = View.INVISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each view reports once attached; the second report posts the first reveal (text 0 in views[0]).
        val count = Ref.IntRef()
        views[0].post(ActionLambda(this, count, 0, views[1], views[0], 0))
        views[1].post(ActionLambda(this, count, 0, views[1], views[0], 1))
    }

    override fun onDetachedFromWindow() {
        // The cancelled set's end posts one more step, which is removed right after.
        animatorSet?.cancel()
        pendingRunnable?.let { removeCallbacks(it) }
        pendingRunnable = null
        super.onDetachedFromWindow()
    }

    /** Before a step: asks for a layout pass of the views. */
    fun beginLayout() {
        requestLayout()
    }

    /** After a step's layout change: redraws. */
    fun endLayout() {
        invalidate()
    }

    /** The view other than views[position] (BaseAttrTextLayout.getAdjacentView). */
    fun adjacentView(position: Int): View =
        views[if (position < views.size - 1) position + 1 else position - 1]

    /**
     * Ends a step: [viewB] shows text [index] in place and becomes the current view, [viewA] is
     * hidden and both lose the transition's offsets, as BaseAttrTextLayout's end listeners and
     * resetAndAdvance do. With [scheduleNext] the swap to the following text is posted after [delay].
     */
    fun reveal(index: Short, scheduleNext: Boolean, viewA: AttrTextView, viewB: AttrTextView) {
        animatorSet = null
        for (view in arrayOf(viewA, viewB)) {
            view.translationX = 0f
            view.translationY = 0f
            view.scaleX = 1f
            view.scaleY = 1f
            view.alpha = 1f
        }
        if (index < textList.size) viewB.mText = textList[index.toInt()]
        viewB.visibility = View.VISIBLE
        viewA.visibility = View.INVISIBLE
        viewA.mIsCurrentView = false
        viewB.mIsCurrentView = true
        currentViewPos = views.indexOf(viewB)
        val handler = mainHandler
        if (scheduleNext && textList.size > 1 && handler != null) {
            // The views change roles: the one shown now goes out, the hidden one brings the next text.
            val task = LayoutRevealRunnable(this, ((index + 1) % textList.size).toShort(), viewB, viewA, 1)
            pendingRunnable?.let { removeCallbacks(it) }
            pendingRunnable = task
            handler.postDelayed(task, delay)
        }
    }

    /**
     * Starts a step: [viewA] goes out and [viewB] comes in with text [index], by the transition
     * [mTextAnimationMode] (BaseAttrTextLayout's scale, fade and slide sets); TextAnimatorListener
     * prepares the views and reveals [index] at the end. With [instant] it is revealed at once.
     */
    fun swap(index: Short, instant: Boolean, viewA: AttrTextView, viewB: AttrTextView) {
        if (textList.isEmpty()) return
        viewB.mText = textList[index % textList.size]
        if (instant) {
            reveal(index, true, viewA, viewB)
            return
        }
        val progress = ValueAnimator.ofFloat(0f, 1f)
        progress.addUpdateListener(TextFractionUpdater(this, viewA, viewB))
        val kind = mTextAnimationMode
        val moves: List<Animator> = when (kind) {
            0 -> listOf(scale(viewA, 1f, 0f), scale(viewB, 0f, 1f))
            3 -> listOf(
                ObjectAnimator.ofFloat(viewA, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(viewB, View.ALPHA, 0f, 1f)
            )
            // The views draw these steps themselves from the fraction and the start time.
            1, 2 -> emptyList()
            else -> listOf(
                ObjectAnimator.ofFloat(viewA, View.TRANSLATION_X, 0f, -width.toFloat()),
                ObjectAnimator.ofFloat(viewB, View.TRANSLATION_X, width.toFloat(), 0f)
            )
        }
        val set = AnimatorSet()
        set.playTogether(moves + progress)
        set.duration = duration
        set.interpolator = LinearInterpolator()
        set.addListener(
            if (kind == 2) TextAnimatorListener(this, set, index, viewA, viewB)
            else TextAnimatorListener(this, set, viewA, viewB, index, kind)
        )
        // viewB is the current view from the start on.
        currentViewPos = views.indexOf(viewB)
        animatorSet = set
        set.start()
    }

    private fun scale(view: View, from: Float, to: Float): Animator = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to)
    )

    companion object {
        /** A cancelled transition's set is dropped; the end event that follows reveals its text. */
        @JvmStatic
        fun finishAnimation(layout: AttrTextLayout) {
            layout.animatorSet = null
        }

        /** Position in views of the current view. */
        @JvmStatic
        fun currentIndex(layout: AttrTextLayout): Int = layout.currentViewPos
    }
}
