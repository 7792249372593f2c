/*
 * Splits a string into lines that fit the measured width and cycles through them with two stacked
 * BaseAttrTextView children, switching between them by horizontal or vertical slide, fade, scale
 * or an unanimated swap chosen by mAnimationMode. Setting mText, or any global layout pass, runs
 * the text pass in handleMessage, which measures each character with textPaint, builds lines,
 * creates the two children on first need, loads them through updateViews and calls
 * restartAnimation. restartAnimation launches one main-thread coroutine per new mode, and each
 * loop pass runs transitions that suspend until an animator end listener swaps mCurrentViewPos and
 * advances the line or page index. Because the index properties are observable, every such write
 * loads the new primary child again through updateViews. Detaching cancels the job and animator,
 * removes the children, clears the lines and forgets the applied mode, so the next text pass
 * starts from scratch.
 */
package com.mivatia.base.ui.view.atrr_text_layout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.properties.Delegates
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield

/**
 * ### BaseAttrTextLayout - 文本滚动布局容器
 *
 * #### 概述
 * 包含两个[BaseAttrTextView]实例的FrameLayout容器，提供多种文本动画效果，
 * 包括垂直滚动、水平滚动、渐变和缩放动画。
 *
 * #### 核心特性
 * - **动画类型**：垂直/水平滚动、渐隐、缩放动画
 * - **双视图系统**：视图交错实现无缝循环
 * - **多行支持**：处理多行文本
 *
 * #### 架构详解
 * 使用两个协作的BaseAttrTextView实例创建无缝滚动效果：
 * 1. **Primary（主视图）**：当前可见视图
 * 2. **Secondary（副视图）**：当前隐藏视图
 *
 * **滚动周期**：
 * 1. 当主视图进入屏幕 → 副视图准备下一个文本
 * 2. 当主视图离开屏幕 → 副视图切换为主视图
 * 3. 角色交换：原主视图变为新的副视图
 * 4. 循环重复
 *
 * @constructor 创建包含配置视图的布局容器
 * @see BaseAttrTextView 核心渲染组件
 *
 */
class BaseAttrTextLayout : FrameLayout {
    // region Internal State
    private var animationJob: Job? = null
    /**
     * Mode the running loop was launched for; restartAnimation does nothing while it equals
     * mAnimationMode, so text and layout passes don't restart a running loop. The -1 start value
     * and the reset on detach make the next call launch whatever the mode.
     */
    private var appliedAnimationMode: Int = -1
    // endregion

    // region Configurable Properties
    // Multi-line support
    var mMultipleLineEnable: Boolean = false

    // Text appearance
    var mFontSize: Float = 12f
    /**
     * Copied into textPaint by the constructors and again when the children are created; later
     * changes reach the paint only through that creation step.
     */
    var mFontColor: Int = Color.RED
    /**
     * Handed to each child as it is created and read nowhere else here.
     */
    var mGravity: Int = 1000

    private var positionList: MutableList<Int>? = null

    // Animation controls
    var mAnimationStrategy: Int = 196608
    /**
     * Applied to the paint only when the children are created.
     */
    var mEnableAntiAlias: Boolean = false
    /**
     * Read by the animation loop on every pass to pick its branch; a value matching none of the
     * listed BaseAttrTextView constants ends the loop. A new value launches a fresh loop on the
     * next text pass or MESSAGE_CHECK_ANIMATION_MODE.
     */
    var mAnimationMode: Int = 2000
    /**
     * Set on the paint as fake bold when the children are created, together with the italic skew
     * and monospace typeface below.
     */
    var mFontBold = false
    var mFontItalic = false
    var mFontMonoSpace = false

    // Animation direction
    var mAnimationLeft = false

    // Animation direction
    var mAnimationTop = false

    private var isRunning: Boolean = false

    /**
     * When false, the fade, scale and delayed slide modes advance the index once more after each
     * transition, on top of the step the end listener already takes.
     */
    var mEnableSingleTextAnimation = true
    /**
     * Dwell in milliseconds before transitions run with the first-run or flow flag set, and
     * between swaps in the scroll-delay modes.
     */
    var mResidenceTime: Long = 5000L
    // endregion

    // region Core Components
    private val textPaint: TextPaint = TextPaint()
    /**
     * Each entry pairs a line's text with its measured width in pixels; the text pass replaces the
     * whole list and updateViews hands the children copies of it.
     */
    private var lines = ArrayList<Pair<String, Float>>()
    /**
     * The set now animating; every run method cancels the old one before building a new set, and
     * the end listeners set it to null.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Used only by the fade, the other transitions use duration. MESSAGE_UPDATE_DURATION writes
     * the same value to both, and the 8000 ms start value holds until mScrollSpeed is first
     * assigned.
     */
    private var animationDuration: Long = 8000L
    private var duration: Long = 8000L
    /**
     * MainScope runs the loop on the main thread, so transitions and index changes touch views on
     * the UI thread; launch posts the body through the main looper rather than running it inline.
     */
    private val scope: CoroutineScope = MainScope()
    /** Text render view list: first(primary) / last(secondary) */
    private val views = ArrayList<BaseAttrTextView>(2)
    /** Re-splits the text on each layout pass while the layout is attached. */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { handleMessage(MESSAGE_UPDATE_TEXT) }

