/*
 * Gathers shared helpers for views, Compose, lifecycles, colours, bitmaps and files, and each
 * helper works only on the arguments it is given. The banner path runs from BannerCarousel through
 * HorizontalPager to one BannerPage per page. bannerIndex maps the pager's huge virtual page
 * number back into the banner list, and the same PagerState moves the BannerIndicator highlight.
 * interpolateColor relies on srgbToLinear and linearToSrgb being inverse curves. Mdc3Theme reads
 * Material3 theme attributes from the current context and turns them into a Compose MaterialTheme.
 */
package coil.compose

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BugReport
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Shapes
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.BaseApplication as AppContext
import com.mivatia.base.tools.extensions.DialogBuilderBlock
import com.mivatia.base.tools.extensions.LifecycleBlock
import com.mivatia.base.tools.extensions.MenuItemClickHandler
import com.mivatia.base.tools.extensions.RepeatLifecycleBlock
import com.mivatia.base.ui.viewmodel.mvi.IntentCollector
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel
import com.mivatia.copymanga.R
import com.mivatia.mangax.copymanga.getImageUrl
import com.mivatia.module_home.model.resp.homepage.Banner
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.themeadapter.core.parseColor
import com.google.accompanist.themeadapter.core.parseShapeAppearance
import com.google.accompanist.themeadapter.core.parseTextAppearance
import com.google.accompanist.themeadapter.material3.R as ThemeR
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import config.AppConfig
import handler.ThrottledClickHandler
import listener.ClickCallback
import listener.ClickListener
import state.ErrorState
import state.ErrorStateCallback
import state.LoadingState
import state.ResultState
import state.StateCallback
import state.SuccessState
import state.ViewState
import throttle.ClickEvent
import throttle.ClickThrottle
import viewstub.ViewStubBinder
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.math.absoluteValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Only ErrorState reaches the callback, with its code and msg. doOnLoading, doOnSuccess and
 * doOnResult do the same for their own states.
 */
fun ViewState.doOnError(callback: ErrorStateCallback) {
    if (this is ErrorState) {
        callback.onError(code, msg)
    }
}

fun doOnEvent(throttle: ClickThrottle, callback: ClickCallback) {
    throttle.dispatch(throttle, throttle, callback)
}

/**
 * When obtainEvent yields null, the listener is not called and null is returned. Otherwise the
 * listener gets the event and the receiver is returned, so calls can be chained.
 */
fun ClickThrottle.dispatchClick(listener: ClickListener): ClickThrottle? {
    val event: ClickEvent = obtainEvent(this, null, this) ?: return null
    listener.onClick(event)
    return this
}

fun ViewState.doOnLoading(callback: StateCallback) {
    if (this is LoadingState) {
        callback.run()
    }
}

fun ViewState.doOnSuccess(callback: StateCallback) {
    if (this is SuccessState) {
        callback.run()
    }
}

fun ViewState.doOnResult(callback: StateCallback) {
    if (this is ResultState) {
        callback.run()
    }
}

/**
 * Subtracts a full-width band, inset by insetY from top and bottom, and a full-height band, inset
 * by insetX from left and right. Only the four corner rectangles stay drawable. For example, width
 * 100, height 60, insetX 10 and insetY 8 leave only 10 by 8 px patches such as x 0 to 10, y 0 to
 * 8.
 */
