/*
 * Inserts a chapter row with no conflict clause, so a clash on a unique key throws instead of
 * replacing the row. It serves as the insert half of BookChapterDaoImpl's upsertion adapter, whose
 * fallback to update depends on that exception.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import entity.BookChapterEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookChapterStrictInsertAdapter extends EntityInsertionAdapter<BookChapterEntity> {
    final BookChapterDaoImpl dao;

    public BookChapterStrictInsertAdapter(BookChapterDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT INTO `book_chapter` (`book_uuid`,`book_name`,`book_type`,`chapter_name`,`chapter_uuid`,`chapter_next_uuid`,`chapter_prev_uuid`) VALUES (?,?,?,?,?,?,?)";
    }

    /**
     * Binds the same seven columns in the same order as the replacing insert adapter. Only next
     * and prev uuid may be bound as NULL.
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
    }
}
