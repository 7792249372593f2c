// Out of the build: the library-copy parts of coil/compose/ComposeUtils.kt (file facade q_2) that
// nothing in the app calls, moved with their lines unchanged: coil-compose's AsyncImage copy
// (a_2, a, e, v0) and coil utilities (M, s0, t0, w); Lottie's AnimatableValueParser calls (d0, e0,
// g0, h0) and GammaEvaluator (J, i, k); loading-button-android internals (S, w0, t, f0, W, X, u,
// o, x, n, l0, Z; that library is not served); the attr-text drawing helpers and logger (G, H, I,
// v); Material's AnimatorSetCompat.playTogether (i0), kotlinx-coroutines-android's async Handler
// (p) and PhotoView's checkZoomLevels (s). The hub's other imports still apply to these lines.
package coil.compose

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import animation.AnimatorEndListener
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Size
import coil.size.SizeResolver
import com.github.leandroborgesferreira.loadingbutton.R
import com.github.leandroborgesferreira.loadingbutton.animatedDrawables.CircularProgressAnimatedDrawable
import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton
import com.github.leandroborgesferreira.loadingbutton.customViews.ProgressButton
import log.Logger
import q3.y_2
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections

object ComposeUtils {
@JvmField
val a_2: p_2 = p_2()

/**
 * Removes the full-width band between insetY and height - insetY and the full-height band between
 * insetX and width - insetX. That leaves only the four insetX by insetY corners drawable.
 */
@Suppress("DEPRECATION")
fun Canvas.G(insetX: Float, insetY: Float, width: Float, height: Float) {
    // clipOutRect exists from API 26. Older levels get the same result from clipRect with
    // Region.Op.DIFFERENCE.
    if (Build.VERSION.SDK_INT >= 26) {
        clipOutRect(0f, insetY, width, height - insetY)
        clipOutRect(insetX, 0f, width - insetX, height)
    } else {
        val op = Region.Op.DIFFERENCE
        clipRect(0f, insetY, width, height - insetY, op)
        clipRect(insetX, 0f, width - insetX, height, op)
    }
}

/**
 * Builds a pie wedge that starts at 12 o'clock and sweeps clockwise by 360 * percent degrees; 0.25
 * reaches 3 o'clock. The arc radius is the full diagonal, so the arc stays outside the view and
 * the wedge covers every pixel within its angle. lineTo back to the centre closes it when filled.
 */
fun Canvas.H(path: Path, width: Int, height: Int, percent: Float) {
    val wF = width.toFloat()
    val hF = height.toFloat()
    val hypotenuse = Math.sqrt((hF * hF + wF * wF).toDouble()).toFloat()
    val cX = wF / 2f
    val cY = hF / 2f
    path.addArc(cX - hypotenuse, cY - hypotenuse, wF + hypotenuse - cX, hF + hypotenuse - cY, 270f, 360 * percent)
    path.lineTo(cX, cY)
}

/**
 * Builds a diamond centred on the view that shrinks as percent grows. At 0 its tips lie half a
 * size beyond each edge and it encloses the view, touching its corners. At 0.5 it touches the edge
 * midpoints: width 100 and height 60 give (50,0), (0,30), (50,60), (100,30). At 1 it collapses to
 * the centre. shr 1 truncates the half sizes of odd dimensions.
 */
fun Canvas.I(path: Path, width: Int, height: Int, percent: Float) {
    val halfWidth = width shr 1
    val halfHeight = height shr 1
    val centerX = halfWidth.toFloat()
    val centerY = halfHeight.toFloat()
    val progressX = width * percent
    val progressY = height * percent
    path.moveTo(centerX, -halfHeight + progressY)
    path.lineTo(-halfWidth + progressX, centerY)
    path.lineTo(centerX, height + halfHeight - progressY)
    path.lineTo(width + halfWidth - progressX, centerY)
}

/**
 * Alpha is interpolated directly while red, green and blue go through i and k. amount is used as
 * given, so 0 and 1 reproduce the end colours up to rounding.
 */
internal fun J(startColor: Int, amount: Float, endColor: Int): Int {
    if (startColor == endColor) return startColor

    // convert from sRGB to linear
    val startA = ((startColor shr 24) and 0xff) / 255f
    val startR = i(((startColor shr 16) and 0xff) / 255f)
    val startG = i(((startColor shr 8) and 0xff) / 255f)
    val startB = i((startColor and 0xff) / 255f)

    val endR = i(((endColor shr 16) and 0xff) / 255f)
    val endG = i(((endColor shr 8) and 0xff) / 255f)
    val endB = i((endColor and 0xff) / 255f)
    val endA = ((endColor shr 24) and 0xff) / 255f

    // Interpolate in linear space
    val a = (endA - startA) * amount + startA
    val r = (endR - startR) * amount + startR
    val g = (endG - startG) * amount + startG
    val b = (endB - startB) * amount + startB

    // convert back to sRGB
    val red = k(r) * 255f
    val green = k(g) * 255f
    val blue = k(b) * 255f
    // The channels are recombined after interpolating in linear light, so black and white at
    // amount 0.5 meet at linear 0.5, which k maps to about 0.735, giving 188 (0xBC) per channel
    // rather than the 128 a plain sRGB average would give.
    return (Math.round(a * 255f) shl 24) or
        (Math.round(red) shl 16) or
        (Math.round(green) shl 8) or
        Math.round(blue)
}

/**
 * Throws IllegalStateException for a recycled bitmap. If allocationByteCount fails, the size is
 * estimated from dimensions and bytes per pixel: 1 for ALPHA_8, 2 for RGB_565 and ARGB_4444, 8 for
 * RGBA_F16, and 4 otherwise, including a null config. For example, 100 by 50 ARGB_8888 gives
 * 20000.
 */
internal fun M(bitmap: Bitmap): Int {
    check(!bitmap.isRecycled) {
        "Cannot obtain size for recycled bitmap: $bitmap " +
            "[${bitmap.width} x ${bitmap.height}] + ${bitmap.config}"
    }
    return try {
        bitmap.allocationByteCount
    } catch (e: Exception) {
        val config = bitmap.config
        bitmap.width * bitmap.height * when (config) {
            Bitmap.Config.ALPHA_8 -> 1
            Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
            else -> if (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16) 8 else 4
        }
    }
}

/**
 * Each frame writes the width back through layoutParams so that a layout pass is requested. The
 * view must already have layout params.
 */
internal fun S(view: View, initWidth: Int, finalWidth: Int): ValueAnimator {
    return ValueAnimator.ofInt(initWidth, finalWidth).apply {
        addUpdateListener { animation ->
            val layoutParams = view.layoutParams
            layoutParams.width = animation.animatedValue as Int
            view.layoutParams = layoutParams
        }
    }
}

fun ProgressButton.W(attrs: AttributeSet?, defStyleAttr: Int) {
    val typedArray = if (attrs != null) {
        getContext().obtainStyledAttributes(
            attrs,
            R.styleable.CircularProgressButton, defStyleAttr, 0
        )
    } else {
        null
    }

    val backgroundTypedArray = if (attrs != null) {
        getContext().obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background), defStyleAttr, 0)
    } else {
        null
    }

    var drawable = backgroundTypedArray?.getDrawable(0)
    if (drawable == null) {
        // Fallback background; !! throws if the resource cannot be loaded. A plain colour is
        // turned into a GradientDrawable so that t can animate its corner radius.
        val defaultDrawable = ContextCompat.getDrawable(getContext(), R.drawable.cpb_default_background)!!
        drawable = if (defaultDrawable is ColorDrawable) {
            GradientDrawable().apply { setColor(defaultDrawable.color) }
        } else {
            defaultDrawable
        }
    }

    // Mutating a fresh copy keeps corner changes from reaching other drawables that share the same
    // constant state. Without a constant state the original is kept.
    drawable = drawable.constantState?.newDrawable()?.mutate() ?: drawable

    drawableBackground = drawable
    setBackground(drawableBackground)

    if (typedArray != null) {
        // Defaults when an attribute is absent: corners 0 and 100, bar width 10, padding 0, and
        // the bar colour unchanged.
        initialCorner = typedArray.getDimension(R.styleable.CircularProgressButton_initialCorner, 0f)
        finalCorner = typedArray.getDimension(R.styleable.CircularProgressButton_finalCorner, 100f)
        spinningBarWidth = typedArray.getDimension(R.styleable.CircularProgressButton_spinning_bar_width, 10f)
        spinningBarColor = typedArray.getColor(R.styleable.CircularProgressButton_spinning_bar_color, spinningBarColor)
        paddingProgress = typedArray.getDimension(R.styleable.CircularProgressButton_spinning_bar_padding, 0f)
    }

    typedArray?.recycle()
    backgroundTypedArray?.recycle()
    // Registers the button as an observer when the context, or the base of a ContextThemeWrapper,
    // is a LifecycleOwner. l0 removes it again.
    getContext().n(this)
}