@Suppress("DEPRECATION")
fun Canvas.clipToCorners(insetX: Float, insetY: Float, width: Float, height: Float) {
    // From API 26 clipOutRect does the subtraction. Older releases get the same result from
    // clipRect with Region.Op.DIFFERENCE, which is deprecated, hence the suppression.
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
 * Builds a pie wedge on a circle centred on the canvas whose radius is the full diagonal, so the
 * wedge covers every corner. The arc starts at 270 degrees (straight up) and sweeps 360 * percent
 * clockwise, then a line returns to the centre. For 100 by 100 at percent 0.25, the radius is
 * about 141.4 and the wedge fills the top-right quadrant. Filling the path closes it implicitly.
 */
fun Canvas.addClockwiseWedge(path: Path, width: Int, height: Int, percent: Float) {
    val wF = width.toFloat()
    val hF = height.toFloat()
    val hypotenuse = Math.sqrt((hF * hF + wF * wF).toDouble()).toFloat()
    val cX = wF / 2f
    val cY = hF / 2f
    // The right edge wF + hypotenuse - cX equals cX + hypotenuse because wF - cX is cX, so the
    // oval is a circle around the centre.
    path.addArc(cX - hypotenuse, cY - hypotenuse, wF + hypotenuse - cX, hF + hypotenuse - cY, 270f, 360 * percent)
    path.lineTo(cX, cY)
}

/**
 * Adds a diamond whose vertices sit half a width or height beyond the edges at percent 0, covering
 * the whole rect. Each vertex moves inward by width * percent or height * percent, so at percent 1
 * the diamond collapses onto the centre. For 100 by 60 at percent 0.5, the vertices are (50, 0),
 * (0, 30), (50, 60) and (100, 30), touching the edge midpoints.
 */
fun Canvas.addShrinkingDiamond(path: Path, width: Int, height: Int, percent: Float) {
    // shr 1 halves with integer division, so odd sizes round down.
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
 * Alpha is interpolated directly while red, green and blue go through srgbToLinear and
 * linearToSrgb. amount is used as given, so 0 and 1 reproduce the end colours up to rounding.
 */
internal fun interpolateColor(startColor: Int, amount: Float, endColor: Int): Int {
    // Equal colours return at once. This skips the pow-based conversions and keeps the result
    // exact.
    if (startColor == endColor) return startColor

    // convert from sRGB to linear
    val startA = ((startColor shr 24) and 0xff) / 255f
    // Alpha was taken as a plain fraction above. Only red, green and blue pass through the
    // transfer curve. The 0xff masks drop the sign-extended bits, so colours with a high alpha,
    // which are negative ints, still decode correctly.
    val startR = srgbToLinear(((startColor shr 16) and 0xff) / 255f)
    val startG = srgbToLinear(((startColor shr 8) and 0xff) / 255f)
    val startB = srgbToLinear((startColor and 0xff) / 255f)

    val endR = srgbToLinear(((endColor shr 16) and 0xff) / 255f)
    val endG = srgbToLinear(((endColor shr 8) and 0xff) / 255f)
    val endB = srgbToLinear((endColor and 0xff) / 255f)
    val endA = ((endColor shr 24) and 0xff) / 255f

    // Interpolate in linear space
    val a = (endA - startA) * amount + startA
    // The same linear mix applies to every channel. For example, alpha from 0 to 255 at amount
    // 0.25 gives 63.75, which rounds to 64.
    val r = (endR - startR) * amount + startR
    val g = (endG - startG) * amount + startG
    val b = (endB - startB) * amount + startB

    // convert back to sRGB
    val red = linearToSrgb(r) * 255f
    val green = linearToSrgb(g) * 255f
    val blue = linearToSrgb(b) * 255f
    // The channels are recombined after interpolating in linear light, so black and white at amount
    // 0.5 meet at linear 0.5, which linearToSrgb maps to about 0.735, giving 188 (0xBC) per channel
    // rather than the 128 a plain sRGB average would give.
    return (Math.round(a * 255f) shl 24) or
        (Math.round(red) shl 16) or
        (Math.round(green) shl 8) or
        Math.round(blue)
}

/**
 * Hit-tests the child under the RecyclerView's centre in its own coordinates. It gives NO_POSITION
 * when no child lies there, for example in a gap between items or in an empty list.
 */
fun RecyclerView.centerChildPosition(): Int {
    val recyclerViewCenterX = width / 2f
    val recyclerViewCenterY = height / 2f
    val child: View = findChildViewUnder(recyclerViewCenterX, recyclerViewCenterY)
        ?: return RecyclerView.NO_POSITION
    return getChildAdapterPosition(child)
}

/**
 * GridLayoutManager extends LinearLayoutManager, so grids are handled too. Other layout managers
 * give -1, as does findFirstVisibleItemPosition when nothing is visible, so callers see -1 in both
 * cases.
 */
internal fun firstVisiblePosition(recyclerView: RecyclerView): Int {
    return if (recyclerView.layoutManager is LinearLayoutManager) {
        (recyclerView.layoutManager as LinearLayoutManager)
            .findFirstVisibleItemPosition()
    } else {
        -1
    }
}

/**
 * A recycled bitmap fails the check with an IllegalStateException that names its size and config.
 * Otherwise allocationByteCount is preferred. If it throws, the size is estimated as width *
 * height * bytes per pixel, so 100 by 50 RGB_565 gives 10,000. A null config falls to 4 bytes.
 * RGBA_F16 is checked only from API 26, where that constant exists.
 */
internal fun bitmapByteCount(bitmap: Bitmap): Int {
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

// The identifier is looked up on the given context, the size is read from the application context
internal fun navigationBarHeight(context: Context): Int {
    // getIdentifier returns 0 when the platform has no such dimension, and then the height
    // reported is 0.
    val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        AppContext.instance.resources.getDimensionPixelSize(resourceId)
    } else 0
}

/**
 * Fill colour and size for OutlinedText. The matching stroke style must keep the same font size so
 * the glyphs line up.
 */
internal fun outlinedTextFillStyle(): TextStyle {
    return TextStyle(
        color = Color.White,
        fontSize = 20.sp
    )
}

// Outline style drawn behind the text of outlinedTextFillStyle()
internal fun outlinedTextStrokeStyle(): TextStyle {
    // A Stroke draw style paints only glyph outlines. The width is in pixels and straddles the
    // glyph edge, so about 6 px shows outside the fill. Round joins keep sharp glyph corners from
    // spiking.
    return TextStyle(
        color = Color.Black,
        fontSize = 20.sp,
        drawStyle = Stroke(
            width = 12f,
            miter = 5f,
            join = StrokeJoin.Round,
        )
    )
}

/**
 * Same lookup as navigationBarHeight, for the status bar dimension, and also 0 when the resource
 * is missing.
 */
internal fun statusBarHeight(context: Context): Int {
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        AppContext.instance.resources.getDimensionPixelSize(resourceId)
    } else 0
}

fun fileUri(context: Context, file: File): Uri {
    return if (Build.VERSION.SDK_INT >= 24) {
        FileProvider.getUriForFile(context, context.applicationInfo.packageName + ".provider", file)
    } else {
        Uri.fromFile(file)
    }
}

/**
 * The animator is returned unstarted, so the caller sets the duration and starts it. Each frame
 * writes the width back through the layoutParams setter, which requests a new layout. The view
 * must already have layout params.
 */
internal fun widthAnimator(view: View, initWidth: Int, finalWidth: Int): ValueAnimator {
    return ValueAnimator.ofInt(initWidth, finalWidth).apply {
        addUpdateListener { animation ->
            val layoutParams = view.layoutParams
            layoutParams.width = animation.animatedValue as Int
            view.layoutParams = layoutParams
        }
    }
}

/**
 * The behaviour is set before hiding, so a swipe brings the bars back only for a moment and they
 * hide again.
 */
fun hideSystemBars(windowInsetsControllerCompat: WindowInsetsControllerCompat) {
    windowInsetsControllerCompat.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars())
}

