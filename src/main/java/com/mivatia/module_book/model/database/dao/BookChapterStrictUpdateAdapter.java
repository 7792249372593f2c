/*
 * Rewrites every column of the book_chapter rows whose book_uuid equals the entity's, using plain
 * UPDATE. It serves as the update half of BookChapterDaoImpl's upsertion adapter and runs only
 * after the strict insert has hit a conflict.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import entity.BookChapterEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookChapterStrictUpdateAdapter extends EntityDeletionOrUpdateAdapter<BookChapterEntity> {
    final BookChapterDaoImpl dao;

    public BookChapterStrictUpdateAdapter(BookChapterDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE `book_chapter` SET `book_uuid` = ?,`book_name` = ?,`book_type` = ?,`chapter_name` = ?,`chapter_uuid` = ?,`chapter_next_uuid` = ?,`chapter_prev_uuid` = ? WHERE `book_uuid` = ?";
    }

    /**
     * Placeholders 1 to 7 are the SET values, and 8 is the WHERE key.
     */
    public void bind(SupportSQLiteStatement statement, BookChapterEntity entity) {
        statement.bindString(1, entity.getMBookUuid());
        statement.bindString(2, entity.getMBookName());
        statement.bindLong(3, entity.getMBookType());
        statement.bindString(4, entity.getMChapterName());
        statement.bindString(5, entity.getMChapterCurrentUuid());
        if (entity.getMChapterNextUuid() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getMChapterNextUuid());
        }
        if (entity.getMChapterPrevUuid() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getMChapterPrevUuid());
        }
        // The book uuid is bound a second time for the WHERE clause, so the row is found by the
        // entity's own uuid and keeps that same uuid.
        statement.bindString(8, entity.getMBookUuid());
    }
}
