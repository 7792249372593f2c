/*
 * Applies each ValueAnimator frame to a WebtoonRecyclerView, with the type code choosing how: 0
 * and 1 set x or y to the animated Float, 2 defers to applyAnimationUpdate, and 3 or any other
 * code maps the value through getPositionX or getPositionY first.
 */
package webtoon

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import eu.kanade.tachiyomi.ui.reader.viewer.webtoon.WebtoonRecyclerView

class WebtoonAnimatorListener(val recyclerView: WebtoonRecyclerView, val type: Int) :
    AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> recyclerView.x = animation.animatedValue as Float
            1 -> recyclerView.y = animation.animatedValue as Float
            2 -> WebtoonRecyclerView.applyAnimationUpdate(recyclerView, animation)

            3 -> recyclerView.x = recyclerView.getPositionX(animation.animatedValue as Float)
            else -> recyclerView.y = recyclerView.getPositionY(animation.animatedValue as Float)
        }
    }
}