/**
 * setPadding replaces all four paddings, so any left or right padding the parent had becomes 0.
 */
internal fun padForSystemBars(parent: ViewGroup, hasStatusBar: Boolean, hasNavigationBar: Boolean) {
    val top = if (hasStatusBar) statusBarHeight(parent.context) else 0
    val bottom = if (hasNavigationBar) navigationBarHeight(parent.context) else 0
    parent.setPadding(0, top, 0, bottom)
}

/**
 * Bit 2 requests the status bar inset and bit 4 the navigation bar inset. For example, flags 6
 * pads top and bottom, and flags 2 pads only the top.
 */
internal fun padForSystemBars(parent: ViewGroup, flags: Int) {
    padForSystemBars(parent, (flags and 2) != 0, (flags and 4) != 0)
}

/**
 * The SDK check comes first and short-circuits, so HARDWARE, which exists only from API 26, is
 * never read on older releases.
 */
internal fun isHardware(config: Bitmap.Config?): Boolean {
    return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
}

/**
 * Navigation icon clicks go through ThrottledClickHandler with the throttle from
 * ClickThrottle.global().
 */
internal fun setThrottledNavigationClickListener(toolbar: MaterialToolbar, interval: Long, listener: ClickListener, flags: Int) {
    val throttle = ClickThrottle.global()
    toolbar.setNavigationOnClickListener(ThrottledClickHandler(listener, throttle, toolbar, null, 2))
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun BannerIndicator(
    pagerState: PagerState,
    indicatorWidth: Dp,
    indicatorHeight: Dp,
    spacing: Dp,
    pageCount: Int,
    startIndex: Int,
    modifier: Modifier = Modifier
) {
    // The pills are inactive gray at half alpha with a black active pill. Both the row and the
    // active pill start at the left of the same Box, so offset 0 lines up with the first inactive
    // pill.
    val inactiveColor = Color.Gray.copy(alpha = 0.5f)
    val activeColor = Color.Black
    val density = LocalDensity.current
    // Sizes are rounded to whole pixels once, because IntOffset needs ints.
    val spacingPx = with(density) { spacing.roundToPx() }
    val widthPx = with(density) { indicatorWidth.roundToPx() }
    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) {
            // One inactive pill is drawn per banner. RoundedCornerShape(3) with an Int means 3
            // percent corners, not 3 dp.
            repeat(pageCount) {
                Box(
                    Modifier
                        .size(indicatorWidth, indicatorHeight)
                        .background(inactiveColor, RoundedCornerShape(3))
                )
            }
        }
        // The active indicator slides over the inactive ones
        Box(
            Modifier
                .offset {
                    // This is read inside the offset lambda, so page changes move the indicator
                    // during layout without recomposing BannerIndicator. For example, 12.dp width
                    // and 8.dp spacing at density 2 give 40 px per step, so position 2 sits 80 px
                    // from the start.
                    val position = bannerIndex(startIndex, pageCount, pagerState.currentPage)
                    IntOffset(x = (widthPx + spacingPx) * position, y = 0)
                }
                .size(indicatorWidth, indicatorHeight)
                .background(activeColor, RoundedCornerShape(3))
        )
    }
}

/**
 * The block configures the builder before create(). The dialog is shown at once and returned so
 * the caller can dismiss it.
 */
