/*
 * Produces the round avatar bitmap: transform fills an opaque circle, composites the input into it
 * with SRC_IN so only pixels inside the circle remain, then strokes a translucent ring on the
 * edge.
 */
package minevm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import coil.size.Size
import coil.transform.Transformation
import kotlin.math.min

/**
 * The avatar's coil transformation: a centre circle crop with a thin ring (1 dp of [context]'s
 * display) around it.
 */
class IconTransformation(context: Context) : Transformation {
    /**
     * density is pixels per dp, so this is 1 dp in pixels, for example 2.75 px at density 2.75.
     */
    private val ring = context.resources.displayMetrics.density

    /**
     * The ring width is part of the key, so results drawn at different densities are cached apart.
     */
    override val cacheKey: String = "${IconTransformation::class.java.name}-$ring"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val side = min(input.width, input.height)
        val output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val radius = side / 2f
        canvas.drawCircle(radius, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The offsets centre the crop: a 300x200 input gives side 200 and draws at (-50, 0),
        // trimming 50 px from each side.
        canvas.drawBitmap(input, (side - input.width) / 2f, (side - input.height) / 2f, paint)
        paint.xfermode = null
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ring
        paint.color = 0x33000000
        // A stroke is centred on its path, so pulling the radius in by half the width keeps the
        // whole ring inside the bitmap; for example, ring 3 on side 200 draws at radius 98.5 and
        // covers 97 to 100.
        canvas.drawCircle(radius, radius, radius - ring / 2, paint)
        return output
    }
}
