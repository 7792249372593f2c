/*
 * Updates the reader_comic row matched by account and comic uuid using plain UPDATE. With no
 * conflict clause, SQLite's default ABORT applies, so a constraint violation undoes this statement
 * and throws.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import entity.ReaderComicEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;

public final class ReaderComicUpdateAdapter extends EntityDeletionOrUpdateAdapter<ReaderComicEntity> {
    final ReaderDaoImpl dao;

    public ReaderComicUpdateAdapter(ReaderDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE `reader_comic` SET `account` = ?,`comic_uuid` = ?,`chapter_uuid` = ?,`chapter_id` = ?,`chapter_page_position` = ?,`chapter_page_position_offset` = ?,`update_at` = ?,`created_at` = ? WHERE `account` = ? AND `comic_uuid` = ?";
    }

    /**
     * Ten placeholders: 1 to 8 are the SET values, and 9 and 10 repeat account and comic uuid to
     * find the row.
     */
    public void bind(SupportSQLiteStatement statement, ReaderComicEntity entity) {
        statement.bindString(1, entity.getMAccount());
        statement.bindString(2, entity.getMComicUUID());
        statement.bindString(3, entity.getMChapterUUID());
        statement.bindLong(4, entity.getMChapterId());
        statement.bindLong(5, entity.getMChapterPagePosition());
        statement.bindLong(6, entity.getMChapterPagePositionOffset());
        Date date = entity.getMUpdatedAt();
        // A Date is stored as getTime() milliseconds, and a null Date becomes SQL NULL.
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
        statement.bindString(9, entity.getMAccount());
        statement.bindString(10, entity.getMComicUUID());
    }
}
