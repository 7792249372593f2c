/*
 * Loads the image at url into imageView with the application's shared Coil loader, suspending the
 * caller until the request completes.
 */
package app.image

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import app.BaseApplication

class LoadImageFallbackTask(private val context: Context,
                            private val url: String,
                            private val imageView: ImageView)
{
    suspend fun load(){
        val imageLoader = Coil.imageLoader(BaseApplication.instance)
        val request = ImageRequest.Builder(context).apply {
            data(url)
            target(imageView)
        }.build()
        // The returned result is ignored, so failures are not reported to the caller.
        imageLoader.execute(request)
    }
}
