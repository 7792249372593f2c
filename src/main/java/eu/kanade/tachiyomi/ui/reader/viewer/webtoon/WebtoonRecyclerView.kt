package eu.kanade.tachiyomi.ui.reader.viewer.webtoon

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import webtoon.WebtoonAnimatorListener

/**
 * The reader's vertically scrolling page list that can be zoomed. The view itself is scaled
 * (around its centre) between [MIN_SCALE] and [MAX_SCALE] and moved by its x/y translation,
 * which is kept within the part the zoom makes overflow. Zoom and fling run as animators whose
 * frames [WebtoonAnimatorListener] applies: 0/1 set x/y, 2 sets the scale, 3/4 set a clamped x/y.
 */
open class WebtoonRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /** The current zoom, between [MIN_SCALE] and [MAX_SCALE]. */
    var currentScale = MIN_SCALE
        private set

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /** Sets the zoom, clamped to its bounds, and keeps the translation within the new bounds. */
    fun setScale(scale: Float) {
        currentScale = scale.coerceIn(MIN_SCALE, MAX_SCALE)
        scaleX = currentScale
        scaleY = currentScale
        x = getPositionX(x)
        y = getPositionY(y)
    }

    /** [positionX] clamped to how far the zoomed list overflows the view on each side. */
    fun getPositionX(positionX: Float): Float {
        val bound = width * (currentScale - 1f) / 2f
        return positionX.coerceIn(-bound, bound)
    }

    /** [positionY] clamped to how far the zoomed list overflows the view above and below. */
    fun getPositionY(positionY: Float): Float {
        val bound = height * (currentScale - 1f) / 2f
        return positionY.coerceIn(-bound, bound)
    }

    /** Animates scale and x/y from their current values to the given ones. */
    fun zoom(toScale: Float, toX: Float, toY: Float): AnimatorSet {
        val animators = listOf(
            ValueAnimator.ofFloat(currentScale, toScale).apply { addUpdateListener(WebtoonAnimatorListener(this@WebtoonRecyclerView, 2)) },
            ValueAnimator.ofFloat(x, toX).apply { addUpdateListener(WebtoonAnimatorListener(this@WebtoonRecyclerView, 0)) },
            ValueAnimator.ofFloat(y, toY).apply { addUpdateListener(WebtoonAnimatorListener(this@WebtoonRecyclerView, 1)) }
        )
        return AnimatorSet().apply {
            playTogether(animators)
            duration = ANIMATION_DURATION
            start()
        }
    }

    /** Double tap: zoomed in, it zooms back out; otherwise it zooms to [DOUBLE_TAP_SCALE] at the point (in this view's coordinates). */
    fun onDoubleTap(tapX: Float, tapY: Float): AnimatorSet {
        if (currentScale > MIN_SCALE) return zoom(MIN_SCALE, 0f, 0f)
        // Keeps the tapped point where it is on screen: it moves away from the centre by (scale - 1) times its distance.
        val toX = (width / 2f - tapX) * (DOUBLE_TAP_SCALE - 1f)
        val toY = (height / 2f - tapY) * (DOUBLE_TAP_SCALE - 1f)
        val bound = DOUBLE_TAP_SCALE - 1f
        return zoom(
            DOUBLE_TAP_SCALE,
            toX.coerceIn(-width * bound / 2f, width * bound / 2f),
            toY.coerceIn(-height * bound / 2f, height * bound / 2f)
        )
    }

    /** Moves the zoomed list by the given distance, within bounds. */
    fun pan(dx: Float, dy: Float) {
        x = getPositionX(x + dx)
        y = getPositionY(y + dy)
    }

    /** Carries the zoomed list on sideways after a fling; the list scrolls vertically by itself. */
    fun flingX(velocityX: Float): ValueAnimator =
        ValueAnimator.ofFloat(x, x + velocityX * FLING_SECONDS).apply {
            addUpdateListener(WebtoonAnimatorListener(this@WebtoonRecyclerView, 3))
            duration = ANIMATION_DURATION
            start()
        }

    companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 3f
        const val DOUBLE_TAP_SCALE = 2f
        const val ANIMATION_DURATION = 200L
        private const val FLING_SECONDS = 0.2f

        /** A frame of the zoom animation: sets the scale to the animated value. */
        @JvmStatic
        fun applyAnimationUpdate(recyclerView: WebtoonRecyclerView, animation: ValueAnimator) {
            recyclerView.setScale(animation.animatedValue as Float)
        }
    }
}