internal fun X(button: ProgressButton, attrs: AttributeSet?, flags: Int) {
    // Bit 1 of flags discards attrs, so only the default background and the current field values
    // apply.
    button.W(if ((flags and 1) != 0) null else attrs, 0)
}

internal fun Z(first: K4.c_2, second: K4.c_2): AnimatorEndListener {
    return AnimatorEndListener(second, first, 2)
}

@Composable
internal fun a(
    model: Any?,
    contentDescription: String?,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier,
    transform: (AsyncImagePainter.State) -> AsyncImagePainter.State = AsyncImagePainter.DefaultTransform,
    onState: ((AsyncImagePainter.State) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
) {
    var request = if (model is ImageRequest) {
        model
    } else {
        ImageRequest.Builder(LocalContext.current).data(model).build()
    }
    // Resolve the size from the layout constraints unless the request defines its own size
    if (request.defined.sizeResolver == null) {
        // ContentScale.None draws at intrinsic size, so the original size is requested instead of
        // one derived from constraints.
        val sizeResolver = if (contentScale == ContentScale.None) {
            SizeResolver(Size.ORIGINAL)
        } else {
            // Remembered, so the same resolver instance survives recomposition. It is also chained
            // into the modifier passed to e.
            remember { s_2() }
        }
        request = request.newBuilder().size(sizeResolver).build()
    }

    val data = request.data
    // ImageRequest.Builder, ImageBitmap, ImageVector and Painter data are rejected with
    // IllegalArgumentException, and v0 points the last three to Image.
    if (data is ImageRequest.Builder) {
        throw IllegalArgumentException("Unsupported type: ImageRequest.Builder. Did you forget to call ImageRequest.Builder.build()?")
    }
    if (data is ImageBitmap) v0("ImageBitmap")
    if (data is ImageVector) v0("ImageVector")
    if (data is Painter) v0("Painter")
    require(request.target == null) { "request.target must be null." }

    // Created once per composition slot. Every recomposition then pushes the current request,
    // loader and options into it before onRemembered, so that call sees this composition's values.
    val painter = remember { AsyncImagePainter(request, imageLoader) }
    painter.transform = transform
    painter.onState = onState
    painter.contentScale = contentScale
    painter.filterQuality = filterQuality
    painter.isPreview = LocalInspectionMode.current
    painter.imageLoader = imageLoader
    painter.request = request
    painter.onRemembered()

    val sizeResolver = request.sizeResolver
    e(
        if (sizeResolver is s_2) modifier.then(sizeResolver) else modifier,
        painter,
        contentDescription,
        alignment,
        contentScale,
        alpha,
        colorFilter
    )
}

@Throws(r3.b_2::class)
internal fun d0(reader: r3.e_2, composition: com.airbnb.lottie.i_2): m3.a {
    return m3.a(0, q3.s_2.a(reader, composition, 1f, q3.f_2.c, false))
}

@Composable
internal fun e(
    modifier: Modifier,
    painter: Painter,
    contentDescription: String?,
    alignment: Alignment,
    contentScale: ContentScale,
    alpha: Float,
    colorFilter: ColorFilter?
) {
    val semanticsModifier = if (contentDescription != null) {
        // Semantics are added only when there is a description, so a null contentDescription
        // leaves no Role.Image node.
        modifier.semantics {
            this.contentDescription = contentDescription
            this.role = Role.Image
        }
    } else {
        modifier
    }
    // clipToBounds keeps scaled content, such as ContentScale.Crop, from drawing outside the
    // layout.
    Layout(
        modifier = semanticsModifier
            .clipToBounds()
            .then(t_2(painter, alignment, contentScale, alpha, colorFilter)),
        measurePolicy = c_2.a_2
    )
}

@Throws(r3.b_2::class)
internal fun e0(reader: r3.d_2, composition: com.airbnb.lottie.i_2, isDp: Boolean): m3.b_2 {
    return m3.b_2(6, q3.s_2.a(reader, composition, if (isDp) s3.g_2.c() else 1f, q3.j_2.c, false))
}

/**
 * Returns the GradientDrawable behind a background so its corners can be animated. A ColorDrawable
 * becomes a new GradientDrawable of the same colour. Insets and layers are unwrapped to their
 * inner or first drawable, with a ripple reduced to its first layer. A state list uses only its
 * current state. Anything else throws RuntimeException.
 */
fun f0(drawable: Drawable): GradientDrawable {
    return when (drawable) {
        is GradientDrawable -> drawable
        is ColorDrawable -> {
            // This is a separate object; the ColorDrawable passed in is left unchanged.
            val newDrawable = GradientDrawable()
            newDrawable.setColor(drawable.color)
            newDrawable
        }

        is InsetDrawable -> {
            drawable.drawable
                ?.let {
                    f0(if (it is RippleDrawable) it.getDrawable(0) else it)
                }
                ?: throw RuntimeException(
                    "Error reading background... Use a shape or a color in xml!"
                )
        }

        is StateListDrawable -> {
            val stateDrawable = drawable.current
            if (stateDrawable is GradientDrawable) {
                stateDrawable
            } else {
                throw RuntimeException(
                    "Error reading background... Use a shape or a color in xml!"
                )
            }
        }

        is LayerDrawable -> f0(drawable.getDrawable(0))

        else -> throw RuntimeException(
            "Error reading background... Use a shape or a color in xml!"
        )
    }
}

@Throws(r3.b_2::class)
internal fun g0(reader: r3.e_2, composition: com.airbnb.lottie.i_2): m3.a {
    return m3.a(2, q3.s_2.a(reader, composition, 1f, q3.o_2.c, false))
}

@Throws(r3.b_2::class)
internal fun h0(reader: r3.e_2, composition: com.airbnb.lottie.i_2): m3.a {
    return m3.a(3, q3.s_2.a(reader, composition, s3.g_2.c(), y_2.c, true))
}

/**
 * sRGB decode: linear below the 0.04045 knee and a 2.4 power above it. For example, i(0.5) is
 * about 0.214.
 */
internal fun i(value: Float): Float {
    return if (value <= 0.04045f) value / 12.92f else Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble())
        .toFloat()
}

