/*
 * PageImageLoader calls listen before a request and forget in a finally block; in between,
 * intercept wraps the response body so that each read counts bytes and posts a changed percentage
 * to the main thread, looking the listener up again for every report.
 */
package progress

import android.os.Handler
import android.os.Looper
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import java.util.concurrent.ConcurrentHashMap

/**
 * OkHttp interceptor that reports the download progress of each response body to the listener
 * registered for its URL ([listen]); reports reach the listener on the main thread, once per
 * percent step.
 */
class ProgressInterceptor : Interceptor {
    /**
     * Keyed by the request URL's string form; concurrent because registration and reads happen on
     * different threads.
     */
    private val listeners = ConcurrentHashMap<String, ProgressListener>()
    private val main = Handler(Looper.getMainLooper())

    /** Reports the progress of loads of [url] to [listener] until [forget] is called. */
    fun listen(url: String, listener: ProgressListener) {
        listeners[url] = listener
    }

    fun forget(url: String) {
        listeners.remove(url)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val url = chain.request().url.toString()
        val body = response.body ?: return response
        // Unlisted URLs keep their original body, with no counting.
        if (!listeners.containsKey(url)) return response
        return response.newBuilder().body(ProgressBody(url, body)).build()
    }

    private inner class ProgressBody(private val url: String, private val body: ResponseBody) : ResponseBody() {
        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var read = 0L
                var lastPercent = -1

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val count = super.read(sink, byteCount)
                    val length = body.contentLength()
                    val done = count == -1L
                    if (!done) read += count
                    // With a length of 2000 and 500 bytes read, percent is 25; an unknown length
                    // (-1) reports 0 until the end, then 100.
                    val percent = if (done) 100 else if (length > 0) (read * 100 / length).toInt() else 0
                    // The end-of-stream read always reports, even when 100 was already sent.
                    if (percent != lastPercent || done) {
                        lastPercent = percent
                        // Captured so the posted lambda sees this count, not a later one.
                        val bytes = read
                        // After forget, reads still count but nothing is posted.
                        val listener = listeners[url]
                        if (listener != null) main.post { listener.onProgress(url, done, percent, bytes, length) }
                    }
                    return count
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()
        override fun source(): BufferedSource = source
    }
}