    /** Current Primary view index  */
    private var mCurrentViewPos: Int by Delegates.observable(0) { _, _, _ ->
        handleMessage(MESSAGE_UPDATE_POSITION)
    }
    /**
     * Index into lines in single-line mode; every assignment, even of the same value, reloads the
     * primary child through updateViews.
     */
    private var mListPosition: Int by Delegates.observable(0) { _, _, _ ->
        handleMessage(MESSAGE_UPDATE_POSITION)
    }
    /**
     * Page index in multi-line mode, where a page is as many lines as fit in the measured height;
     * assignments reload the primary child the same way.
     */
    private var mMultipleLinePos: Int by Delegates.observable(0) { _, _, _ ->
        handleMessage(MESSAGE_UPDATE_POSITION)
    }

    /**
     * Each assignment recomputes duration as 1000 + (16 - speed) x 500 ms, except speed 15, which
     * gives 1000 ms. Speed 1 gives 8500, speed 10 gives 4000 and speed 16 gives 1000.
     */
    var mScrollSpeed: Int by Delegates.observable(1) { _, _, _ ->
        handleMessage(MESSAGE_UPDATE_DURATION)
    }
    /**
     * Each assignment runs the full text pass, re-splitting the text and then calling
     * restartAnimation.
     */
    var mText: String by Delegates.observable("") { _, _, _ ->
        handleMessage(MESSAGE_UPDATE_TEXT)
    }
    /**
     * Applied with setBackgroundColor on each assignment; the black start value is not applied
     * until the property is first set.
     */
    var mBackgroundColor: Int by Delegates.observable(Color.BLACK) { _, _, _ ->
        handleMessage(MESSAGE_UPDATE_BACKGROUND)
    }

    /**
     * 0 makes every text pass load the children with the new lines; any other value loads them
     * only on the pass that creates the children.
     */
    var mUpdateStrategy: Int = 0

    /**
     * Builds a new two-element list from the first and last entries of views; first() throws
     * NoSuchElementException before the first text pass and after a detach, while views is empty.
     */
    val snapshotView: List<BaseAttrTextView> get() = mutableListOf(views.first(), views.last())
    // endregion

