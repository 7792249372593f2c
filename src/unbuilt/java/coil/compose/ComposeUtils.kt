// Out of the build: the library-copy parts of coil/compose/ComposeUtils.kt (file facade q_2) that
// nothing in the app calls and that need more than small mends, moved with their lines unchanged:
// coil-compose's AsyncImage copy (a_2, a, e: the missing p_2, s_2, t_2, c_2 and AsyncImagePainter's
// internal setters); Lottie's AnimatableValueParser calls (d0, e0, g0, h0: KeyframesParser.parse is
// package-private); loading-button-android internals (W, X, u, l0; that library is not served) and
// their listener helpers (o, Z: the missing app class animation.AnimatorEndListener); the attr-text
// logger (v: the missing app class log.Logger). The hub's other imports still apply to these lines.
package coil.compose

import android.animation.AnimatorSet
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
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

object ComposeUtils {
@JvmField
val a_2: p_2 = p_2()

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

@Throws(r3.b_2::class)
internal fun g0(reader: r3.e_2, composition: com.airbnb.lottie.i_2): m3.a {
    return m3.a(2, q3.s_2.a(reader, composition, 1f, q3.o_2.c, false))
}

@Throws(r3.b_2::class)
internal fun h0(reader: r3.e_2, composition: com.airbnb.lottie.i_2): m3.a {
    return m3.a(3, q3.s_2.a(reader, composition, s3.g_2.c(), y_2.c, true))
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

fun o(animator: AnimatorSet, onAnimationEndListener: () -> Unit) {
    animator.addListener(AnimatorEndListener(onAnimationEndListener, animator, 1))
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
}