internal fun showMaterialDialog(context: Context, block: DialogBuilderBlock): AlertDialog {
    val builder = MaterialAlertDialogBuilder(context)
    block.configure(builder)
    val dialog = builder.create()
    dialog.show()
    return dialog
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BannerCarousel(
    delayMills: Long = 3000L,
    modifier: Modifier = Modifier,
    banners: List<Banner>,
    click: (Banner) -> Unit
) {
    // The pager itself always has Int.MAX_VALUE pages, whatever the banner count. pageCount is
    // used only to wrap page numbers into the list.
    val pageCount = banners.size
    // Start in the middle of a huge page range so the pager can scroll endlessly
    val pagerState = rememberPagerState(initialPage = Int.MAX_VALUE / 2, initialPageOffsetFraction = 0f) {
        // The count lambda gives Int.MAX_VALUE pages. The start page, 1,073,741,823, leaves about
        // a billion pages either way. That start page maps to banner 0 because the same value is
        // passed as startIndex below.
        Int.MAX_VALUE
    }
    // Remembered across recompositions. It is set by the interaction collector below and decides
    // whether the auto-scroll effect exists.
    val isDragged = remember { mutableStateOf(false) }

    Box(modifier = modifier.fillMaxWidth()) {
        // Each virtual page wraps through bannerIndex. With 3 banners, page start+4 gives 1 and
        // page start-1 gives 2, the last banner. With an empty list, getOrNull yields null and the
        // page stays blank.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth().fillMaxHeight()
        ) { page ->
            banners.getOrNull(bannerIndex(Int.MAX_VALUE / 2, pageCount, page))?.let { banner ->
                BannerPage(banner, click, page, pagerState, pageCount, Int.MAX_VALUE / 2)
            }
        }
        // The indicator is 12 dp wide, 4 dp tall and 8 dp apart. It gets the same startIndex as
        // the pager mapping, so the highlighted pill matches the shown banner.
        BannerIndicator(
            pagerState,
            12.dp,
            4.dp,
            8.dp,
            pageCount,
            Int.MAX_VALUE / 2,
            Modifier.padding(bottom = 10.dp).align(Alignment.BottomCenter)
        )
    }

    // Keyed on Unit, so the collector lives as long as BannerCarousel and keeps isDragged in step
    // with drag start, stop and cancel.
    LaunchedEffect(Unit) {
        pagerState.interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start -> setState(isDragged, true)
                is DragInteraction.Stop, is DragInteraction.Cancel -> setState(isDragged, false)
            }
        }
    }

    // The effect is in composition only while no drag is in progress. A drag start removes it and
    // cancels the loop, even mid-delay. When the drag ends, a fresh effect restarts the full delay
    // from zero.
    if (!isDragged.value) {
        LaunchedEffect(isDragged.value) {
            while (true) {
                delay(delayMills)
                // animateScrollToPage suspends until the animation ends, so the interval between
                // slides is delayMills plus the animation time.
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
    }
}

/**
 * Forwards to onOutput with Lifecycle.State.STARTED as the state.
 */
internal fun observeOutputWhenStarted(viewModel: MviViewModel, owner: LifecycleOwner, callback: IntentCollector) {
    viewModel.onOutput(owner, Lifecycle.State.STARTED, callback)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BannerPage(
    banner: Banner,
    bannerClick: (Banner) -> Unit,
    page: Int,
    pagerState: PagerState,
    pageCount: Int,
    startIndex: Int
) {
    // The gradient stops are spaced evenly at 0, 0.25, 0.5, 0.75 and 1. The image fades from
    // surface to clear over the top quarter, stays clear through the middle half, and fades back
    // to surface over the bottom quarter.
    val surface = MaterialTheme.colorScheme.surface
    val colors = listOf(surface, Color.Transparent, Color.Transparent, Color.Transparent, surface)
    // remember has no key, so the state starts from the first brief this page saw. Later values of
    // mBrief are copied in only when AppConfig.briefUpdateEnabled is set. Otherwise the first
    // brief stays for this composition.
    val brief = remember { mutableStateOf(banner.mBrief) }
    if (AppConfig.briefUpdateEnabled) {
        LaunchedEffect(banner.mBrief) {
            brief.value = banner.mBrief
        }
    }
    // Kept across recompositions so the ripple's press state is not lost mid-gesture.
    val interactionSource = remember { MutableInteractionSource() }
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .graphicsLayer {
                // Pager state is read inside graphicsLayer, so scaling follows the scroll without
                // recomposing. The page distance is clamped to 0 to 1, and the scale is 1 - 0.1 *
                // distance. A neighbour half scrolled in is at 0.95, and pages one or more away
                // stay at 0.9.
                val pageOffset = ((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction)
                    .absoluteValue
                    .coerceIn(0f, 1f)
                val scale = 1f - pageOffset * 0.1f
                scaleX = scale
                scaleY = scale
            }
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = true, color = Color(ContextCompat.getColor(context, R.color.banner_ripple)))
            ) { bannerClick(banner) }
    ) {
        AsyncImage(
            model = getImageUrl(banner.mImgUrl),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .drawWithContent {
                    // The image is drawn first and the gradient after it, so the fade lies over
                    // the picture.
                    drawContent()
                    drawRect(brush = Brush.verticalGradient(colors))
                },
            placeholder = ColorPainter(MaterialTheme.colorScheme.surface),
            contentScale = ContentScale.Crop
        )
        // Fill and outline are both set to 16 sp and centred. Changing one without the other would
        // misalign the outline against the fill.
        OutlinedText(
            text = brief.value,
            maxLines = 3,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(start = 16.dp, end = 16.dp, bottom = 18.dp),
            style = outlinedTextFillStyle().copy(fontSize = 16.sp, textAlign = TextAlign.Center),
            outlineStyle = outlinedTextStrokeStyle().copy(fontSize = 16.sp, textAlign = TextAlign.Center)
        )
    }
}