    // region Initialization
    constructor(context: Context) : super(context) {
        // Gives the paint a colour, size and typeface before any text pass; the bold, italic and
        // anti-alias flags are applied later, when the children are created.
        textPaint.apply {
            color = mFontColor
            textSize = mFontSize
            typeface = if (mFontMonoSpace) Typeface.MONOSPACE else Typeface.DEFAULT
        }
        // Each global layout pass re-runs the text pass, which needs measuredWidth to break lines.
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Inflation constructor: attrs go to FrameLayout only and no custom attributes are read, so
     * the properties keep their start values until set in code.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        textPaint.apply {
            color = mFontColor
            textSize = mFontSize
            typeface = if (mFontMonoSpace) Typeface.MONOSPACE else Typeface.DEFAULT
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Same setup as the other constructors, with the style attribute passed through to
     * FrameLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        textPaint.apply {
            color = mFontColor
            textSize = mFontSize
            typeface = if (mFontMonoSpace) Typeface.MONOSPACE else Typeface.DEFAULT
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The constructor's registration joins the window's observer on the first attach; removing
        // it first keeps a single registration when a detached layout is attached again.
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A detached layout is no longer re-split, nor held by the window's observer.
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)

        // Cancelled before the animator so the loop does not resume into the cleared views; the
        // loop also stops on its own once isAttachedToWindow turns false.
        animationJob?.cancel()
        animationJob = null

        // Cancelling a running set makes Android deliver onAnimationEnd to its listener, which
        // still finds both children because views is cleared only afterwards.
        animatorSet?.cancel()
        animatorSet = null

        views.clear()
        // The children go with the list, so the text pass after a reattach adds its two views to
        // an empty layout.
        removeAllViews()
        lines.clear()
        positionList?.clear()
        // Forgetting the mode makes restartAnimation launch a new loop on the first text pass
        // after reattach, even with an unchanged mAnimationMode.
        appliedAnimationMode = -1
    }
    // endregion

    // region Animation Handlers
    private suspend fun runHorizontalTransition(
        layout: BaseAttrTextLayout,
        isFirstRun: Boolean) {
        // Only the second slide of the delayed slide modes passes true, so the dwell falls between
        // the two slides of a pass.
        if (isFirstRun) delay(layout.mResidenceTime)

        // 挂起直到动画结束
        suspendCancellableCoroutine<Unit> { continuation ->
            layout.animatorSet?.cancel()
            // The coroutine stays suspended here until TransitionListener.onAnimationEnd resumes
            // the continuation, after it has swapped the primary slot and advanced the index.
            layout.animatorSet = AnimatorSet()

            // Read when the set is built, so it reflects any moveToPrevious or moveToNextView made
            // just before the call.
            val currentView = layout.views[layout.mCurrentViewPos]
            val nextView = layout.getAdjacentView(layout.mCurrentViewPos)
            // Slide distance is one full layout width; with width 300 and mAnimationLeft true the
            // current child leaves to -300 and the next comes in from 300, while false reverses
            // both.
            val transitionPos = layout.measuredWidth.toFloat()
            val transitionPosR =  if (layout.mAnimationLeft) -transitionPos else transitionPos

            // Both children are placed before the animators read their start values, so the
            // current child always starts at 0 and the next one off screen on the entry side,
            // whatever the last listener left.
            if (layout.mAnimationLeft) {
                if (nextView.translationX <= 0) {
                    layout.mAnimationStrategy
                }
                currentView.translationX = 0f
                nextView.translationX = transitionPos
            } else {
                if (nextView.translationX >= 0) {
                    layout.mAnimationStrategy
                }
                currentView.translationX = 0f
                nextView.translationX = -transitionPos
            }

            // 配置动画属性
            val primaryAnim = ObjectAnimator.ofFloat(
                currentView,
                "translationX",
                currentView.translationX,
                transitionPosR
            )

            val secondaryAnim = ObjectAnimator.ofFloat(
                nextView,
                "translationX",
                nextView.translationX,
                0f
            )

            // One duration for both animators, linear pacing and playTogether keep the two
            // children moving at the same speed, so they stay exactly one width apart.
            layout.animatorSet?.apply {
                duration = layout.duration
                interpolator = LinearInterpolator()
                playTogether(primaryAnim, secondaryAnim)

                // 注册结束监听器
                addListener(TransitionListener(
                    currentView = currentView, // 隐藏主View
                    nextView = nextView, // 显示副View
                    layout = layout,
                    onTransitionEnd = continuation,
                    animation = this,
                    transitionType = TRANSITION_HORIZONTAL
                ))
                // 启动动画
                start()
            }
        }
    }

    /**
     * Vertical counterpart of runHorizontalTransition using measured height, mAnimationTop and
     * translationY; it differs in repositioning the children only when the next one sits at 0 or
     * on the exit side.
     */
    private suspend fun runVerticalTransition(
        layout: BaseAttrTextLayout,
        isFirstRun: Boolean) {
        // As in the horizontal version, only the second slide of a delayed pass waits.
        if (isFirstRun) delay(layout.mResidenceTime)

        suspendCancellableCoroutine<Unit> { continuation ->

            layout.animatorSet?.cancel()
            layout.animatorSet = AnimatorSet()
            val currentView = layout.views[layout.mCurrentViewPos]
            val nextView = layout.getAdjacentView(layout.mCurrentViewPos)

            // With height 100 and mAnimationTop true the current child leaves to -100 and the next
            // enters from 100; false mirrors this.
            val transitionPos = layout.measuredHeight.toFloat()
            val transitionPosR =  if (layout.mAnimationTop) -transitionPos else transitionPos

            // With height 100 and mAnimationTop true, the end listener parks the outgoing child at
            // 100, so on the following pass it already sits on the entry side, the check fails and
            // neither child is moved. At the start both sit at 0, which passes the check and
            // places them.
            if (layout.mAnimationTop) {
                if (nextView.translationY <= 0 || nextView.translationY == -transitionPos) {
                    currentView.translationY = 0f
                    nextView.translationY = transitionPos
                }
            } else {
                if (nextView.translationY >= 0 || nextView.translationY == transitionPos) {
                    currentView.translationY = 0f
                    nextView.translationY = -transitionPos
                }
            }

            // 配置动画属性
            val primaryAnim = ObjectAnimator.ofFloat(
                currentView,
                "translationY",
                currentView.translationY,
                transitionPosR
            )

            val secondaryAnim = ObjectAnimator.ofFloat(
                nextView,
                "translationY",
                nextView.translationY,
                0f
            )

            // Same pacing as the horizontal set: shared duration, linear, played together.
            layout.animatorSet?.apply {
                duration = layout.duration
                interpolator = LinearInterpolator()
                playTogether(primaryAnim, secondaryAnim)

                // 注册结束监听器
                addListener(TransitionListener(
                    currentView = currentView, // 隐藏主View
                    nextView = nextView, // 显示副View
                    layout = layout,
                    onTransitionEnd = continuation,
                    animation = this,
                    transitionType = TRANSITION_VERTICAL
                ))
                // 启动动画
                start()
            }
        }
    }

    /**
     * Fades the primary child out and the adjacent child in, then AlphaTransitionListener hides
     * the faded child and swaps roles. isFlow adds the residence delay first; isPlaySequentially
     * picks fade-out-then-fade-in over a simultaneous cross-fade.
     */
    private suspend fun runAlphaTransition(
        layout: BaseAttrTextLayout,
        isFlow: Boolean,
        isPlaySequentially: Boolean) {
        if (isFlow) delay(layout.mResidenceTime)

        suspendCancellableCoroutine<Unit> { continuation ->
            layout.animatorSet?.cancel()
            layout.animatorSet = AnimatorSet()

            val primaryView = layout.views[layout.mCurrentViewPos]
            val secondaryView = layout.getAdjacentView(layout.mCurrentViewPos)

            // 配置动画属性
            val primaryAnim = ObjectAnimator.ofFloat(primaryView, "alpha", 1f, 0f)

            val secondaryAnim = ObjectAnimator.ofFloat(secondaryView, "alpha", 0f, 1f)

            // 根据模式组合动画
            layout.animatorSet?.apply {
                // setDuration on a set applies to each child animator, so with 8000 ms a
                // sequential run lasts 16 s in total and a simultaneous one 8 s.
                duration = layout.animationDuration
                interpolator = LinearInterpolator()
                if (isPlaySequentially) {
                    playSequentially(primaryAnim, secondaryAnim)
                } else {
                    playTogether(primaryAnim, secondaryAnim)
                }

                // 添加结束监听器
                addListener(AlphaTransitionListener(
                    primaryView = primaryView,
                    secondaryView = secondaryView,
                    layout = layout,
                    onTransitionEnd = continuation))

                start()
            }
        }
    }

    /**
     * Shrinks the primary child to nothing, then grows the adjacent one from nothing, each over
     * duration, so one pass lasts twice duration.
     */
    private suspend fun runScaleTransition(
        layout: BaseAttrTextLayout,
        isFlow: Boolean ) {
        if (isFlow) delay(layout.mResidenceTime)

        suspendCancellableCoroutine<Unit> {  continuation ->
            layout.animatorSet?.cancel()
            layout.animatorSet = AnimatorSet()
            val primaryView = layout.views[layout.mCurrentViewPos]
            val secondaryView = layout.getAdjacentView(layout.mCurrentViewPos)
            // 配置动画属性
            val primaryScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f)
            val primaryScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
            val primaryAnim = ObjectAnimator.ofPropertyValuesHolder(
                primaryView,
                primaryScaleX,
                primaryScaleY
            )
            val secondaryScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
            val secondaryScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
            val secondaryAnim = ObjectAnimator.ofPropertyValuesHolder(
                secondaryView,
                secondaryScaleX,
                secondaryScaleY
            )

            // 根据模式组合动画
            layout.animatorSet?.apply {
                duration = layout.duration
                interpolator = LinearInterpolator()

                // The roles are crossed when handed to TransitionListener: its currentView is the
                // child that grows, which its scale branch resets to 1, while the shrunk child
                // keeps scale 0 until it grows again as the next pass's adjacent child.
                playSequentially(primaryAnim, secondaryAnim)

                // 添加结束监听器
                addListener(TransitionListener(
                    currentView = secondaryView,
                    nextView = primaryView,
                    layout = layout,
                    onTransitionEnd = continuation,
                    animation = this,
                    transitionType = TRANSITION_SCALE
                ))

                start()
            }
        }
    }

