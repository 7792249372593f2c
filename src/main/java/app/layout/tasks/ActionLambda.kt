package app.layout.tasks

import com.mivatia.mangax.ui.text.AttrTextLayout
import com.mivatia.mangax.ui.text.AttrTextView
import kotlin.jvm.internal.Ref

/**
 * Posts a ViewSwapRunnable on the second run only. count is a mutable box, so runs holding the same ref
 * share one tally.
 */
class ActionLambda(
    val layout: AttrTextLayout,
    val count: Ref.IntRef,
    val index: Short,
    val viewA: AttrTextView,
    val viewB: AttrTextView,
    val kind: Int
) : Runnable {
    override fun run() {
        val layout = this.layout
        val index = this.index
        val kind = this.kind
        val viewB = this.viewB
        val viewA = this.viewA
        val count = this.count
        when (kind) {
            0 -> {
                // Once both views have reported, replace any pending task with a new one on the handler
                val intRef = count
                intRef.element = intRef.element + 1
                // Equality rather than >=, so a third or later run only increments and posts
                // nothing.
                if (intRef.element == 2) {
                    val pending = layout.pendingRunnable
                    if (pending != null) {
                        // Cancelling first keeps at most one ViewSwapRunnable queued.
                        layout.removeCallbacks(pending)
                    }
                    val handler = layout.mainHandler
                    // Without a handler nothing is posted, though the old task is already
                    // cancelled.
                    if (handler != null) {
                        val task = ViewSwapRunnable(layout, index, viewA, viewB)
                        // Stored before posting so a later run can cancel it.
                        layout.pendingRunnable = task
                        handler.post(task)
                    }
                }
            }
            else -> {
                val intRef = count
                intRef.element = intRef.element + 1
                if (intRef.element == 2) {
                    val pending = layout.pendingRunnable
                    if (pending != null) {
                        layout.removeCallbacks(pending)
                    }
                    val handler = layout.mainHandler
                    if (handler != null) {
                        val task = ViewSwapRunnable(layout, index, viewA, viewB)
                        layout.pendingRunnable = task
                        handler.post(task)
                    }
                }
            }
        }
    }
}
