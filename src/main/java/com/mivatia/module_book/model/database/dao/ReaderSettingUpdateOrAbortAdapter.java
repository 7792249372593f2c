/*
 * Rewrites a reader_setting row the same way as the plain update adapter: it matches the row by
 * account and binds five SET values, then the WHERE value. Its statement names the ABORT conflict
 * policy explicitly. The ReaderDaoImpl reference is used only to render the read mode as text.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.ReaderSettingEntity;

import java.util.Date;

public final class ReaderSettingUpdateOrAbortAdapter extends EntityDeletionOrUpdateAdapter<ReaderSettingEntity> {
  final ReaderDaoImpl readerDao;

  @Override
  public void bind(SupportSQLiteStatement statement, ReaderSettingEntity readerSettingEntity) {
    statement.bindString(1, readerSettingEntity.getMAccount());
    statement.bindLong(2, readerSettingEntity.getMLight());
    statement.bindString(3, ReaderDaoImpl.typeEnumToString(readerDao, readerSettingEntity.getMReadMode()));
    // Dates are stored as epoch milliseconds, or NULL when absent.
    final Date mUpdatedAt = readerSettingEntity.getMUpdatedAt();
    final Long _tmp = mUpdatedAt == null ? null : mUpdatedAt.getTime();
    if (_tmp == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, _tmp);
    }
    final Date mCreatedAt = readerSettingEntity.getMCreatedAt();
    final Long _tmp_1 = mCreatedAt == null ? null : mCreatedAt.getTime();
    if (_tmp_1 == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, _tmp_1);
    }
    // Index 6 feeds the WHERE clause and uses the same getter as index 1, so this statement can't
    // change a row's account.
    statement.bindString(6, readerSettingEntity.getMAccount());
  }

  public ReaderSettingUpdateOrAbortAdapter(ReaderDaoImpl __readerDao, RoomDatabase database) {
    super(database);
    this.readerDao = __readerDao;
  }

  /**
   * With OR ABORT, a constraint violation makes SQLite undo this statement's changes and raise an
   * error, while earlier work in the transaction is kept.
   */
  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `reader_setting` SET `account` = ?,`light` = ?,`read_mode` = ?,`update_at` = ?,`created_at` = ? WHERE `account` = ?";
  }
}
