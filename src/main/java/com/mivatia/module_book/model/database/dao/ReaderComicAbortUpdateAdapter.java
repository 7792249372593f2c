/*
 * Updates a reader_comic row using UPDATE OR ABORT, where a row is identified by the pair of
 * account and comic uuid. It rewrites the chapter uuid and id, the page position and its offset,
 * and both timestamps. A constraint violation aborts the statement and throws, leaving rollback of
 * any wider transaction to the caller.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import entity.ReaderComicEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;

public final class ReaderComicAbortUpdateAdapter extends EntityDeletionOrUpdateAdapter<ReaderComicEntity> {
    final ReaderDaoImpl dao;

    public ReaderComicAbortUpdateAdapter(ReaderDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `reader_comic` SET `account` = ?,`comic_uuid` = ?,`chapter_uuid` = ?,`chapter_id` = ?,`chapter_page_position` = ?,`chapter_page_position_offset` = ?,`update_at` = ?,`created_at` = ? WHERE `account` = ? AND `comic_uuid` = ?";
    }

    /**
     * Placeholders 1 to 8 are the SET values in createQuery's order, and 9 and 10 are the WHERE
     * key.
     */
    public void bind(SupportSQLiteStatement statement, ReaderComicEntity entity) {
        statement.bindString(1, entity.getMAccount());
        statement.bindString(2, entity.getMComicUUID());
        statement.bindString(3, entity.getMChapterUUID());
        statement.bindLong(4, entity.getMChapterId());
        statement.bindLong(5, entity.getMChapterPagePosition());
        statement.bindLong(6, entity.getMChapterPagePositionOffset());
        Date date = entity.getMUpdatedAt();
        // A timestamp is stored as Date.getTime() milliseconds, so a Date whose getTime is 1500
        // binds 1500; a null Date becomes SQL NULL.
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
        // Account and comic uuid are bound again to find the row, so both must match for it to
        // change.
        statement.bindString(9, entity.getMAccount());
        statement.bindString(10, entity.getMComicUUID());
    }
}
