package reader

/** The chapters the reader has loaded, by chapter index ([ChapterPages.index]). */
class ChapterStore {
    val chapterMap: MutableMap<Int, ChapterPages> = linkedMapOf()
}
