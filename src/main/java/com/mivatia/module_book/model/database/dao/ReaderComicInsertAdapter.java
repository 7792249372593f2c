/*
 * Writes a reader_comic row with INSERT OR REPLACE, so a row that conflicts on a unique key is
 * replaced instead of the insert failing. It stores the chapter uuid and id, the page position and
 * offset as integers, and the two timestamps as epoch milliseconds.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import entity.ReaderComicEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;

public final class ReaderComicInsertAdapter extends EntityInsertionAdapter<ReaderComicEntity> {
    final ReaderDaoImpl dao;

    public ReaderComicInsertAdapter(ReaderDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `reader_comic` (`account`,`comic_uuid`,`chapter_uuid`,`chapter_id`,`chapter_page_position`,`chapter_page_position_offset`,`update_at`,`created_at`) VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * Indexes 1 to 8 follow the column list in createQuery, so the two must change together.
     */
    public void bind(SupportSQLiteStatement statement, ReaderComicEntity entity) {
        statement.bindString(1, entity.getMAccount());
        statement.bindString(2, entity.getMComicUUID());
        statement.bindString(3, entity.getMChapterUUID());
        statement.bindLong(4, entity.getMChapterId());
        statement.bindLong(5, entity.getMChapterPagePosition());
        statement.bindLong(6, entity.getMChapterPagePositionOffset());
        Date date = entity.getMUpdatedAt();
        // A null update or created Date is stored as SQL NULL; otherwise its getTime() value is
        // stored, so a Date whose getTime is 2000 binds 2000.
        Long _tmp = date != null ? Long.valueOf(date.getTime()) : null;
        if (_tmp == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, _tmp.longValue());
        }
        Date date2 = entity.getMCreatedAt();
        Long _tmp2 = date2 != null ? Long.valueOf(date2.getTime()) : null;
        if (_tmp2 == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, _tmp2.longValue());
        }
    }
}
