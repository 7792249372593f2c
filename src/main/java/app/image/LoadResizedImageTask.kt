/*
 * Loads url into imageView through the application's Coil loader, asking Coil to decode at a fixed
 * width and height instead of sizing from the view.
 */
package app.image

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import app.BaseApplication
import coil.size.Dimension
import coil.size.Size

class LoadResizedImageTask(private val context: Context,
                           private val url: String,
                           private val imageView: ImageView,
                           private val width: Int,
                           private val height: Int)
{
    suspend fun load(){
        val imageLoader = Coil.imageLoader(BaseApplication.instance)
        val request = ImageRequest.Builder(context).apply {
            data(url)
            target(imageView)
            // Both values become pixel dimensions, so 200 and 100 request a 200×100 target size.
            size(Size(Dimension(width), Dimension(height)))
        }.build()
        imageLoader.execute(request)
    }
}
