/*
 * Rewrites an existing reader_setting row from a ReaderSettingEntity and finds that row by
 * account. bind fills the five SET values and then the WHERE value. Room's update handling runs
 * the statement for each entity and reports how many rows changed, so an entity whose account has
 * no row changes nothing.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.ReaderSettingEntity;

import java.util.Date;

public final class ReaderSettingUpdateAdapter extends EntityDeletionOrUpdateAdapter<ReaderSettingEntity> {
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
    // The same account is bound again for the WHERE clause, so the row is matched on the entity's
    // account and SET writes that account back unchanged; for account "a", both 1 and 6 get "a".
    statement.bindString(6, readerSettingEntity.getMAccount());
  }

  public ReaderSettingUpdateAdapter(ReaderDaoImpl __readerDao, RoomDatabase database) {
    super(database);
    this.readerDao = __readerDao;
  }

  @Override
  public String createQuery() {
    return "UPDATE `reader_setting` SET `account` = ?,`light` = ?,`read_mode` = ?,`update_at` = ?,`created_at` = ? WHERE `account` = ?";
  }
}
