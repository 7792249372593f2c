package app.lambda2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import coil.size.Scale

import com.mivatia.base.ui.dialog.BaseBindingDialog
import com.mivatia.module_book.ui.adapter.comic.ComicAdapter
import com.mivatia.module_book.ui.adapter.comic.reader.ComicReaderAdapter
import com.mivatia.module_book.ui.fragment.comic.reader.ComicPageHorizontalFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicPageVerticalFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicStriptFragment
import com.mivatia.module_book.ui.view.comic.rv.ComicScalingFrame
import com.mivatia.module_home.ui.fragment.SearchComicFragment
import com.mivatia.module_home.ui.fragment.TopicFragment
import com.mivatia.module_main.ui.fragment.ContainerFragment
import com.mivatia.module_main.ui.fragment.ContainerGestureListener

import app.imagepipeline.BitmapImageDecoder
import app.imagepipeline.DecodeOptions
import app.imagepipeline.DecodePaint
import app.imagepipeline.DrawableResult
import app.imagepipeline.EofAwareInputStream
import app.imagepipeline.ErrorTrackingSource
import app.imagepipeline.ExifPolicy
import app.imagepipeline.ExifSupport
import app.imagepipeline.ResourceResult
import binding.DialogTextBinding
import callback.IndexedCallback
import drawable.BorderDrawable
import exif.ExifReader
import holder.ContextHolder
import imagesize.ImageSize
import popup.PopupHost
import provider.ValueProvider
import retrofit2.Call
import sizing.SizeConversions
import structure.ChildFactory
import structure.Entry
import structure.EntryView
import structure.Node
import structure.NodeView
import structure.ParentSource
import systemui.WindowViewController
import ui.binding.ListScreenBinding

import kotlin.jvm.internal.Lambda
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

import okio.buffer

/**
 * One class stands in for many zero-argument lambdas: kind selects the branch, and captured is
 * cast to the type that branch needs, so a mismatched pair throws ClassCastException.
 */