// Adds an empty animator lasting as long as the longest one so the set runs for the full time
internal fun i0(set: AnimatorSet, animators: ArrayList<Animator>) {
    var maxDuration = 0L
    for (index in 0 until animators.size) {
        val animator = animators[index]
        maxDuration = Math.max(maxDuration, animator.duration + animator.startDelay)
    }
    val placeholder: Animator = ValueAnimator.ofInt(0, 0)
    // For example, 300 ms with a 100 ms delay plus a plain 500 ms give 500. An empty list gives a
    // zero-length placeholder.
    placeholder.duration = maxDuration
    // Inserted at index 0 of the caller's list, which is modified.
    animators.add(0, placeholder)
    set.playTogether(animators)
}

/**
 * The inverse of i: linear up to 0.0031308, then a 1/2.4 power scaled by 1.055 minus 0.055.
 * k(0.214) comes back to about 0.5.
 */
internal fun k(value: Float): Float {
    return if (value <= 0.0031308f) value * 12.92f else (Math.pow(
        value.toDouble(),
        0.4166666567325592
    ) * 1.0549999475479126 - 0.054999999701976776).toFloat()
}

internal fun l0(context: Context, button: CircularProgressButton) {
    // Walks through both theme wrapper types to the first LifecycleOwner; any other context is
    // ignored.
    when (context) {
        is LifecycleOwner -> context.lifecycle.removeObserver(button)
        is ContextThemeWrapper -> l0(context.baseContext, button)
        is androidx.appcompat.view.ContextThemeWrapper -> l0(context.baseContext, button)
    }
}