    /**
     * Unanimated swap: clears both children's offsets, shows the current slot and hides the other,
     * waits, then moves to the other slot and advances the index. The scroll-delay modes call
     * moveToNextView just before it, so across a pass the slot is flipped twice and ends where it
     * began.
     */
    private suspend fun resetAndAdvance(
        layout: BaseAttrTextLayout,
        isFlow: Boolean) {
        val activeView = layout.views[layout.mCurrentViewPos]
        val upcomingView = layout.getAdjacentView(layout.mCurrentViewPos)

        activeView.translationX = 0f
        upcomingView.translationX = 0f
        activeView.translationY = 0f
        upcomingView.translationY = 0f

        // Visibility alone decides what shows here, since both children sit at offset 0 after the
        // reset.
        activeView.visibility = View.VISIBLE
        upcomingView.visibility = View.INVISIBLE

        // takeIf keeps values of 500 ms or more and replaces smaller ones with 500, so 200 waits
        // 500 while 3000 waits 3000.
        if (isFlow) delay(
            layout.mResidenceTime.takeIf { it >= 500L } ?: 500L
        )
        layout.moveToNextView()
        layout.advancePosition()
    }
    // endregion

    // region Helper Methods
    private fun addZeroPosition(layout: BaseAttrTextLayout) {
        with(layout) {
            positionList?.apply { add(0) } ?: run { positionList = mutableListOf(0) }
        }
    }

    /**
     * With two children this maps 0 to 1 and 1 to 0; it needs at least two entries, since with one
     * it would index -1.
     */
    fun getAdjacentView(currentPosition: Int): BaseAttrTextView {
        return views[if (currentPosition < views.size - 1) currentPosition + 1 else currentPosition - 1]
    }

    /**
     * Loads the primary child with a copy of lines and the current line or page index; it returns
     * without effect when there are no lines or the slot index has no child yet. Every write to
     * the three index properties calls it with false.
     */
    fun updateViews(isOneViewUpdate: Boolean) {
        if (lines.isEmpty()) return

        if (views.isEmpty() || mCurrentViewPos > views.size - 1) return
        val primaryView = views[mCurrentViewPos]
        // A copy, so the lines.clear() on detach does not empty the list the children hold.
        val localList = ArrayList(lines)
        primaryView.mList = localList
        if (mText.isEmpty()) {
            val positionView = getAdjacentView(mCurrentViewPos)
            positionView.mList = localList
            (if (mMultipleLineEnable) mMultipleLinePos else mListPosition).also {
                primaryView.mListPosition = it
                positionView.mListPosition = it
            }
        } else {
            // With text present only the primary child gets the index; the adjacent child keeps
            // the index it was last given until it becomes primary.
            primaryView.mListPosition = if (mMultipleLineEnable) mMultipleLinePos else mListPosition
            if (isOneViewUpdate) {
                getAdjacentView(mCurrentViewPos).invalidate()
            }
        }
    }

