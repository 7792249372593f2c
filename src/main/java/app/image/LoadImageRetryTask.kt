/*
 * Suspends while the application-wide Coil loader fetches url and puts the decoded image into
 * imageView; the request is built with the passed context, not the application.
 */
package app.image

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import app.BaseApplication

class LoadImageRetryTask(private val context: Context,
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
