/*
 * Builds two Compose lambdas. The first is a focus-search callback that requests focus on the
 * found node inside a new focus transaction and reports cancellation through a shared flag. The
 * second is a draw block that renders text.
 */
package R

import androidx.compose.ui.focus.CustomDestinationResult
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.performCustomRequestFocus
import androidx.compose.ui.focus.performRequestFocus
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.nearestAncestor
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.style.TextOverflow
import kotlin.jvm.internal.Ref

object FocusDrawLambda {

    /**
     * Moves focus to the node found by a focus search, honouring custom focus destinations.
     * Returns false when the search ends on [source] itself.
     */
    fun focusSearchCallback(
        source: FocusTargetNode,
        owner: FocusOwnerImpl,
        focusDirection: FocusDirection,
        requestFocusCancelled: Ref.BooleanRef
    ): (FocusTargetNode) -> Boolean = { destination ->
        if (destination != source) {
            // Fails with an error when the destination has no FocusTarget ancestor.
            destination.nearestAncestor(Nodes.FocusTarget)
                ?: error("Focus search landed at the root.")
            owner.focusTransactionManager.withNewTransaction {
                // A custom focus handler on the destination can redirect or cancel the request
                // before the default request runs.
                when (destination.performCustomRequestFocus(focusDirection)) {
                    CustomDestinationResult.Redirected -> true
                    CustomDestinationResult.Cancelled,
                    CustomDestinationResult.RedirectCancelled -> {
                        // Both cancel outcomes still return true, which ends the search, and they
                        // tell the caller through the flag instead.
                        requestFocusCancelled.element = true
                        true
                    }
                    // With no custom handling, the result is whether the default focus request
                    // succeeded.
                    CustomDestinationResult.None -> destination.performRequestFocus()
                }
            }
        } else {
            // The search ended on the source itself, so focus does not move.
            false
        }
    }

    /**
     * Draws [text] from the top-left corner of the draw scope using [textMeasurer].
     */
    fun drawTextBehind(
        textMeasurer: TextMeasurer,
        text: String,
        style: TextStyle,
        overflow: TextOverflow
    ): DrawScope.() -> Unit = {
        drawText(textMeasurer, text, style = style, overflow = overflow)
    }
}
