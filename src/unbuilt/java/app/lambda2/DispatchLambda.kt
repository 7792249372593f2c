// Out of the build: the library-copy kinds of app/lambda2/DispatchLambda.kt, which nothing in the
// app creates (only kind 10 is created, by FlowProducerLambda). Kind 2 is lifecycle's
// SavedStateHandleSupport savedStateHandlesVM, 3 and 4 are paging internals (4 is
// PagingDataPresenter's onPagesUpdated.tryEmit, in performAction), 5 is Room's SharedSQLiteStatement
// lazy statement, 6 is sqlite-framework's FrameworkSQLiteOpenHelper lazyDelegate (the only user of
// app/delegate/TypedDelegate), 7 is coil-compose, 25 and 26 are stdlib iterators. Kind 8 is
// coil 2's BitmapFactoryDecoder.decode with ExifUtils inlined, under stand-in names
// (app/imagepipeline BitmapImageDecoder, ExifPolicy, ExifSupport, DecodePaint, exif.ExifReader,
// imagesize.ImageSize, sizing.SizeConversions); coil decodes with its own decoder. Kinds 23
// (a border drawable's inset rectangle), 24 (callback.IndexedCallback over popup.PopupHost) and
// 27-29 (structure.* tree views) are of unclear library origin: no app code creates them and
// their classes exist nowhere in the app. The real libraries do all of this themselves. Lines
// unchanged; the holder needn't compile.
package app.lambda2

import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModelStoreOwner
import androidx.paging.LoadType
import androidx.paging.e0_2
import androidx.paging.o0_2
import androidx.paging.r0_2
import androidx.paging.u1_2
import androidx.room.E_2
import com.google.common.reflect.K_2
import app.delegate.TypedDelegate
import sqlite.DatabaseHelper
import sqlite.DatabaseOpenHelper
import viewmodel.ViewModelFactory
import java.io.File
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import coil.size.Scale
import app.imagepipeline.BitmapImageDecoder
import app.imagepipeline.DecodePaint
import app.imagepipeline.DrawableResult
import app.imagepipeline.EofAwareInputStream
import app.imagepipeline.ErrorTrackingSource
import app.imagepipeline.ExifData
import app.imagepipeline.ExifPolicy
import app.imagepipeline.ExifSupport
import app.imagepipeline.ResourceMetadata
import callback.IndexedCallback
import drawable.BorderDrawable
import exif.ExifReader
import imagesize.ImageSize
import popup.PopupHost
import sizing.SizeConversions
import structure.ChildFactory
import structure.Entry
import structure.EntryView
import structure.Node
import structure.NodeView
import structure.ParentSource
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import okio.buffer

/**
 * Runs a no-argument callback chosen by kind on the captured receiver and returns its result. Most
 * branches build or fetch one object: a view model, a refresh item, a statement, a database
 * helper, an iterator, a rectangle or a view. Kind 8 is a full bitmap decode. It peeks the
 * buffered source for bounds and then for EXIF orientation, derives sampling and density scaling
 * from the requested size and scale, decodes once for real, and then draws any flip or rotation
 * onto a new bitmap. Kind 4 forwards to performAction, which acts only for kind 4.
 */
