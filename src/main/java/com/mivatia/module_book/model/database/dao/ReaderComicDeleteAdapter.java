/*
 * Deletes the reader_comic row that matches both the entity's account and its comic uuid. The
 * other fields are not bound and do not matter.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import entity.ReaderComicEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReaderComicDeleteAdapter extends EntityDeletionOrUpdateAdapter<ReaderComicEntity> {
    final ReaderDaoImpl dao;

    public ReaderComicDeleteAdapter(ReaderDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `reader_comic` WHERE `account` = ? AND `comic_uuid` = ?";
    }

    public void bind(SupportSQLiteStatement statement, ReaderComicEntity entity) {
        // Order follows the WHERE clause: account first, then comic uuid.
        statement.bindString(1, entity.getMAccount());
        statement.bindString(2, entity.getMComicUUID());
    }
}
