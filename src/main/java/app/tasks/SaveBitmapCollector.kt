/*
 * Writes the bitmap as a lossless PNG into a CopyMangaX folder under the public DCIM directory,
 * then emits its absolute path.
 */
package app.tasks

import android.graphics.Bitmap
import android.os.Environment
import state.EmptyValue
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.io.FileOutputStream

/**
 * 将 Bitmap 保存为 PNG 文件，并发送文件的绝对路径。
 */
class SaveBitmapCollector(
    private val collector: FlowCollector<Pair<String, EmptyValue>>,
    private val prefix: String,
    private val bitmap: Bitmap,
) {
    suspend fun save() {
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "CopyMangaX",
        )
        // The result is not checked; if the folder already exists, this does nothing.
        dir.mkdirs()
        // The name is the prefix plus the current millis, so prefix page at millis 42 gives
        // page_42.png.
        val name = "${prefix}_${System.currentTimeMillis()}.png"
        val file = File(dir, name)
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            // Emitted while the stream is still open; it closes only after the collector returns.
            collector.emit(file.absolutePath to EmptyValue)
        }
    }
}
