/*
 * Writes a ReaderSettingEntity as a new reader_setting row. createQuery supplies a
 * five-placeholder INSERT, and bind fills the placeholders in column order for each entity. The
 * held ReaderDaoImpl is used only to turn the read mode into the text stored in read_mode.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.ReaderSettingEntity;

import java.util.Date;

public final class ReaderSettingStrictInsertAdapter extends EntityInsertionAdapter<ReaderSettingEntity> {
  /**
   * Passed in at construction so bind can reach the DAO's read-mode conversion.
   */
  final ReaderDaoImpl readerDao;

  @Override
  public void bind(SupportSQLiteStatement statement, ReaderSettingEntity readerSettingEntity) {
    statement.bindString(1, readerSettingEntity.getMAccount());
    statement.bindLong(2, readerSettingEntity.getMLight());
    // The read mode is stored as text produced by typeEnumToString.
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
  }

  public ReaderSettingStrictInsertAdapter(ReaderDaoImpl __readerDao, RoomDatabase database) {
    super(database);
    this.readerDao = __readerDao;
  }

  /**
   * No conflict clause, so SQLite's default ABORT applies and a row breaking a table constraint is
   * rejected rather than overwriting an existing one.
   */
  @Override
  public String createQuery() {
    return "INSERT INTO `reader_setting` (`account`,`light`,`read_mode`,`update_at`,`created_at`) VALUES (?,?,?,?,?)";
  }
}