    /**
     * Moves to the other slot and steps the line or page index back with wrap-around; the slide
     * modes call it after a transition to undo the swap and step the end listener just made.
     */
    private fun moveToPrevious() {
        mCurrentViewPos = if (mCurrentViewPos == 0) views.size - 1 else mCurrentViewPos - 1

        if (mMultipleLineEnable) {
            mMultipleLinePos = if (mMultipleLinePos == 0) {
                val contentHeight = measuredHeight.toFloat()
                val metrics = textPaint.fontMetrics
                val availableHeight = abs(metrics.ascent) + metrics.descent
                // Same page count as advancePosition: with height 100, ascent -18 and descent 5 a
                // line takes 23 px, 4 lines fit, 10 lines make 3 pages, so page 0 wraps back to
                // page 2.
                val visibleLines = (contentHeight / availableHeight).toInt()
                // As in advancePosition, a view shorter than one line keeps page 0.
                if (visibleLines <= 0) return
                (lines.size / visibleLines +
                        if (lines.size % visibleLines != 0) 1 else 0) - 1
            } else {
                mMultipleLinePos - 1
            }
        } else {
            // In single-line mode index 0 wraps to the last line, to 4 with five lines.
            mListPosition =
                if (mListPosition == 0) lines.size - 1 else mListPosition - 1
        }
    }

    /**
     * Moves to the next line, or the next page in multi-line mode, wrapping to 0 after the last;
     * no lines, or in multi-line mode a height below one line (including 0 before layout), leaves
     * the index unchanged.
     */
    fun advancePosition() {
        if (lines.isEmpty()) return

        if (mMultipleLineEnable) {
            val contentHeight = measuredHeight.toFloat()
            val metrics = textPaint.fontMetrics
            val availableHeight = abs(metrics.ascent) + metrics.descent
            // Lines per page is the height divided by the line height, truncated; the page count
            // rounds lines over that up. With 4 per page and 10 lines, pages run 0, 1, 2, then
            // back to 0.
            val visibleLines = (contentHeight / availableHeight).toInt()
            if (visibleLines <= 0) return

            val maxScrolls =
                lines.size / visibleLines + if (lines.size % visibleLines != 0) 1 else 0
            mMultipleLinePos = if (mMultipleLinePos < maxScrolls - 1) {
                mMultipleLinePos + 1
            } else {
                0
            }
        } else {
            mListPosition = if (mListPosition < lines.size - 1) mListPosition + 1 else 0
        }
    }

