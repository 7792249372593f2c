/*
 * Fetches url into imageView through the Coil loader taken from the application instance,
 * returning only after the request ends and ignoring its result.
 */
package app.image

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import app.BaseApplication

class LoadImageTask(private val context: Context,
                    private val url: String,
                    private val imageView: ImageView)
{
    suspend fun load(){
        val imageLoader = Coil.imageLoader(BaseApplication.instance)
        val request = ImageRequest.Builder(context).apply {
            data(url)
            target(imageView)
        }.build()
        imageLoader.execute(request)
    }
}