fun Context.n(observer: LifecycleObserver) {
    when (this) {
        is LifecycleOwner -> lifecycle.addObserver(observer)
        is ContextThemeWrapper -> baseContext.n(observer)
    }
}

fun o(animator: AnimatorSet, onAnimationEndListener: () -> Unit) {
    animator.addListener(AnimatorEndListener(onAnimationEndListener, animator, 1))
}

@Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
internal fun p(looper: Looper): Handler {
    // Messages from an async handler are not held back by synchronous barriers.
    if (Build.VERSION.SDK_INT >= 28) {
        return Handler.createAsync(looper)
    }
    // Before API 28 the async constructor is hidden, so it is looked up by reflection
    val constructor = try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
        )
    } catch (e: NoSuchMethodException) {
        // Without the hidden constructor an ordinary handler is returned. Failures of newInstance
        // itself propagate as the declared exceptions.
        return Handler(looper)
    }
    return constructor.newInstance(looper, null, true)
}

/**
 * Requires minZoom < midZoom < maxZoom strictly; equal values also throw IllegalArgumentException.
 */
internal fun s(minZoom: Float, midZoom: Float, maxZoom: Float) {
    if (minZoom >= midZoom) {
        throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
    }
    if (midZoom >= maxZoom) {
        throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
    }
}

