package reader

/**
 * One loaded chapter of the comic reader: the comic it belongs to, its place in the comic ([index],
 * the uuids of the chapters before and after it, null at either end) and the image URLs of its
 * pages in reading order.
 */
data class ChapterPages(
    val comicName: String,
    val pathWord: String,
    val comicId: String,
    val uuid: String,
    val name: String,
    val index: Int,
    val prev: String?,
    val next: String?,
    val urls: List<String>,
)
