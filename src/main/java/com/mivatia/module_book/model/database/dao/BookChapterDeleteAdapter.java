/*
 * Deletes book_chapter rows for BookChapterDaoImpl.delete. Only the entity's book uuid is bound,
 * so no other field affects which rows go.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import entity.BookChapterEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookChapterDeleteAdapter extends EntityDeletionOrUpdateAdapter<BookChapterEntity> {
    final BookChapterDaoImpl dao;

    public BookChapterDeleteAdapter(BookChapterDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `book_chapter` WHERE `book_uuid` = ?";
    }

    public void bind(SupportSQLiteStatement statement, BookChapterEntity entity) {
        // Index 1 fills the single placeholder in createQuery.
        statement.bindString(1, entity.getMBookUuid());
    }
}
