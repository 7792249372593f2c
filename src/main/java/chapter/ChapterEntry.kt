package chapter

/**
 * A book's last-read chapter as BookChapterDB keeps it ([entity.BookChapterEntity]): the info
 * screens show a guest's [entity.BookChapterEntity.mChapterName].
 */
typealias ChapterEntry = entity.BookChapterEntity
