package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A book's reading place in BookChapterDB's `book_chapter` table: the current chapter and the ones
 * before and after it, one row per book. Fields as BookChapterDaoImpl and its adapters use them.
 */
@Entity(tableName = "book_chapter")
class BookChapterEntity(
    @PrimaryKey @ColumnInfo(name = "book_uuid") val mBookUuid: String,
    @ColumnInfo(name = "book_name") val mBookName: String,
    @ColumnInfo(name = "book_type") val mBookType: Int,
    @ColumnInfo(name = "chapter_name") val mChapterName: String,
    @ColumnInfo(name = "chapter_uuid") val mChapterCurrentUuid: String,
    @ColumnInfo(name = "chapter_next_uuid") val mChapterNextUuid: String?,
    @ColumnInfo(name = "chapter_prev_uuid") val mChapterPrevUuid: String?,
)