object DispatchLambda {
    fun invoke(): Any? {
        return when (kind) {
            2 -> {
                val owner = captured as ViewModelStoreOwner
                val f = ViewModelFactory(0)
                // The owner and factory are combined in K_2, and s is called with the class and a
                // fixed key string. The result is cast, so any other type throws
                // ClassCastException.
                val factory = K_2(owner, f)
                factory.s(
                    SavedStateHandlesVM::class.java,
                    "androidx.lifecycle.internal.SavedStateHandlesVM"
                ) as SavedStateHandlesVM
            }
            3 -> {
                // Only the first element is examined. Null comes back when the list is empty, when
                // that element is not an o0_2, or when its load type is not REFRESH.
                val firstItem = (captured as e0_2).c.a.a_2.b().firstOrNull() as r0_2?
                if (firstItem is o0_2 && firstItem.a == LoadType.REFRESH) firstItem else null
            }
            4 -> {
                // performAction returns nothing, so Unit is this branch's result.
                performAction()
                Unit
            }
            5 -> E_2.`_access$createNewStatement`(captured as E_2)
            6 -> {
                val openHelper = captured as DatabaseOpenHelper
                // A named database is placed under noBackupFilesDir as an absolute path only when
                // useNoBackupDirectory is set; otherwise the name passes through unchanged,
                // including null.
                val path = if (openHelper.name != null && openHelper.useNoBackupDirectory) {
                    File(openHelper.context.noBackupFilesDir, openHelper.name).absolutePath
                } else openHelper.name
                val create = TypedDelegate(6, null)

                val helper = DatabaseHelper(
                    openHelper.context,
                    path,
                    create,
                    openHelper.callback,
                    openHelper.allowDataLossOnRecovery
                )
                // The write-ahead logging flag is applied after construction, copied from the open
                // helper's own setting.
                helper.setWriteAheadLoggingEnabled(openHelper.writeAheadLoggingEnabled)

                helper
            }
            7 -> (captured as coil.compose.o_2).T.value
            // The inner when reads kind again: kind 25 iterates captured as an Array, while kind
            // 26 falls to the else and iterates it as an Iterable.
            25 -> when (kind) {
                25 -> (captured as Array<*>).iterator()
                else -> (captured as Iterable<*>).iterator()
            }
            26 -> when (kind) {
                25 -> (captured as Array<*>).iterator()
                else -> (captured as Iterable<*>).iterator()
            }
            8 -> {
                val decoder = captured as BitmapImageDecoder
                val options = BitmapFactory.Options()
                val imageSource = decoder.source
                // safeSource.state is read after each of the three decode passes below. When it
                // holds an exception, that exception is thrown before the pass's results are used.
                val safeSource = ErrorTrackingSource(imageSource.source())
                val bufferedSource = safeSource.buffer()

                // First pass reads only the bounds and the mime type
                options.inJustDecodeBounds = true
                // peek reads ahead without consuming bufferedSource, so the EXIF read and the
                // final decode still start from the first byte.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                val boundsException = safeSource.state as Exception?
                if (boundsException != null) {
                    throw boundsException
                }
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                val readExif = when (decoder.exifPolicy) {
                    // RESPECT_PERFORMANCE reads EXIF only for mime types listed in
                    // ExifSupport.mimeTypes, and never when the bounds pass found no mime type.
                    ExifPolicy.RESPECT_PERFORMANCE -> outMimeType != null && ExifSupport.mimeTypes.contains(outMimeType)
                    ExifPolicy.IGNORE -> false
                    ExifPolicy.RESPECT_ALL -> true
                }
                val exifInfo = if (readExif) {
                    val exifStream = bufferedSource.peek().inputStream()
                    val exif = ExifReader(EofAwareInputStream(exifStream))
                    val orientation = exif.orientation()
                    // Under the EXIF standard, orientations 2, 4, 5 and 7 are mirrored, and the
                    // rotation switch pairs each with its rotated twin. Orientation 6 gives 90
                    // degrees unflipped, 7 gives 90 degrees flipped, and 1 or an unknown value
                    // gives 0.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotationDegrees = when (exif.orientation()) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifData(rotationDegrees, isFlipped)
                } else {
                    ExifData.NONE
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
                // JPEG has no alpha, so when the caller allows it an ARGB_8888 request drops to
                // RGB_565. This runs after the ARGB_8888 upgrade above, so a rotated JPEG can
                // still end up as RGB_565.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // On API 26 and later, an RGBA_F16 source keeps F16 unless a hardware bitmap was
                // requested; otherwise the config chosen above is used.
                options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) Bitmap.Config.RGBA_F16 else config

                val metadata = imageSource.metadata()
                val context = decodeOptions.context
                val size = decodeOptions.size
                // A resource decoded at original size is scaled only by density, from the
                // resource's density to the display's, with no subsampling.
                if (metadata is ResourceMetadata && size == ImageSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    if (outWidth > 0 && outHeight > 0) {
                        // For 90 or 270 degrees the width and height are swapped, so the target is
                        // compared with the image as it will be shown.
                        val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                        val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                        val scale = decodeOptions.scale
                        val dstWidth = if (size == ImageSize.ORIGINAL) srcWidth else SizeConversions.toPixels(size.width, scale)
                        val dstHeight = if (size == ImageSize.ORIGINAL) srcHeight else SizeConversions.toPixels(size.height, scale)

                        // Integer division followed by highestOneBit rounds each ratio down to a
                        // power of two. When the target exceeds the source the ratio is 0, and the
                        // clamp below raises it to 1. Example: 4000x3000 to 1000x1000 gives 4 and
                        // 2, so FIT picks 4 and FILL picks 2.
                        val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                        var inSampleSize = when (scale) {
                            Scale.FILL -> min(widthSampleSize, heightSampleSize)
                            Scale.FIT -> max(widthSampleSize, heightSampleSize)
                        }
                        if (inSampleSize < 1) {
                            inSampleSize = 1
                        }
                        options.inSampleSize = inSampleSize

                        val sampleSize = inSampleSize.toDouble()
                        // The multiplier is the scale still needed after sampling. In the example,
                        // FIT with sample 4 gets 1.0 and 1.333, takes 1.0 and is not scaled. FILL
                        // with sample 2 gets 0.5 and 0.667 and takes 0.667.
                        val widthMultiplier = dstWidth / (srcWidth / sampleSize)
                        val heightMultiplier = dstHeight / (srcHeight / sampleSize)
                        var multiplier = when (scale) {
                            Scale.FILL -> max(widthMultiplier, heightMultiplier)
                            Scale.FIT -> min(widthMultiplier, heightMultiplier)
                        }
                        // When inexact sizes are allowed the bitmap is never scaled up, so it may
                        // stay smaller than requested.
                        if (decodeOptions.allowInexactSize && multiplier > 1.0) {
                            multiplier = 1.0
                        }
                        // BitmapFactory scales by inTargetDensity / inDensity, and pinning one
                        // side to Int.MAX_VALUE keeps that ratio precise. For 0.667 this gives an
                        // inDensity of Int.MAX_VALUE and an inTargetDensity of about 1.43 billion.
                        options.inScaled = multiplier != 1.0
                        if (options.inScaled) {
                            // Densities express the remaining scale factor after sampling
                            if (multiplier > 1.0) {
                                options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                            }
                        }
                    } else {
                        // Unknown bounds, meaning a non-positive width or height, turn off both
                        // sampling and scaling.
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                // use closes the buffered source, and the wrapped source with it, once the real
                // decode finishes.
                val decoded = bufferedSource.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                val decodeException = safeSource.state as Exception?
                if (decodeException != null) {
                    throw decodeException
                }
                var bitmap = checkNotNull(decoded) {
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                }
                // The bitmap is tagged with the display density, so drawing it on this display
                // does not rescale it again.
                bitmap.density = context.resources.displayMetrics.densityDpi

                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        // The image is flipped first and then rotated, both about the center; the
                        // order matters for the mirrored orientations.
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    // The mapped rectangle shows where the transformed image lands, and
                    // translating by its negative top-left moves it back to the origin. Example:
                    // 400x300 rotated 90 degrees about (200,150) maps to left 50, top -50, so it
                    // is shifted by (-50, 50) onto a 300x400 bitmap.
                    matrix.mapRect(rect)
                    if (rect.left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }
                    val transformed = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, DecodePaint.PAINT)
                    // The source bitmap is recycled once it has been drawn, so only the
                    // transformed copy stays in use.
                    bitmap.recycle()
                    bitmap = transformed
                }

                val drawable = BitmapDrawable(context.resources, bitmap)
                // The result counts as sampled when it was subsampled or density scaled, and this
                // includes the resource density path.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                DrawableResult(drawable, isSampled)
            }
            23 -> {
                val drawable = captured as BorderDrawable
                // Inset by half the stroke so the border is drawn inside the bounds
                val inset = drawable.strokeWidth / 2.0f
                RectF().apply {
                    // The extra 0.5f pulls each edge in by another half pixel, on top of half the
                    // stroke width.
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

    /**
     * This is the side-effect step that invoke calls for kind 4: it passes Unit to m.d on
     * captured. Every other kind does nothing here.
     */
    fun performAction() {
        when (kind) {
            4 -> (captured as u1_2).m.d(Unit)
        }
    }
}
