package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import java.util.Date

/**
 * An account's reading progress in one comic (ComicDB's `reader_comic` table): chapter, page and
 * offset within the page. Fields as ReaderDaoImpl and its adapters use them; dates are stored as
 * epoch milliseconds.
 */
@Entity(tableName = "reader_comic", primaryKeys = ["account", "comic_uuid"], indices = [Index("comic_uuid")])
class ReaderComicEntity(
    @ColumnInfo(name = "account") val mAccount: String,
    @ColumnInfo(name = "comic_uuid") val mComicUUID: String,
    @ColumnInfo(name = "chapter_uuid") val mChapterUUID: String,
    @ColumnInfo(name = "chapter_id") val mChapterId: Int,
    @ColumnInfo(name = "chapter_page_position") val mChapterPagePosition: Int,
    @ColumnInfo(name = "chapter_page_position_offset") val mChapterPagePositionOffset: Int,
    @ColumnInfo(name = "update_at") val mUpdatedAt: Date,
    @ColumnInfo(name = "created_at") val mCreatedAt: Date,
)