    /**
     * Relaunches the loop only when mAnimationMode differs from the mode last launched, cancelling
     * the previous set and job first so the old loop does not keep driving the children.
     */
    private fun restartAnimation() {
        if (appliedAnimationMode != mAnimationMode) {
            appliedAnimationMode = mAnimationMode
            animatorSet?.cancel()
            animatorSet = null

            animationJob?.cancel()
            animationJob = null

            // Shared by every pass of the loop: the first pass of each branch loads the children
            // with updateViews before any step, later passes skip that.
            var isFirstRun = true

            // The empty handler swallows any exception thrown in the loop, which ends the job
            // without crashing the app.
            animationJob = scope.launch(CoroutineExceptionHandler { _, _ -> }) {
                val handle = this@BaseAttrTextLayout
                if (!isFirstRun) {
                    addZeroPosition(handle)
                }
                // The body runs after launch has returned and animationJob is assigned, since the
                // main dispatcher posts it; the loop then stops on cancellation, detach or an
                // empty line list.
                while (handle.animationJob?.isActive == true && handle.isAttachedToWindow && handle.lines.isNotEmpty()) {
                    // Yielding hands the main thread back while the children are missing instead
                    // of spinning on it.
                    if (handle.views.isEmpty()) {
                        yield()
                        continue
                    }
                    when (handle.mAnimationMode) {
                        BaseAttrTextView.ANIMATION_MODE_SMOOTH -> {
                            if (isFirstRun) {
                                handle.updateViews(false)
                                isFirstRun = false
                            }
                            // In single-line mode one pass moves the line index three steps
                            // forward net (two explicit advances plus three listener steps minus
                            // two moveToPrevious steps) and flips the primary slot once net.
                            handle.advancePosition()
                            handle.runHorizontalTransition(handle, false)
                            handle.moveToPrevious()
                            handle.runHorizontalTransition(handle, false)
                            handle.advancePosition()
                            handle.runHorizontalTransition(handle, false)
                            handle.moveToPrevious()
                        }
                        BaseAttrTextView.ANIMATION_MODE_SMOOTH_DELAY -> {
                            if (isFirstRun) {
                                handle.updateViews(false)
                                isFirstRun = false
                            } else {
                                handle.advancePosition()
                            }
                            // After the first pass each pass moves the index two steps net, three
                            // when mEnableSingleTextAnimation is false, and the extra
                            // moveToNextView below returns the primary to the slot it started in.
                            handle.runHorizontalTransition(handle, false)
                            handle.moveToPrevious()
                            handle.runHorizontalTransition(handle, true)
                            handle.moveToNextView()
                            if (handle.mEnableSingleTextAnimation.not()) {
                                handle.advancePosition()
                            }
                        }
                        BaseAttrTextView.ANIMATION_SCROLL_DELAY -> {

                            if (isFirstRun) {
                                handle.updateViews(false)
                                isFirstRun = false
                            } else {
                                handle.advancePosition()
                            }
                            // No animator runs here, resetAndAdvance only toggles visibility.
                            // After the first pass the index advances twice per pass: with three
                            // lines from 0 the first pass ends on 1 and the second on 0.
                            handle.moveToNextView()
                            handle.resetAndAdvance(handle, true)
                        }
                        // Same step pattern as the horizontal smooth branch, sliding on the
                        // vertical axis.
                        BaseAttrTextView.ANIMATION_MODE_TOP_BOTTOM_SMOOTH -> {
                            if (isFirstRun) {
                                handle.updateViews(false)
                                isFirstRun = false
                            }
                            handle.advancePosition()
                            handle.runVerticalTransition(handle, false)
                            handle.moveToPrevious()
                            handle.runVerticalTransition(handle, false)
                            handle.advancePosition()
                            handle.runVerticalTransition(handle, false)
                            handle.moveToPrevious()
                        }
                        BaseAttrTextView.ANIMATION_MODE_TOP_BOTTOM_SMOOTH_DELAY -> {
                            if (isFirstRun) {
                                handle.updateViews(false)
                                isFirstRun = false
                            } else {
                                handle.advancePosition()
                            }
                            handle.runVerticalTransition(handle, false)
                            handle.moveToPrevious()
                            handle.runVerticalTransition(handle, true)
                            handle.moveToNextView()
                            if (handle.mEnableSingleTextAnimation.not()) {
                                handle.advancePosition()
                            }
                        }
                        // Same as the horizontal scroll-delay branch; there are no offsets to
                        // slide, so the axis makes no difference.
                        BaseAttrTextView.ANIMATION_TOP_BOTTOM_SCROLL_DELAY -> {
                            if (isFirstRun) {
                                handle.updateViews(false)
                                isFirstRun = false
                            } else {
                                handle.advancePosition()
                            }
                            handle.moveToNextView()
                            handle.resetAndAdvance(handle, true)
                        }
                        // One fade per pass; after the first pass the index moves two steps, one
                        // here and one in the fade listener, plus one more when
                        // mEnableSingleTextAnimation is false.
                        BaseAttrTextView.ANIMATION_MODE_ALPHA_SEQUENTIALLY_DELAY -> {
                            if (isFirstRun) {
                                handle.updateViews(false)
                                isFirstRun = false
                            } else {
                                handle.advancePosition()
                            }
                            handle.runAlphaTransition(handle, isFlow = true, isPlaySequentially = true)
                            if (handle.mEnableSingleTextAnimation.not()) {
                                handle.advancePosition()
                            }
                        }
                        // Differs from the branch above only in fading both children at once.
                        BaseAttrTextView.ANIMATION_MODE_ALPHA_PLAY_TOGETHER_DELAY -> {
                            if (isFirstRun) {
                                handle.updateViews(false)
                                isFirstRun = false
                            } else {
                                handle.advancePosition()
                            }
                            handle.runAlphaTransition(handle, isFlow = true, isPlaySequentially = false)
                            if (handle.mEnableSingleTextAnimation.not()) {
                                handle.advancePosition()
                            }
                        }
                        // Unlike the other delay modes, a pass here has no explicit advance before
                        // the transition, so the scale listener's step is the only one unless
                        // mEnableSingleTextAnimation is false.
                        BaseAttrTextView.ANIMATION_SCALE_DELAY -> {

                            // SCALE_DELAY 不同于上面，需要先缩小为0时更新视图
                            if (isFirstRun) {
                                handle.updateViews(false)
                                isFirstRun = false
                            }
                            handle.runScaleTransition(handle, isFlow = true)

                            if (handle.mEnableSingleTextAnimation.not()) {
                                handle.advancePosition()
                            }
                        }
                        else -> break
                    }
                }
            }
        }
    }

    /**
     * With two children this toggles the slot between 0 and 1; the write reloads the new primary
     * through updateViews.
     */
    private fun moveToNextView() {
        mCurrentViewPos =
            if (mCurrentViewPos < views.size - 1) mCurrentViewPos + 1 else 0
    }

