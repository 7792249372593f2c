package progress

/**
 * Told, on the main thread, how far the download of [url] has got: [bytesRead] of [contentLength]
 * (-1 when unknown), [progress] in percent, [done] once the body has been read.
 */
interface ProgressListener {
    fun onProgress(url: String, done: Boolean, progress: Int, bytesRead: Long, contentLength: Long)
}