@Composable
fun Mdc3Theme(content: @Composable () -> Unit) {
    // Density is built from the context's display metrics and is used when text appearance sizes
    // are parsed.
    val context = LocalContext.current
    val layoutDirection = LocalLayoutDirection.current
    val density = Density(context)
    // The TypedArray is read for every colour, text appearance and shape below. It is recycled
    // only after the last read.
    val array = context.obtainStyledAttributes(ThemeR.styleable.ThemeAdapterMaterial3Theme)
    // Throws IllegalArgumentException with the message below when the host theme does not define
    // isMaterial3Theme.
    require(array.hasValue(ThemeR.styleable.ThemeAdapterMaterial3Theme_isMaterial3Theme)) {
        "createMdc3Theme requires the host context's theme to extend Theme.Material3"
    }

    // The names map as follows: surfaceTint comes from elevationOverlayColor, scrim from
    // scrimBackground, and background from android:colorBackground.
    val primary = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorPrimary)
    val onPrimary = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOnPrimary)
    val inversePrimary = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorPrimaryInverse)
    val primaryContainer = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorPrimaryContainer)
    val onPrimaryContainer = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOnPrimaryContainer)
    val secondary = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorSecondary)
    val onSecondary = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOnSecondary)
    val secondaryContainer = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorSecondaryContainer)
    val onSecondaryContainer = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOnSecondaryContainer)
    val tertiary = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorTertiary)
    val onTertiary = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOnTertiary)
    val tertiaryContainer = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorTertiaryContainer)
    val onTertiaryContainer = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOnTertiaryContainer)
    val background = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_android_colorBackground)
    val onBackground = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOnBackground)
    val surface = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorSurface)
    val onSurface = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOnSurface)
    val surfaceVariant = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorSurfaceVariant)
    val onSurfaceVariant = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOnSurfaceVariant)
    val surfaceTint = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_elevationOverlayColor)
    val inverseSurface = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorSurfaceInverse)
    val inverseOnSurface = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOnSurfaceInverse)
    val outline = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOutline)
    val outlineVariant = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOutlineVariant)
    val error = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorError)
    val onError = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOnError)
    val errorContainer = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorErrorContainer)
    val onErrorContainer = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_colorOnErrorContainer)
    val scrim = array.parseColor(ThemeR.styleable.ThemeAdapterMaterial3Theme_scrimBackground)

    // isLightTheme tells whether the host theme is a light theme
    val colorScheme = if (array.getBoolean(ThemeR.styleable.ThemeAdapterMaterial3Theme_isLightTheme, true)) {
        // Both branches pass the same colours, so the light or dark choice only affects any roles
        // not given here. The default of true treats a theme without isLightTheme as light.
        lightColorScheme(
            primary = primary,
            onPrimary = onPrimary,
            primaryContainer = primaryContainer,
            onPrimaryContainer = onPrimaryContainer,
            inversePrimary = inversePrimary,
            secondary = secondary,
            onSecondary = onSecondary,
            secondaryContainer = secondaryContainer,
            onSecondaryContainer = onSecondaryContainer,
            tertiary = tertiary,
            onTertiary = onTertiary,
            tertiaryContainer = tertiaryContainer,
            onTertiaryContainer = onTertiaryContainer,
            background = background,
            onBackground = onBackground,
            surface = surface,
            onSurface = onSurface,
            surfaceVariant = surfaceVariant,
            onSurfaceVariant = onSurfaceVariant,
            surfaceTint = surfaceTint,
            inverseSurface = inverseSurface,
            inverseOnSurface = inverseOnSurface,
            error = error,
            onError = onError,
            errorContainer = errorContainer,
            onErrorContainer = onErrorContainer,
            outline = outline,
            outlineVariant = outlineVariant,
            scrim = scrim,
        )
    } else {
        darkColorScheme(
            primary = primary,
            onPrimary = onPrimary,
            primaryContainer = primaryContainer,
            onPrimaryContainer = onPrimaryContainer,
            inversePrimary = inversePrimary,
            secondary = secondary,
            onSecondary = onSecondary,
            secondaryContainer = secondaryContainer,
            onSecondaryContainer = onSecondaryContainer,
            tertiary = tertiary,
            onTertiary = onTertiary,
            tertiaryContainer = tertiaryContainer,
            onTertiaryContainer = onTertiaryContainer,
            background = background,
            onBackground = onBackground,
            surface = surface,
            onSurface = onSurface,
            surfaceVariant = surfaceVariant,
            onSurfaceVariant = onSurfaceVariant,
            surfaceTint = surfaceTint,
            inverseSurface = inverseSurface,
            inverseOnSurface = inverseOnSurface,
            error = error,
            onError = onError,
            errorContainer = errorContainer,
            onErrorContainer = onErrorContainer,
            outline = outline,
            outlineVariant = outlineVariant,
            scrim = scrim,
        )
    }

    // getResourceIdOrThrow throws IllegalArgumentException if the theme leaves any of these text
    // appearance attributes unset, so all fifteen must be defined.
    val typography = Typography(
        displayLarge = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceDisplayLarge), density, false, null),
        displayMedium = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceDisplayMedium), density, false, null),
        displaySmall = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceDisplaySmall), density, false, null),
        headlineLarge = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceHeadlineLarge), density, false, null),
        headlineMedium = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceHeadlineMedium), density, false, null),
        headlineSmall = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceHeadlineSmall), density, false, null),
        titleLarge = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceTitleLarge), density, false, null),
        titleMedium = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceTitleMedium), density, false, null),
        titleSmall = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceTitleSmall), density, false, null),
        bodyLarge = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceBodyLarge), density, false, null),
        bodyMedium = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceBodyMedium), density, false, null),
        bodySmall = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceBodySmall), density, false, null),
        labelLarge = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceLabelLarge), density, false, null),
        labelMedium = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceLabelMedium), density, false, null),
        labelSmall = parseTextAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_textAppearanceLabelSmall), density, false, null),
    )

    // The stock Shapes values are the fallbacks for parseShapeAppearance. Layout direction is
    // passed so start and end corners resolve to the right sides.
    val defaultShapes: Shapes = Shapes()
    val shapes = Shapes(
        extraSmall = parseShapeAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_shapeAppearanceCornerExtraSmall), layoutDirection, defaultShapes.extraSmall),
        small = parseShapeAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_shapeAppearanceCornerSmall), layoutDirection, defaultShapes.small),
        medium = parseShapeAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_shapeAppearanceCornerMedium), layoutDirection, defaultShapes.medium),
        large = parseShapeAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_shapeAppearanceCornerLarge), layoutDirection, defaultShapes.large),
        extraLarge = parseShapeAppearance(context, array.getResourceIdOrThrow(ThemeR.styleable.ThemeAdapterMaterial3Theme_shapeAppearanceCornerExtraLarge), layoutDirection, defaultShapes.extraLarge),
    )
    // Recycled after the last read, and the array must not be touched after this.
    array.recycle()

    // Passes the colours, shapes and typography read above to MaterialTheme, which wraps the
    // content.
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = shapes,
        typography = typography,
        content = content
    )
}

/**
 * Unwraps a background until a GradientDrawable is found. Anything it cannot reach throws a
 * RuntimeException that asks for a shape or colour in XML.
 */
