/*
 * Declares the operations on the chapter table: list all rows, find one row by book uuid and type,
 * and insert, upsert, update or delete rows.
 */
package com.mivatia.module_book.model.database.dao;

import entity.BookChapterEntity;

import java.util.List;

public interface BookChapterDao {

    abstract List<BookChapterEntity> getAll();

    abstract BookChapterEntity find(String bookUuid, int type);

    abstract void insertAll(BookChapterEntity... entities);

    abstract void upSertChapter(BookChapterEntity entity);

    abstract int update(BookChapterEntity... entities);

    abstract void delete(BookChapterEntity entity);
}
