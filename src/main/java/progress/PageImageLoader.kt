package progress

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads the reader's page images into the cache folder, reporting each download's progress to
 * a [ProgressListener]; a page already downloaded is returned from the cache.
 */
object PageImageLoader {
    private val progress = ProgressInterceptor()
    private val client: OkHttpClient by lazy { OkHttpClient.Builder().addNetworkInterceptor(progress).build() }

    /** The file holding the image at [url], downloaded first if it is not cached. */
    suspend fun load(context: Context, url: String, listener: ProgressListener): File = withContext(Dispatchers.IO) {
        val dir = File(context.cacheDir, "reader_pages").apply { mkdirs() }
        val file = File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length)
        if (file.length() > 0) return@withContext file
        progress.listen(url, listener)
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}: $url")
                val body = response.body ?: throw IOException("empty body: $url")
                val part = File(dir, file.name + ".part")
                part.outputStream().use { out -> body.byteStream().copyTo(out) }
                if (!part.renameTo(file)) throw IOException("cannot store $url")
            }
        } finally {
            progress.forget(url)
        }
        file
    }
}