fun gradientDrawableOf(drawable: Drawable): GradientDrawable {
    return when (drawable) {
        is GradientDrawable -> drawable
        is ColorDrawable -> {
            // A ColorDrawable becomes a new GradientDrawable of the same colour. This is a
            // separate object, not the view's background.
            val newDrawable = GradientDrawable()
            newDrawable.setColor(drawable.color)
            newDrawable
        }

        is InsetDrawable -> {
            // An inset with no inner drawable throws. The inner drawable is unwrapped again, so
            // nested wrappers resolve.
            drawable.drawable
                ?.let {
                    // RippleDrawable is a LayerDrawable, and its first layer is taken as the
                    // background.
                    gradientDrawableOf(if (it is RippleDrawable) it.getDrawable(0) else it)
                }
                ?: throw RuntimeException(
                    "Error reading background... Use a shape or a color in xml!"
                )
        }

        is StateListDrawable -> {
            // Only the drawable for the current state counts, and it must already be a
            // GradientDrawable.
            val stateDrawable = drawable.current
            if (stateDrawable is GradientDrawable) {
                stateDrawable
            } else {
                throw RuntimeException(
                    "Error reading background... Use a shape or a color in xml!"
                )
            }
        }

        is LayerDrawable -> gradientDrawableOf(drawable.getDrawable(0))

        else -> throw RuntimeException(
            "Error reading background... Use a shape or a color in xml!"
        )
    }
}

@Composable
fun CrashScreen(throwable: Throwable?, onRestartClick: () -> Unit, onAcceptClick: () -> Unit) {
    // System bars are made transparent, with dark icons unless the system is in dark theme. The
    // effect re-runs when the theme flips, and its empty onDispose leaves the colours as set when
    // the screen goes away.
    val systemUiController = rememberSystemUiController()
    val useDarkIcons = !isSystemInDarkTheme()
    DisposableEffect(systemUiController, useDarkIcons) {
        systemUiController.setSystemBarsColor(color = Color.Transparent, darkIcons = useDarkIcons)
        onDispose { }
    }
    // The filled button calls onAcceptClick and the outlined button calls onRestartClick. A null
    // throwable shows empty text.
    PromptScreen(
        Icons.Outlined.BugReport,
        stringResource(R.string.crash_title),
        stringResource(R.string.crash_message, stringResource(R.string.app_name)),
        stringResource(R.string.crash_share_logs),
        onAcceptClick,
        stringResource(R.string.crash_restart),
        onRestartClick
    ) {
        // stackTraceToString includes the causes, and the text sits in PromptScreen's scrolling
        // column.
        Text(text = throwable?.stackTraceToString().orEmpty())
    }
}

// Draws the text with outlineStyle behind the text drawn with style
@OptIn(ExperimentalTextApi::class)
@Composable
internal fun OutlinedText(
    text: String,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    modifier: Modifier = Modifier,
    style: TextStyle = outlinedTextFillStyle(),
    outlineStyle: TextStyle = outlinedTextStrokeStyle()
) {
    // The measurer caches up to 8 layouts. drawBehind paints the outline text first, and Text then
    // draws the fill over it. The outline is laid out at the modifier's size so both wrap at the
    // same width.
    val textMeasurer = rememberTextMeasurer(cacheSize = 8)
    Text(
        text = text,
        modifier = modifier.drawBehind {
            drawText(textMeasurer, text, style = outlineStyle, overflow = overflow, size = size)
        },
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
        style = style
    )
}

/**
 * sRGB decode: linear below the 0.04045 knee and a 2.4 power above it. For example,
 * srgbToLinear(0.5) is about 0.214.
 */
internal fun srgbToLinear(value: Float): Float {
    return if (value <= 0.04045f) value / 12.92f else Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble())
        .toFloat()
}

// Adds an empty animator lasting as long as the longest one so the set runs for the full time
internal fun playTogetherFullLength(set: AnimatorSet, animators: ArrayList<Animator>) {
    // The longest total time is duration plus startDelay. For example, 300 ms with a 100 ms delay
    // and 350 ms with none give 400 ms. An empty list gives a 0 ms placeholder.
    var maxDuration = 0L
    for (index in 0 until animators.size) {
        val animator = animators[index]
        maxDuration = Math.max(maxDuration, animator.duration + animator.startDelay)
    }
    val placeholder: Animator = ValueAnimator.ofInt(0, 0)
    placeholder.duration = maxDuration
    // The placeholder goes into the caller's list at index 0, so that list grows by one.
    animators.add(0, placeholder)
    set.playTogether(animators)
}

@Composable
fun PromptScreen(
    icon: ImageVector,
    headingText: String,
    subtitleText: String,
    acceptText: String,
    onAcceptClick: () -> Unit,
    rejectText: String,
    onRejectClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Reject is the outlined button and accept the filled one, with equal weights.
    // padding(paddingValues) comes before verticalScroll, so scrolled content stays above the
    // bottom bar. The inner 16 dp padding scrolls with the content.
    Scaffold(
        bottomBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                OutlinedButton(onClick = onRejectClick, modifier = Modifier.weight(1f)) {
                    Text(text = rejectText)
                }
                Button(onClick = onAcceptClick, modifier = Modifier.weight(1f)) {
                    Text(text = acceptText)
                }
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Icon(imageVector = icon, contentDescription = null)
            Text(text = headingText, style = MaterialTheme.typography.headlineSmall)
            Text(text = subtitleText, style = MaterialTheme.typography.bodyMedium)
            content()
        }
    }
}

/**
 * Names are handled in the order given. Each pops back through the entry with that name, then
 * clearBackStack drops any state saved under it. A null name pops only the top entry and stops the
 * loop, so any names after it are ignored.
 */
internal fun FragmentManager.popSyncWithClear(vararg names: String?) {
    for (name in names) {
        popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        if (name == null) {
            break
        }
        clearBackStack(name)
    }
}

/**
 * The inverse of srgbToLinear: linear up to 0.0031308, then a 1/2.4 power scaled by 1.055 minus
 * 0.055. linearToSrgb(0.214) comes back to about 0.5.
 */
