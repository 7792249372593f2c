package reader

/** Where the reader is: page [number] of [count] in chapter [chapterName] ([chapterUuid]). */
data class ReaderPosition(
    val chapterUuid: String,
    val chapterName: String,
    val number: Int,
    val count: Int,
    val adapterPosition: Int,
    val offset: Int,
)
