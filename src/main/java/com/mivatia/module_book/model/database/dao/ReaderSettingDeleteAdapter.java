/*
 * Deletes the reader_setting rows whose account equals the entity's. It binds only the account, so
 * no other setting field affects the match.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import entity.ReaderSettingEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReaderSettingDeleteAdapter extends EntityDeletionOrUpdateAdapter<ReaderSettingEntity> {
    final ReaderDaoImpl dao;

    public ReaderSettingDeleteAdapter(ReaderDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `reader_setting` WHERE `account` = ?";
    }

    public void bind(SupportSQLiteStatement statement, ReaderSettingEntity entity) {
        statement.bindString(1, entity.getMAccount());
    }
}
