/*
 * Updates book_chapter rows for BookChapterDaoImpl.update using UPDATE OR ABORT, matched on
 * book_uuid. On a constraint violation the statement's own changes are undone and the exception
 * reaches update, whose transaction then rolls back the earlier entities too.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import entity.BookChapterEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookChapterUpdateAdapter extends EntityDeletionOrUpdateAdapter<BookChapterEntity> {
    final BookChapterDaoImpl dao;

    public BookChapterUpdateAdapter(BookChapterDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `book_chapter` SET `book_uuid` = ?,`book_name` = ?,`book_type` = ?,`chapter_name` = ?,`chapter_uuid` = ?,`chapter_next_uuid` = ?,`chapter_prev_uuid` = ? WHERE `book_uuid` = ?";
    }

    /**
     * Eight placeholders: 1 to 7 set the columns in createQuery's order, and 8 selects the row.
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
        // The WHERE key repeats the book uuid bound at index 1.
        statement.bindString(8, entity.getMBookUuid());
    }
}