/**
 * Returns a read-only snapshot. Larger lists are copied before wrapping, so later changes to list
 * do not show.
 */
internal fun <T> s0(list: List<T>): List<T> {
    return when (list.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(list.first())
        else -> Collections.unmodifiableList(ArrayList(list))
    }
}

fun t(
    drawable: Drawable,
    initCorner: Float,
    finalCorner: Float
): ObjectAnimator {
    // The property name resolves by reflection to GradientDrawable.setCornerRadius. f0 throws for
    // backgrounds it cannot unwrap.
    return ObjectAnimator.ofFloat(
        f0(drawable), "cornerRadius",
        initCorner, finalCorner
    )
}

/**
 * Read-only snapshot like s0; LinkedHashMap keeps the source's iteration order.
 */
internal fun <K, V> t0(map: Map<K, V>): Map<K, V> {
    return when (map.size) {
        0 -> emptyMap()
        1 -> {
            val entry = map.entries.first()
            Collections.singletonMap(entry.key, entry.value)
        }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }
}

fun ProgressButton.u(): CircularProgressAnimatedDrawable {
    return CircularProgressAnimatedDrawable(this, spinningBarWidth, spinningBarColor).apply {
        // inset centres a square in a wider button. finalWidth 200, finalHeight 80,
        // paddingProgress 10 and no background padding give inset 60 and bounds (70, 10, 130, 70),
        // a 60 by 60 square.
        val inset = (finalWidth - finalHeight) / 2
        val tempRect = Rect()
        drawableBackground.getPadding(tempRect)
        setBounds(
            paddingProgress.toInt() + inset + tempRect.bottom,
            paddingProgress.toInt() + tempRect.top,
            finalWidth - inset - paddingProgress.toInt() - tempRect.bottom,
            finalHeight - paddingProgress.toInt() - tempRect.bottom
        )
        // The button is the drawable's callback, so invalidations from the spinner redraw it.
        callback = this@u
    }
}

internal fun v(logger: Logger, message: String, level: Int, flags: Int) {
    logger.log(if ((flags and 2) != 0) 3 else level, "IAttrTextExt-Wren", message)
}

internal fun v0(name: String): Nothing {
    val additionalHint = "If you wish to display this $name, use androidx.compose.foundation.Image."
    throw IllegalArgumentException("Unsupported type: $name. $additionalHint")
}

// Deletes everything below the directory; the first failure is rethrown after trying all entries
@Throws(IOException::class)
internal fun w(fileSystem: T2.f_2, directory: h8.A) {
    val children = try {
        fileSystem.h(directory)
    } catch (_: FileNotFoundException) {
        // A missing directory counts as already empty. Only entries below the directory are
        // deleted, never the directory itself.
        return
    }
    var exception: IOException? = null
    for (child in children) {
        try {
            if (fileSystem.i(child).b) {
                w(fileSystem, child)
            }
            fileSystem.e(child)
        } catch (e: IOException) {
            // Only the first IOException is kept; later ones are dropped, and the remaining
            // entries are still tried.
            if (exception == null) {
                exception = e
            }
        }
    }
    if (exception != null) {
        throw exception
    }
}

/**
 * Same as S, but for height.
 */
internal fun w0(view: View, initHeight: Int, finalHeight: Int): ValueAnimator {
    return ValueAnimator.ofInt(initHeight, finalHeight).apply {
        addUpdateListener { animation ->
            val layoutParams = view.layoutParams
            layoutParams.height = animation.animatedValue as Int
            view.layoutParams = layoutParams
        }
    }
}

fun AnimatorSet.x() {
    // end() jumps to the final values and notifies end listeners once. The listeners are removed
    // before cancel(), so cancel() notifies nobody.
    end()
    removeAllListeners()
    cancel()
}
}
