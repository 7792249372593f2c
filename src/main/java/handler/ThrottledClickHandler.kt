package handler

import android.view.View
import listener.ClickListener
import throttle.ClickThrottle

/**
 * A view click listener that passes a click on [view] to [listener] only when [throttle] lets it
 * through, with [message] in the event. [kind] tells where it is set: 1 a view's click, 2 a
 * toolbar's navigation icon; both throttle the same way.
 */
class ThrottledClickHandler(
    private val listener: ClickListener,
    private val throttle: ClickThrottle,
    private val view: View,
    private val message: Any?,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        throttle.obtainEvent(view, message, throttle)?.let { listener.onClick(it) }
    }
}