class DispatchLambda(val kind: Int, val captured: Any?) :
    Lambda<Any?>(0), () -> Any? {

    /**
     * Kind 12 uses the dialog's own window and binding root, which must both be non-null; the
     * fragment kinds need an attached activity, or requireActivity throws.
     */
    fun windowAndView(): WindowViewController {
        return when (kind) {
            12 -> {
                val dialogFragment = captured as BaseBindingDialog
                val window = dialogFragment.dialog!!.window!!
                val layout = dialogFragment.binding!!.root
                WindowViewController(layout, window)
            }

            16 -> {
                val fragment: Fragment = captured as ComicPageHorizontalFragment
                val window = fragment.requireActivity().window
                val decorView = fragment.requireActivity().window.decorView
                WindowViewController(decorView, window)
            }

            17 -> {
                val fragment: Fragment = captured as ComicPageVerticalFragment
                val window = fragment.requireActivity().window
                val decorView = fragment.requireActivity().window.decorView
                WindowViewController(decorView, window)
            }

            else -> {
                val fragment: Fragment = captured as ComicStriptFragment
                val window = fragment.requireActivity().window
                val decorView = fragment.requireActivity().window.decorView
                WindowViewController(decorView, window)
            }
        }
    }

    override fun invoke(): Any? {
        return when (kind) {
            1 -> {
                val root = View.inflate((captured as ContextHolder).context, 2131558630, null)
                root as ViewGroup
            }
            8 -> {
                val decoder = captured as BitmapImageDecoder
                val options = BitmapFactory.Options()
                val imageSource = decoder.source
                val safeSource = ErrorTrackingSource(imageSource.source())
                val bufferedSource = safeSource.buffer()

                // First pass reads only the bounds and the mime type
                options.inJustDecodeBounds = true
                // The bounds pass and the EXIF pass each read through a PeekingSource wrapper;
                // only the final decode reads bufferedSource itself.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                // After each pass, a read error recorded by the tracking wrapper is rethrown
                // rather than keeping whatever the decode produced.
                val boundsException = safeSource.state as Exception?
                if (boundsException != null) {
                    throw boundsException
                }
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                val readExif = when (decoder.exifPolicy) {
                    ExifPolicy.RESPECT_PERFORMANCE -> outMimeType != null && ExifSupport.mimeTypes.contains(outMimeType)
                    ExifPolicy.IGNORE -> false
                    ExifPolicy.RESPECT_ALL -> true
                }
                val exifInfo = if (readExif) {
                    val exifStream = bufferedSource.peek().inputStream()
                    val exif = ExifReader(EofAwareInputStream(exifStream))
                    val orientation = exif.orientation()
                    // EXIF orientations 2, 4, 5 and 7 mirror the image, and the rotation table
                    // below gives the turn applied after the mirror.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotationDegrees = when (exif.orientation()) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    DecodeOptions(rotationDegrees, isFlipped)
                } else {
                    DecodeOptions.DEFAULT
                }
                val exifException = safeSource.state as Exception?
                if (exifException != null) {
                    throw exifException
                }

                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val decodeOptions = decoder.options
                if (sdkInt >= 26) {
                    val colorSpace = decodeOptions.colorSpace
                    if (colorSpace != null) {
                        options.inPreferredColorSpace = colorSpace
                    }
                }
                options.inPremultiplied = decodeOptions.premultipliedAlpha

                val rotationDegrees = exifInfo.sampleSize
                var config = decodeOptions.config
                val isFlipped = exifInfo.enabled
                // Flipping or rotating needs a software bitmap
                if ((isFlipped || rotationDegrees > 0) && (config == null || coil.compose.Y(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 has no alpha channel, so it is chosen only for JPEG.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // RGBA_F16 is kept when the bounds pass reported it, unless a HARDWARE config was
                // requested.
                options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) Bitmap.Config.RGBA_F16 else config

                val metadata = imageSource.metadata()
                val context = decodeOptions.context
                val size = decodeOptions.size
                // For a resource at original size, BitmapFactory scales from the resource density
                // to the screen density instead of sampling.
                if (metadata is ResourceResult && size == ImageSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.resourceCode
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    // If the bounds pass reported no size, the bitmap is decoded unsampled and
                    // unscaled.
                    if (outWidth > 0 && outHeight > 0) {
                        // A 90 or 270 degree rotation swaps the axes, so the target is compared
                        // against the bitmap as it will look after rotating.
                        val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                        val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                        val scale = decodeOptions.scale
                        val dstWidth = if (size == ImageSize.ORIGINAL) srcWidth else SizeConversions.toPixels(size.width, scale)
                        val dstHeight = if (size == ImageSize.ORIGINAL) srcHeight else SizeConversions.toPixels(size.height, scale)

                        // Sample sizes are powers of two; for example, 4000x3000 into 1000x1000
                        // gives highestOneBit(4)=4 and highestOneBit(3)=2, so FILL picks 2 and FIT
                        // picks 4.
                        val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                        var inSampleSize = when (scale) {
                            Scale.FILL -> min(widthSampleSize, heightSampleSize)
                            Scale.FIT -> max(widthSampleSize, heightSampleSize)
                        }
                        // When the destination is larger than the source, the integer division
                        // gives 0 and highestOneBit(0) is 0, so the size is clamped to 1.
                        if (inSampleSize < 1) {
                            inSampleSize = 1
                        }
                        options.inSampleSize = inSampleSize

                        val sampleSize = inSampleSize.toDouble()
                        // Multiplier is the scale left after sampling; for example, 4000x3000
                        // sampled by 2 to 2000x1500 against 1000x1000 gives 0.5 and about 0.667,
                        // and FILL takes the larger.
                        val widthMultiplier = dstWidth / (srcWidth / sampleSize)
                        val heightMultiplier = dstHeight / (srcHeight / sampleSize)
                        var multiplier = when (scale) {
                            Scale.FILL -> max(widthMultiplier, heightMultiplier)
                            Scale.FIT -> min(widthMultiplier, heightMultiplier)
                        }
                        // With inexact size allowed, the image is never scaled up.
                        if (decodeOptions.allowInexactSize && multiplier > 1.0) {
                            multiplier = 1.0
                        }
                        options.inScaled = multiplier != 1.0
                        if (options.inScaled) {
                            // Densities express the remaining scale factor after sampling
                            if (multiplier > 1.0) {
                                // BitmapFactory scales by inTargetDensity / inDensity, so one side
                                // is pinned at Int.MAX_VALUE and the other carries the multiplier.
                                options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                            }
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                // use closes the source once the full decode finishes.
                val decoded = bufferedSource.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                val decodeException = safeSource.state as Exception?
                if (decodeException != null) {
                    throw decodeException
                }
                var bitmap = checkNotNull(decoded) {
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                }
                // Setting the screen density keeps BitmapDrawable from rescaling the bitmap again.
                bitmap.density = context.resources.displayMetrics.densityDpi

                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    // Rotating about the center can move the corner off the origin; the translate
                    // brings the mapped rect back to start at 0,0.
                    if (rect.left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }
                    // A 90 or 270 degree turn swaps width and height of the output.
                    val transformed = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, DecodePaint.PAINT)
                    // The source bitmap is recycled only after it has been drawn into the new one.
                    bitmap.recycle()
                    bitmap = transformed
                }

                val drawable = BitmapDrawable(context.resources, bitmap)
                // The result counts as sampled if it was subsampled or density-scaled.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                DrawableResult(drawable, isSampled)
            }
            // With no replay and one buffer slot, emit never suspends, and an unread value is
            // replaced by the newer one.
            9 -> MutableSharedFlow<Any?>(
                /* replay = */ 0,
                /* extraBufferCapacity = */ 1,
                /* onBufferOverflow = */ BufferOverflow.DROP_OLDEST
            )
            10 -> {
                performAction()
                Unit
            }
            11 -> (captured as ValueProvider).value()
            12 -> windowAndView()
            13 -> {
                val inflater = captured as LayoutInflater
                val root2 = inflater.inflate(2131558445, null, false)
                val descriptionTxt = ViewBindings.findChildViewById<TextView>(root2, 2131362657)
                    ?: throw NullPointerException("Missing required view with ID: ${root2.resources.getResourceName(2131362657)}")
                root2 as ScrollView
                DialogTextBinding(root2, descriptionTxt)
            }
            14 -> {
                performAction()
                Unit
            }
            // One third of the screen height in pixels, for example 2400 gives 800.
            15 -> (captured as ComicReaderAdapter).context.resources.displayMetrics.heightPixels / 3
            16 -> windowAndView()
            17 -> windowAndView()
            18 -> windowAndView()
            19 -> (captured as ComicScalingFrame).getChildAt(0)
            20 -> {
                performAction()
                Unit
            }
            21 -> {
                performAction()
                Unit
            }
            22 -> {
                val fragment: Fragment = captured as ContainerFragment
                val context = fragment.requireContext()
                val listener = ContainerGestureListener(0, fragment)
                GestureDetector(context, listener)
            }
            23 -> {
                val drawable = captured as BorderDrawable
                // Inset by half the stroke so the border is drawn inside the bounds
                val inset = drawable.strokeWidth / 2.0f
                RectF().apply {
                    // The extra 0.5 keeps the edge half a pixel further in; for example, stroke 4
                    // on bounds 0..100 gives left 2.5 and right 97.5.
                    left = drawable.bounds.left + inset + 0.5f
                    right = drawable.bounds.right - inset - 0.5f
                    top = drawable.bounds.top + inset + 0.5f
                    bottom = drawable.bounds.bottom - inset - 0.5f
                }
            }
            24 -> IndexedCallback(2, captured as PopupHost)
            27 -> ChildFactory.create((captured as ParentSource).parent())
            28 -> EntryView(captured as Entry)
            else -> NodeView(captured as Node)
        }
    }

    /** Side-effect actions of the kinds whose result is [Unit]. */
    fun performAction() {
        // Kinds 10, 14 and 20 have their own branches, and every other kind, in practice 21,
        // refreshes the topic list.
        when (kind) {
            10 -> (captured as Call<*>).cancel()
            14 -> (captured as ComicAdapter).refreshData()
            // With no adapter this does nothing.
            20 -> (captured as SearchComicFragment).comicAdapter?.refresh()
            else -> ((captured as TopicFragment).binding!! as ListScreenBinding).refreshLayout.autoRefresh()
        }
    }
}