    /**
     * Runs the work for one message code synchronously on the calling thread; the property
     * observers and the layout listener are its callers.
     */
    private fun handleMessage(message: Int) {
        when (message) {
            MESSAGE_UPDATE_TEXT -> {
                // Text beyond 1024 characters is cut off before splitting.
                val sourceText = if (mText.length > MAX_TEXT_LENGTH) {
                    mText.substring(0, MAX_TEXT_LENGTH)
                } else {
                    mText
                }
                val lineBuffer = StringBuilder()
                val processedLines = ArrayList<Pair<String, Float>>()
                val lastCharIndex = sourceText.length - 1
                // The paint size is refreshed first so widths match mFontSize even before the
                // children exist.
                textPaint.textSize = mFontSize

                // Each character's width is added to a running total and compared with
                // measuredWidth; a character that overflows closes the current line, whose
                // recorded width excludes that character, and starts the next. With width 100 and
                // 30 px per character, "abcd" yields ("abc", 90) and ("d", 30).
                var accumulatedWidth = 0f
                // "/n" 作为换行标记
                sourceText.forEachIndexed { charIndex, currentChar ->
                    val charWidth = textPaint.measureText(currentChar.toString(), 0, 1)
                    accumulatedWidth += charWidth

                    // Until the first layout measuredWidth is 0, so every character takes the
                    // overflow branch; the global layout listener repeats the split once the real
                    // width is known.
                    if (accumulatedWidth <= measuredWidth) {
                        when (currentChar) {
                            '/' -> {
                                // A slash followed by n closes the line without either character:
                                // "ab/ncd" becomes ("ab", width of ab) and ("cd", width of cd),
                                // the n's width being dropped by the reset on the next step.
                                val nextChar = sourceText.getOrNull(charIndex + 1)
                                if (nextChar == 'n') {
                                    processedLines.add(lineBuffer.toString() to (accumulatedWidth - charWidth))
                                    lineBuffer.setLength(0)
                                    accumulatedWidth = 0f
                                }
                            }
                            'n' -> {
                                // A trailing n that is not part of a break marker is kept and
                                // closes the final line.
                                if (charIndex == lastCharIndex) {
                                    val prevChar = sourceText.getOrNull(charIndex - 1)
                                    if (prevChar != '/') {
                                        lineBuffer.append(currentChar)
                                        processedLines.add(lineBuffer.toString() to accumulatedWidth)
                                    }
                                    accumulatedWidth = 0f
                                } else {
                                    val prevChar = sourceText.getOrNull(charIndex - 1)
                                    if (prevChar == '/') {
                                        accumulatedWidth = 0f
                                    } else {
                                        lineBuffer.append(currentChar)
                                    }
                                }
                            }
                            else -> {
                                // The final character flushes the buffer; a line reaches
                                // processedLines only on a break marker, an overflow or the last
                                // character.
                                if (charIndex == lastCharIndex) {
                                    lineBuffer.append(currentChar)
                                    processedLines.add(lineBuffer.toString() to accumulatedWidth)
                                    accumulatedWidth = 0f
                                } else {
                                    lineBuffer.append(currentChar)
                                }
                            }
                        }
                    } else {
                        when (currentChar) {
                            '/' -> {
                                val nextChar = sourceText.getOrNull(charIndex + 1)
                                if (nextChar == 'n') {
                                    processedLines.add(lineBuffer.toString() to (accumulatedWidth - charWidth))
                                    lineBuffer.setLength(0)
                                    accumulatedWidth = 0f
                                }
                            }
                            'n' -> {
                                // On overflow a marker n still only resets the total, while a
                                // plain n is wrapped onto a new line like any other character.
                                val prevChar = sourceText.getOrNull(charIndex - 1)
                                if (prevChar == '/') {
                                    accumulatedWidth = 0f
                                } else {
                                    processedLines.add(lineBuffer.toString() to (accumulatedWidth - charWidth))
                                    lineBuffer.setLength(0)
                                    lineBuffer.append(currentChar)
                                    if (charIndex == lastCharIndex) {
                                        processedLines.add(lineBuffer.toString() to charWidth)
                                    } else {
                                        accumulatedWidth = charWidth
                                    }
                                }
                            }
                            else -> {
                                processedLines.add(lineBuffer.toString() to (accumulatedWidth - charWidth))
                                lineBuffer.setLength(0)
                                lineBuffer.append(currentChar)
                                // A last character that wraps becomes its own final line, recorded
                                // with its own width.
                                if (charIndex == lastCharIndex) {
                                    processedLines.add(lineBuffer.toString() to charWidth)
                                } else {
                                    accumulatedWidth = charWidth
                                }
                            }
                        }
                    }
                }
                // Replaced wholesale, so the copies held by the children stay as they were until
                // updateViews runs.
                lines = processedLines

                var viewsCreated = false
                // Children are made only while fewer than two exist, on the first pass and on the
                // first pass after a detach; the paint style flags are applied only at this point.
                if (views.size < 2) {
                    val viewsNeeded = 2 - views.size
                    textPaint.apply {
                        color = mFontColor
                        isAntiAlias = mEnableAntiAlias
                        textSize = mFontSize
                        isFakeBoldText = mFontBold
                        textSkewX = if (mFontItalic) -0.25f else 0f
                        typeface = if (mFontMonoSpace) Typeface.MONOSPACE else Typeface.DEFAULT
                    }
                    repeat(viewsNeeded) {
                        val newView = BaseAttrTextView(
                            context
                        ).apply {
                            layoutParams = LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT
                            )
                            mTextPaint = textPaint
                            mMultiLineEnable = mMultipleLineEnable
                            mGravity = this@BaseAttrTextLayout.mGravity
                        }
                        // Added to the FrameLayout and to the list in the same order, so views[0]
                        // is drawn below views[1].
                        addView(newView)
                        views.add(newView)
                    }
                    viewsCreated = true
                }

                // When the current index is still below the new line count the children are
                // loaded, subject to mUpdateStrategy; otherwise the index is pulled back and that
                // write reloads them through its observer, so single-line index 7 with 3 new lines
                // becomes 2.
                if (lines.size > (if (mMultipleLineEnable) mMultipleLinePos else mListPosition)) {
                    if (mUpdateStrategy == 0 || viewsCreated) {
                        updateViews(isOneViewUpdate = false)
                    }
                } else {
                    if (mMultipleLineEnable) {
                        mMultipleLinePos = 0
                    } else {
                        mListPosition = lines.size - 1
                    }
                }
                // Launches the loop only when the mode changed since the last launch; otherwise
                // the running loop carries on with the new lines.
                restartAnimation()
            }
            // Sent by every write to the three index properties.
            MESSAGE_UPDATE_POSITION -> updateViews(false)
            MESSAGE_CHECK_ANIMATION_MODE -> restartAnimation()
            MESSAGE_UPDATE_DURATION -> {
                val speedFactor = 16 - mScrollSpeed
                duration = if (speedFactor != 1) 1000L + speedFactor * 500 else 1000L
                animationDuration = duration
            }
            MESSAGE_UPDATE_BACKGROUND -> setBackgroundColor(mBackgroundColor)
        }
    }
    // endregion

    companion object {
        /**
         * Upper bound on the characters split per text pass.
         */
        private const val MAX_TEXT_LENGTH: Int = 1024

        const val MESSAGE_UPDATE_TEXT: Int = 0
        const val MESSAGE_UPDATE_POSITION: Int = 3
        const val MESSAGE_CHECK_ANIMATION_MODE: Int = 4
        const val MESSAGE_UPDATE_DURATION: Int = 5
        const val MESSAGE_UPDATE_BACKGROUND: Int = 6
        /**
         * Select which reset branch TransitionListener runs after its set ends.
         */
        const val TRANSITION_HORIZONTAL: Int = 0x01
        const val TRANSITION_VERTICAL: Int = 0x02
        const val TRANSITION_SCALE: Int = 0x00

        /** 渐隐动画结束监听  */
        private class AlphaTransitionListener(
            private val primaryView: BaseAttrTextView,
            private val secondaryView: BaseAttrTextView,
            private val layout: BaseAttrTextLayout,
            private val onTransitionEnd: CancellableContinuation<Unit>) : AnimatorListenerAdapter() {
            /**
             * The incoming child may have been left INVISIBLE by an earlier fade or by
             * resetAndAdvance, so it is made visible at alpha 0 before the fade-in starts.
             */
            override fun onAnimationStart(animation: Animator) {
                secondaryView.apply {
                    alpha = 0f
                    visibility = View.VISIBLE
                }
            }

            /**
             * Pins both children to their end states, then swaps the primary slot and advances the
             * index before resuming the suspended loop.
             */
            override fun onAnimationEnd(animation: Animator) {
                // 清理资源
                animation.removeAllListeners()
                layout.animatorSet = null

                layout.run {
                    primaryView.apply {
                        alpha = 0f
                        visibility = View.INVISIBLE
                    } // 不可见
                    secondaryView.apply {
                        alpha = 1f
                        visibility = View.VISIBLE
                    }
                    // Swap before advance: the observers reload the new primary first with the
                    // current index, then with the advanced one.
                    moveToNextView()
                    advancePosition()

                    onTransitionEnd.resume(Unit)
                }
            }
        }

        /** TransitionAnimationListener  */
        private class TransitionListener(
            private val currentView: BaseAttrTextView,
            private val nextView: BaseAttrTextView,
            private val layout: BaseAttrTextLayout,
            private val onTransitionEnd: CancellableContinuation<Unit>,
            private val animation: Animator,
            private val transitionType: Int) : AnimatorListenerAdapter() {

            /**
             * Leaves the children where the next pass expects them, then swaps the slot, advances
             * the index and resumes the suspended run method, which sees the new slot as soon as
             * it continues.
             */
            override fun onAnimationEnd(anim: Animator) {
                super.onAnimationEnd(anim)
                // 重置视图位置
                layout.run {
                    when (transitionType) {
                        // The outgoing child ends on the exit side, -width when mAnimationLeft is
                        // true, where its animator already left it; the next horizontal run places
                        // both children again regardless.
                        TRANSITION_HORIZONTAL -> {
                            val transitionReset =
                                if (mAnimationLeft) -measuredWidth.toFloat() else measuredWidth.toFloat()
                            nextView.translationX = 0f
                            currentView.translationX = transitionReset
                        }

                        // The negated reset puts the outgoing child on the entry side: with
                        // mAnimationTop true and height 100 the child that slid to -100 is parked
                        // at 100, so the next vertical run finds it there and skips repositioning.
                        TRANSITION_VERTICAL -> {
                            val transitionReset =
                                if (mAnimationTop) -measuredHeight.toFloat() else measuredHeight.toFloat()
                            nextView.translationY = 0f
                            currentView.translationY = -transitionReset
                        }

                        // currentView here is the child that just grew, so setting it to 1 only
                        // confirms its end scale; the shrunk child is left at 0.
                        TRANSITION_SCALE -> {
                            currentView.apply {
                                scaleX = 1f
                                scaleY = 1f
                            }
                        }
                    }

                    // 清理资源
                    animatorSet = null
                    // The finished set is stripped of its listeners so this callback runs once per
                    // set.
                    animation.cancel() // 释放资源
                    animation.removeAllListeners()

                    // 切换视图
                    moveToNextView()
                    // Resuming last means the loop continues only after the slot and index writes,
                    // and the updateViews calls they trigger, have finished.
                    advancePosition()

                    // 完成协程
                    onTransitionEnd.resume(Unit)
                }
            }

        }
    }
}