internal fun linearToSrgb(value: Float): Float {
    // The constants are the float values of 1/2.4, 1.055 and 0.055 widened to double. With these,
    // linear 0.5 maps to about 0.735.
    return if (value <= 0.0031308f) value * 12.92f else (Math.pow(
        value.toDouble(),
        0.4166666567325592
    ) * 1.0549999475479126 - 0.054999999701976776).toFloat()
}

/**
 * The 0.5 is added to the float result without rounding. For example, 10 dp at density 2.75 gives
 * 28.0, so a caller's toInt() rounds half up.
 */
internal fun Context.dpToPx(dpValue: Float): Float {
    val scale: Float = this.resources.displayMetrics.density
    return dpValue * scale + 0.5f
}

/**
 * Writing the value notifies composition readers. In BannerCarousel this is what adds or removes
 * the auto-scroll effect.
 */
internal fun setState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Position of page relative to startIndex, wrapped into 0 until pageCount
fun bannerIndex(startIndex: Int, pageCount: Int, page: Int): Int {
    // mod rather than rem keeps the result in range for pages before startIndex. With startIndex
    // 1000, pageCount 3 and page 998, the offset -2 becomes 1, where rem would give -2.
    var offset = page - startIndex
    // With pageCount 0 the raw difference is returned, since mod by zero throws
    // ArithmeticException. In BannerCarousel, getOrNull then finds no banner.
    if (pageCount != 0) {
        offset = offset.mod(pageCount)
    }
    return offset
}

/**
 * Drops every character for which isWhitespace is true, including tabs, newlines and Unicode
 * spaces, and returns a new string.
 */
fun String.removeWhitespace(): String {
    return filterNot { it.isWhitespace() }
}

/**
 * LifecycleOwner is checked first because an activity is also a ContextThemeWrapper. Either kind
 * of wrapper recurses into its base context. Any other context adds nothing.
 */
fun Context.addLifecycleObserver(observer: LifecycleObserver) {
    when (this) {
        is LifecycleOwner -> lifecycle.addObserver(observer)
        is ContextThemeWrapper -> baseContext.addLifecycleObserver(observer)
        is androidx.appcompat.view.ContextThemeWrapper -> baseContext.addLifecycleObserver(observer)
    }
}

/**
 * repeatOnLifecycle runs the block each time the activity reaches state and cancels it when the
 * activity drops below. The outer coroutine ends when lifecycleScope is cancelled at destroy.
 */
fun AppCompatActivity.launchRepeatingOn(state: Lifecycle.State, block: LifecycleBlock) {
    lifecycleScope.launch {
        repeatOnLifecycle(state) {
            block.onLifecycle(this)
        }
    }
}

/**
 * This uses the view lifecycle, so work stops with the view, not the fragment. viewLifecycleOwner
 * throws IllegalStateException outside the span from onCreateView to onDestroyView.
 */
fun Fragment.launchRepeatingOnView(state: Lifecycle.State, block: LifecycleBlock) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(state) {
            block.onLifecycle(this)
        }
    }
}

@Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
internal fun createAsyncHandler(looper: Looper): Handler {
    // From API 28, Handler.createAsync gives a handler whose messages are asynchronous, so sync
    // barriers do not hold them.
    if (Build.VERSION.SDK_INT >= 28) {
        return Handler.createAsync(looper)
    }
    // Before API 28 the async constructor is hidden, so it is looked up by reflection
    val constructor = try {
        // Older releases look up the hidden (Looper, Callback, boolean) constructor. If it is not
        // found, a plain Handler is returned, and newInstance may throw the exceptions declared
        // above.
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
        )
    } catch (e: NoSuchMethodException) {
        return Handler(looper)
    }
    return constructor.newInstance(looper, null, true)
}

/**
 * Same as launchRepeatingOnView with the state fixed at STARTED.
 */
internal fun launchWhenViewStarted(fragment: Fragment, block: LifecycleBlock) {
    fragment.launchRepeatingOnView(Lifecycle.State.STARTED, block)
}

// Suspends until the lifecycle reaches STARTED
internal suspend fun awaitStarted(lifecycle: Lifecycle) {
    // Returns at once when the lifecycle is already STARTED or RESUMED.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
    // The observer is held outside the suspend block so the finally clause can reach it.
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val startObserver = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    continuation.resume(Unit)
                }
            }
            observer = startObserver
            lifecycle.addObserver(startObserver)
        }
    } finally {
        // Runs on both resumption and cancellation, so the observer never stays registered.
        observer?.let { lifecycle.removeObserver(it) }
    }
}

/**
 * The layer draws the content at 0.78 alpha and clips it to bounds. It is appended after the
 * modifiers already in the chain.
 */
internal fun translucentLayer(modifier: Modifier): Modifier {
    return modifier.graphicsLayer(alpha = 0.78f, clip = true)
}

/**
 * The binder's two callback arguments are ignored, and onInflate is called with none.
 */
internal fun bindViewStub(viewStub: ViewStub, lifecycleOwner: LifecycleOwner, onInflate: () -> Unit): ViewStubBinder {
    return ViewStubBinder(viewStub, lifecycleOwner) { _, _ -> onInflate() }
}

/**
 * Fades are used for enter, exit, pop enter and pop exit. Like any setCustomAnimations call, it
 * applies only to operations added after it.
 */
fun FragmentTransaction.setFadeAnimations() {
    setCustomAnimations(
        android.R.anim.fade_in,
        android.R.anim.fade_out,
        android.R.anim.fade_in,
        android.R.anim.fade_out
    )
}

