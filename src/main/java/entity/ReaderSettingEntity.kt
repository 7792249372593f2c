package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.mivatia.module_book.ui.fragment.comic.reader.ComicCategories
import java.util.Date

/**
 * An account's comic reader settings (ComicDB's `reader_setting` table): brightness and read mode,
 * the mode stored by its constant name. Fields as ReaderDaoImpl and its adapters use them.
 */
@Entity(tableName = "reader_setting")
class ReaderSettingEntity(
    @PrimaryKey @ColumnInfo(name = "account") val mAccount: String,
    @ColumnInfo(name = "light") val mLight: Int,
    @ColumnInfo(name = "read_mode") val mReadMode: ComicCategories.Type,
    @ColumnInfo(name = "update_at") val mUpdatedAt: Date,
    @ColumnInfo(name = "created_at") val mCreatedAt: Date,
)
