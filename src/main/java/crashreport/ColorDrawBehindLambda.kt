/*
 * Draw callback that strokes colorVal at y = 0; the end x is read from drawScope.size on each
 * call, so the line tracks the current width.
 */
package crashreport

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Lambda

class ColorDrawBehindLambda(
	val colorVal: Color
): Lambda<Unit>(arity = 1), (DrawScope) -> Unit {

	// Draws a line along the top edge.
	override fun invoke(drawScope: DrawScope) {
		drawScope.drawLine(
            color = colorVal,
            start = Offset(x = 0.0f, y = 0.0f),
            end = Offset(x = drawScope.size.width, y = 0.0f)
        )
	}
}