/**
 * The order is strict, so min < mid < max. For example, 1, 1.75 and 3 pass, while 1, 1 and 3 fail
 * the first check.
 */
internal fun checkZoomLevels(minZoom: Float, midZoom: Float, maxZoom: Float) {
    if (minZoom >= midZoom) {
        throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
    }
    if (midZoom >= maxZoom) {
        throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
    }
}

/**
 * Sizes 0 and 1 use immutable shared or singleton lists. Larger lists are copied into a new
 * ArrayList first, so later changes to the source do not show. All three results reject mutation.
 */
internal fun <T> toReadOnlyList(list: List<T>): List<T> {
    return when (list.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(list.first())
        else -> Collections.unmodifiableList(ArrayList(list))
    }
}

fun cornerRadiusAnimator(
    drawable: Drawable,
    initCorner: Float,
    finalCorner: Float
): ObjectAnimator {
    // The property name resolves by reflection to GradientDrawable.setCornerRadius.
    // gradientDrawableOf throws for backgrounds it cannot unwrap.
    return ObjectAnimator.ofFloat(
        gradientDrawableOf(drawable), "cornerRadius",
        initCorner, finalCorner
    )
}

/**
 * Read-only snapshot like toReadOnlyList; LinkedHashMap keeps the source's iteration order.
 */
internal fun <K, V> toReadOnlyMap(map: Map<K, V>): Map<K, V> {
    // A single entry is held in a singletonMap. Larger maps are copied before being wrapped.
    return when (map.size) {
        0 -> emptyMap()
        1 -> {
            val entry = map.entries.first()
            Collections.singletonMap(entry.key, entry.value)
        }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }
}

/**
 * content URIs go in EXTRA_STREAM, and http and https URIs go in EXTRA_TEXT as strings. Other
 * schemes get neither extra but still carry clipData. The clip data together with
 * FLAG_GRANT_READ_URI_PERMISSION lets the receiver read a content URI.
 */
fun Uri.shareIntent(context: Context): Intent {
    val intent = Intent("android.intent.action.SEND")
    when (scheme) {
        "content" -> intent.putExtra("android.intent.extra.STREAM", this)
        "https" -> intent.putExtra("android.intent.extra.TEXT", toString())
        "http" -> intent.putExtra("android.intent.extra.TEXT", toString())
    }
    intent.clipData = ClipData.newRawUri(null, this)
    intent.type = "text/plain"
    // This assignment replaces any flags set before it.
    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    val chooser = Intent.createChooser(intent, context.getString(R.string.share_chooser_title))
    // NEW_TASK lets the chooser start from a non-activity context.
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return chooser
}

/**
 * The Nothing return lets callers use it as an expression, for example in a when branch. It always
 * throws IllegalArgumentException.
 */
internal fun unsupportedImageType(name: String): Nothing {
    val additionalHint = "If you wish to display this $name, use androidx.compose.foundation.Image."
    throw IllegalArgumentException("Unsupported type: $name. $additionalHint")
}

// Deletes everything below the directory; the first failure is rethrown after trying all entries
@Throws(IOException::class)
internal fun deleteContents(fileSystem: okio.FileSystem, directory: okio.Path) {
    // A missing directory counts as already empty and returns without error. The directory itself
    // is never deleted.
    val children = try {
        fileSystem.list(directory)
    } catch (_: FileNotFoundException) {
        return
    }
    var exception: IOException? = null
    for (child in children) {
        try {
            // Subdirectories are emptied first, because deleting a directory that is not empty
            // fails.
            if (fileSystem.metadata(child).isDirectory) {
                deleteContents(fileSystem, child)
            }
            fileSystem.delete(child)
        } catch (e: IOException) {
            // Later failures are dropped. Deletion continues through every child before the first
            // error is thrown.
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
 * Same as widthAnimator, but for height.
 */
internal fun heightAnimator(view: View, initHeight: Int, finalHeight: Int): ValueAnimator {
    // As with widthAnimator, the animator is returned unstarted and the view must already have
    // layout params.
    return ValueAnimator.ofInt(initHeight, finalHeight).apply {
        addUpdateListener { animation ->
            val layoutParams = view.layoutParams
            layoutParams.height = animation.animatedValue as Int
            view.layoutParams = layoutParams
        }
    }
}

fun AnimatorSet.endAndRemoveListeners() {
    // end() jumps to final values and fires end callbacks while the listeners are still attached.
    end()
    removeAllListeners()
    cancel()
}

/**
 * Same as launchRepeatingOnView, but it takes a RepeatLifecycleBlock.
 */
fun Fragment.repeatOnViewLifecycle(state: Lifecycle.State, block: RepeatLifecycleBlock) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(state) {
            block.onLifecycle(this)
        }
    }
}

/**
 * Menu clicks go through MenuItemClickHandler with the throttle from ClickThrottle.global().
 */
fun MenuItem.setThrottledClickListener(listener: ClickListener) {
    val throttle = ClickThrottle.global()
    setOnMenuItemClickListener(MenuItemClickHandler(listener, throttle, this, null))
}

/**
 * Bit 1 selects the global throttle, and bit 2 replaces interval with 300 ms. For example, flags 2
 * with interval 1000 makes ClickThrottle(300). Flags 3 uses the global throttle, and limitTime
 * plays no part.
 */
fun View.setThrottledClickListener(interval: Long, listener: ClickListener, flags: Int) {
    val useGlobal = (flags and 1) != 0
    val limitTime = if ((flags and 2) != 0) 300L else interval
    val throttle = if (useGlobal) ClickThrottle.global() else ClickThrottle(limitTime)
    setOnClickListener(ThrottledClickHandler(listener, throttle, this, null, 1))
}
