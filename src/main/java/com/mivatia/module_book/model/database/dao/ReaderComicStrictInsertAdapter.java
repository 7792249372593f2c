/*
 * Turns a ReaderComicEntity into one new reader_comic row. Room takes the INSERT text from
 * createQuery and calls bind for each entity to fill its eight placeholders. Each bind index
 * follows the column order in that query, so account goes to 1 and created_at to 8; adding or
 * reordering a column means changing both together.
 */
package com.mivatia.module_book.model.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.ReaderComicEntity;

import java.util.Date;

public final class ReaderComicStrictInsertAdapter extends EntityInsertionAdapter<ReaderComicEntity> {
  final ReaderDaoImpl readerDao;

  @Override
  public void bind(SupportSQLiteStatement statement, ReaderComicEntity readerComicEntity) {
    // Indexes are 1-based and follow the column list in createQuery; a mismatch would store values
    // under the wrong columns.
    statement.bindString(1, readerComicEntity.getMAccount());
    statement.bindString(2, readerComicEntity.getMComicUUID());
    statement.bindString(3, readerComicEntity.getMChapterUUID());
    statement.bindLong(4, readerComicEntity.getMChapterId());
    statement.bindLong(5, readerComicEntity.getMChapterPagePosition());
    statement.bindLong(6, readerComicEntity.getMChapterPagePositionOffset());
    // Dates are stored as epoch milliseconds, or NULL when absent.
    final Date mUpdatedAt = readerComicEntity.getMUpdatedAt();
    final Long _tmp = mUpdatedAt == null ? null : mUpdatedAt.getTime();
    if (_tmp == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, _tmp);
    }
    final Date mCreatedAt = readerComicEntity.getMCreatedAt();
    final Long _tmp_1 = mCreatedAt == null ? null : mCreatedAt.getTime();
    if (_tmp_1 == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, _tmp_1);
    }
  }

  public ReaderComicStrictInsertAdapter(ReaderDaoImpl __readerDao, RoomDatabase database) {
    super(database);
    this.readerDao = __readerDao;
  }

  /**
   * Plain INSERT with no OR clause, so SQLite's default ABORT applies: a row that breaks a table
   * constraint fails the statement instead of replacing the existing row.
   */
  @Override
  public String createQuery() {
    return "INSERT INTO `reader_comic` (`account`,`comic_uuid`,`chapter_uuid`,`chapter_id`,`chapter_page_position`,`chapter_page_position_offset`,`update_at`,`created_at`) VALUES (?,?,?,?,?,?,?,?)";
  }
}
