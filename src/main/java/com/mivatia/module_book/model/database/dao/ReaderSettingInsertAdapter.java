/*
 * Writes a reader_setting row with INSERT OR REPLACE, so a row that conflicts on a unique key is
 * replaced instead of the insert failing. The light value is bound as an integer, the read mode as
 * text, and the two timestamps as epoch milliseconds or NULL.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import entity.ReaderSettingEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;

public final class ReaderSettingInsertAdapter extends EntityInsertionAdapter<ReaderSettingEntity> {
    final ReaderDaoImpl dao;

    /**
     * The stored dao reference is what bind passes into the read-mode conversion.
     */
    public ReaderSettingInsertAdapter(ReaderDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `reader_setting` (`account`,`light`,`read_mode`,`update_at`,`created_at`) VALUES (?,?,?,?,?)";
    }

    public void bind(SupportSQLiteStatement statement, ReaderSettingEntity entity) {
        statement.bindString(1, entity.getMAccount());
        statement.bindLong(2, entity.getMLight());
        // read_mode is stored as the string from typeEnumToString, so reading it back needs the
        // matching reverse mapping.
        statement.bindString(3, ReaderDaoImpl.typeEnumToString(this.dao, entity.getMReadMode()));
        Date date = entity.getMUpdatedAt();
        // A null Date is stored as SQL NULL; otherwise its getTime() value is stored, so a Date
        // whose getTime is 500 binds 500.
        Long _tmp = date != null ? Long.valueOf(date.getTime()) : null;
        if (_tmp == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, _tmp.longValue());
        }
        Date date2 = entity.getMCreatedAt();
        Long _tmp2 = date2 != null ? Long.valueOf(date2.getTime()) : null;
        if (_tmp2 == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, _tmp2.longValue());
        }
    }
}
