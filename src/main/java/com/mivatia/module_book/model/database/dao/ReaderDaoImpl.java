/*
 * Stores and reads two SQLite tables through Room behind the ComicDao interface: reader_comic
 * holds rows keyed by account, comic and chapter with page position fields, and reader_setting
 * holds per-account light and read mode values. Each write method wraps one adapter call in its
 * own transaction on the shared RoomDatabase, so a failing batch leaves no partial rows. Each read
 * method binds its arguments into a pooled RoomSQLiteQuery, finds columns by name, rebuilds the
 * Date fields from stored longs and the read mode from its stored text, then closes the cursor and
 * releases the query. The private enum converters serve the reads here and, through
 * typeEnumToString, the adapter classes that bind the read mode on writes.
 */
package com.mivatia.module_book.model.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.mivatia.module_book.ui.fragment.comic.reader.ComicCategories;

import androidx.room.util.CursorUtil;
import entity.ReaderComicEntity;
import entity.ReaderSettingEntity;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Every method runs synchronously on the calling thread and blocks while SQLite works; nothing
 * here hands work to another thread.
 */
public final class ReaderDaoImpl implements ComicDao {
  /**
   * Shared by every method for transactions and queries; the adapters are built on the same
   * instance, so their statements run inside the transactions opened here.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertAllComic; how it treats an existing key lives in ReaderComicInsertAdapter.
   */
  private final EntityInsertionAdapter<ReaderComicEntity> __insertionAdapterOfMineReaderComicEntity;

  private final EntityInsertionAdapter<ReaderSettingEntity> __insertionAdapterOfMineReaderSettingEntity;

  /**
   * Used only by deleteComic, one entity at a time.
   */
  private final EntityDeletionOrUpdateAdapter<ReaderComicEntity> __deletionAdapterOfMineReaderComicEntity;

  private final EntityDeletionOrUpdateAdapter<ReaderSettingEntity> __deletionAdapterOfMineReaderSettingEntity;

  /**
   * Used only by updateComic, whose return value is the row count this adapter reports.
   */
  private final EntityDeletionOrUpdateAdapter<ReaderComicEntity> __updateAdapterOfMineReaderComicEntity;

  private final EntityDeletionOrUpdateAdapter<ReaderSettingEntity> __updateAdapterOfMineReaderSettingEntity;

  /**
   * Pairs a strict insert with an update so upSertSetting can write a setting whether or not its
   * row already exists.
   */
  private final EntityUpsertionAdapter<ReaderSettingEntity> __upsertionAdapterOfMineReaderSettingEntity;

  private final EntityUpsertionAdapter<ReaderComicEntity> __upsertionAdapterOfMineReaderComicEntity;

  /**
   * Each adapter receives this DAO, which gives it access to typeEnumToString, and the database
   * that its statements are compiled against.
   */
  public ReaderDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMineReaderComicEntity = new  ReaderComicInsertAdapter(this, __db);
    this.__insertionAdapterOfMineReaderSettingEntity = new  ReaderSettingInsertAdapter(this, __db);
    this.__deletionAdapterOfMineReaderComicEntity = new  ReaderComicDeleteAdapter(this, __db);
    this.__deletionAdapterOfMineReaderSettingEntity = new  ReaderSettingDeleteAdapter(this, __db);
    this.__updateAdapterOfMineReaderComicEntity = new  ReaderComicAbortUpdateAdapter(this, __db);
    this.__updateAdapterOfMineReaderSettingEntity = new  ReaderSettingUpdateOrAbortAdapter(this, __db);
    // An EntityUpsertionAdapter tries its first, insert adapter and, when that insert fails on a
    // unique or primary key constraint, runs its second, update adapter on the same entity instead
    // of throwing.
    this.__upsertionAdapterOfMineReaderSettingEntity = new EntityUpsertionAdapter<ReaderSettingEntity>(new  ReaderSettingStrictInsertAdapter(this, __db), new  ReaderSettingUpdateAdapter(this, __db));
    this.__upsertionAdapterOfMineReaderComicEntity = new EntityUpsertionAdapter<ReaderComicEntity>(new  ReaderComicStrictInsertAdapter(this, __db), new  ReaderComicUpdateAdapter(this, __db));
  }

  // Lets the adapter classes convert the read mode enum to its stored text.
  public static String typeEnumToString(ReaderDaoImpl dao, ComicCategories.Type type) {
    // Static so the separate adapter classes can reach the private converter; a null type throws
    // NullPointerException at the switch, and a constant outside the six mapped ones throws
    // IllegalArgumentException, so no row is written with an empty read mode.
    return dao.__Type_enumToString(type);
  }

  @Override
  public void insertAllComic(final ReaderComicEntity... entity) {
    // Room's guard that throws if this blocking method is called from inside a suspending
    // transaction, rather than letting it run there.
    __db.assertNotSuspendingTransaction();
    // All entities in the varargs batch share one transaction: if the third of five inserts
    // throws, setTransactionSuccessful is skipped and endTransaction rolls back the first two.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMineReaderComicEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllSetting(final ReaderSettingEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMineReaderSettingEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteComic(final ReaderComicEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count that handle returns is discarded, so a caller cannot tell whether
      // any row was removed.
      __deletionAdapterOfMineReaderComicEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSetting(final ReaderSettingEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As in deleteComic, deleting a setting that has no stored row finishes silently.
      __deletionAdapterOfMineReaderSettingEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateComic(final ReaderComicEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update for each entity and sums the changed rows, so updating
      // three entities of which one matches no stored row returns 2.
      int _total = __updateAdapterOfMineReaderComicEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
      // The return sits inside try, so finally still calls endTransaction after the commit flag is
      // set and the count only leaves once the transaction is marked successful.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSetting(final ReaderSettingEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same summing as updateComic; a zero result means no setting row was changed.
      int _total = __updateAdapterOfMineReaderSettingEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upSertSetting(final ReaderSettingEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Insert is tried first and the update adapter is used only on a key conflict, both inside
      // this one transaction.
      __upsertionAdapterOfMineReaderSettingEntity.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upSertReaderComic(final ReaderComicEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same insert-then-update path as upSertSetting, applied to a reader_comic row.
      __upsertionAdapterOfMineReaderComicEntity.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ReaderSettingEntity findSetting(final String account) {
    // LIKE rather than = makes SQLite match ASCII letters regardless of case and treat % and _ in
    // the account as wildcards, and with no ORDER BY, LIMIT 1 takes whichever matching row SQLite
    // returns first.
    final String _sql = "SELECT * FROM reader_setting WHERE account LIKE ? LIMIT 1";
    // acquire takes a statement from Room's shared pool sized for one argument; the release in
    // finally hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes start at 1, matching the single ? in the SQL.
    _statement.bindString(_argIndex, account);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments run the query directly, with no copied cursor and no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter, but a
      // renamed or dropped column throws IllegalArgumentException here before any row is read.
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfLight = CursorUtil.getColumnIndexOrThrow(_cursor, "light");
      final int _cursorIndexOfReadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "read_mode");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final ReaderSettingEntity _result;
      // Only the first row is read; an empty result returns null, so callers must handle a missing
      // setting.
      if (_cursor.moveToFirst()) {
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final int _tmpLight;
        _tmpLight = _cursor.getInt(_cursorIndexOfLight);
        final ComicCategories.Type _tmpReadMode;
        // The stored text is turned back into the enum by name; a NULL read_mode throws
        // NullPointerException and an unknown text throws IllegalArgumentException, aborting the
        // read.
        _tmpReadMode = __Type_stringToEnum(_cursor.getString(_cursorIndexOfReadMode));
        final Date _tmpUpdateAt;
        final Long _tmp;
        // NULL is checked before reading because getLong alone cannot tell a NULL column apart
        // from a stored number.
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        if (_tmp == null) {
          _tmpUpdateAt = null;
        } else {
          // The long is taken as epoch milliseconds: a stored 5000 becomes new Date(5000), five
          // seconds after the epoch.
          _tmpUpdateAt = new Date(_tmp);
        }
        // The entity needs a non-null date, so a NULL update_at aborts the whole read with
        // IllegalStateException instead of returning a partial entity; the cursor is still closed
        // in finally.
        if (_tmpUpdateAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_tmp_1 == null) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = new Date(_tmp_1);
        }
        // created_at follows the same rule, so either timestamp column being NULL makes the row
        // unreadable.
        if (_tmpCreatedAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        // Arguments follow the entity constructor's order of account, light, read mode, update
        // time and creation time; swapping the two dates would still compile but would fill each
        // field with the other's value.
        _result = new ReaderSettingEntity(_tmpAccount,_tmpLight,_tmpReadMode,_tmpUpdateAt,_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit, including the exceptions thrown above, so a failed conversion never
      // leaks the cursor or the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ReaderComicEntity getComic(final String account, final String comicUuid,
      final String chapterUuid) {
    // The three LIKE conditions are joined with AND, so a row must match account, comic and
    // chapter together, each with LIKE's case and wildcard rules.
    final String _sql = "SELECT * FROM reader_comic WHERE account LIKE ? AND comic_uuid LIKE ? AND chapter_uuid LIKE ? LIMIT 1";
    // The pool entry is sized for exactly three arguments, one per ? mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bound in the order of the ? marks: account at 1, comic at 2, chapter at 3; swapping two
    // binds would query the wrong columns without any error.
    _statement.bindString(_argIndex, account);
    _argIndex = 2;
    _statement.bindString(_argIndex, comicUuid);
    _argIndex = 3;
    _statement.bindString(_argIndex, chapterUuid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfComicUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_uuid");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_uuid");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfChapterPagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_page_position");
      final int _cursorIndexOfChapterPagePositionOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_page_position_offset");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final ReaderComicEntity _result;
      // Returns null when no row matches all three arguments.
      if (_cursor.moveToFirst()) {
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final String _tmpComicUuid;
        _tmpComicUuid = _cursor.getString(_cursorIndexOfComicUuid);
        final String _tmpChapterUuid;
        _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
        final int _tmpChapterId;
        _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
        final int _tmpChapterPagePosition;
        _tmpChapterPagePosition = _cursor.getInt(_cursorIndexOfChapterPagePosition);
        final int _tmpChapterPagePositionOffset;
        _tmpChapterPagePositionOffset = _cursor.getInt(_cursorIndexOfChapterPagePositionOffset);
        final Date _tmpUpdateAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        if (_tmp == null) {
          _tmpUpdateAt = null;
        } else {
          _tmpUpdateAt = new Date(_tmp);
        }
        if (_tmpUpdateAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_tmp_1 == null) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = new Date(_tmp_1);
        }
        if (_tmpCreatedAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        // The six values are passed in the entity constructor's order, ending with update time and
        // then creation time.
        _result = new ReaderComicEntity(_tmpAccount,_tmpComicUuid,_tmpChapterUuid,_tmpChapterId,_tmpChapterPagePosition,_tmpChapterPagePositionOffset,_tmpUpdateAt,_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReaderComicEntity> getComicsByAccount(final String account) {
    // No LIMIT and no ORDER BY, so every matching row for the account comes back, in whatever
    // order SQLite produces.
    final String _sql = "SELECT * FROM reader_comic WHERE account LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, account);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfComicUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_uuid");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_uuid");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfChapterPagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_page_position");
      final int _cursorIndexOfChapterPagePositionOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_page_position_offset");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      // getCount presizes the list; an account with no rows yields an empty list, never null.
      final List<ReaderComicEntity> _result = new ArrayList<ReaderComicEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and stops after
      // the last.
      while (_cursor.moveToNext()) {
        final ReaderComicEntity _item;
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final String _tmpComicUuid;
        _tmpComicUuid = _cursor.getString(_cursorIndexOfComicUuid);
        final String _tmpChapterUuid;
        _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
        final int _tmpChapterId;
        _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
        final int _tmpChapterPagePosition;
        _tmpChapterPagePosition = _cursor.getInt(_cursorIndexOfChapterPagePosition);
        final int _tmpChapterPagePositionOffset;
        _tmpChapterPagePositionOffset = _cursor.getInt(_cursorIndexOfChapterPagePositionOffset);
        final Date _tmpUpdateAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        if (_tmp == null) {
          _tmpUpdateAt = null;
        } else {
          _tmpUpdateAt = new Date(_tmp);
        }
        // One row with a NULL date aborts the whole call, and the rows already read are discarded
        // along with the list.
        if (_tmpUpdateAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_tmp_1 == null) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = new Date(_tmp_1);
        }
        if (_tmpCreatedAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        _item = new ReaderComicEntity(_tmpAccount,_tmpComicUuid,_tmpChapterUuid,_tmpChapterId,_tmpChapterPagePosition,_tmpChapterPagePositionOffset,_tmpUpdateAt,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReaderSettingEntity> getSettingByAccount(final String account) {
    // Unlike findSetting, this returns every reader_setting row the pattern matches instead of
    // only the first.
    final String _sql = "SELECT * FROM reader_setting WHERE account LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, account);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfLight = CursorUtil.getColumnIndexOrThrow(_cursor, "light");
      final int _cursorIndexOfReadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "read_mode");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      // An account with no stored setting yields an empty list here, where findSetting returns
      // null.
      final List<ReaderSettingEntity> _result = new ArrayList<ReaderSettingEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReaderSettingEntity _item;
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final int _tmpLight;
        _tmpLight = _cursor.getInt(_cursorIndexOfLight);
        final ComicCategories.Type _tmpReadMode;
        _tmpReadMode = __Type_stringToEnum(_cursor.getString(_cursorIndexOfReadMode));
        final Date _tmpUpdateAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        if (_tmp == null) {
          _tmpUpdateAt = null;
        } else {
          _tmpUpdateAt = new Date(_tmp);
        }
        if (_tmpUpdateAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_tmp_1 == null) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = new Date(_tmp_1);
        }
        if (_tmpCreatedAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        _item = new ReaderSettingEntity(_tmpAccount,_tmpLight,_tmpReadMode,_tmpUpdateAt,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReaderComicEntity> getAllComic() {
    // No arguments, so the pooled statement is acquired with a count of 0 and nothing is bound.
    final String _sql = "SELECT * FROM reader_comic";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfComicUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_uuid");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_uuid");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfChapterPagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_page_position");
      final int _cursorIndexOfChapterPagePositionOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_page_position_offset");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      // The list holds one entity per row in the table; an empty table gives an empty list.
      final List<ReaderComicEntity> _result = new ArrayList<ReaderComicEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReaderComicEntity _item;
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final String _tmpComicUuid;
        _tmpComicUuid = _cursor.getString(_cursorIndexOfComicUuid);
        final String _tmpChapterUuid;
        _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
        final int _tmpChapterId;
        _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
        final int _tmpChapterPagePosition;
        _tmpChapterPagePosition = _cursor.getInt(_cursorIndexOfChapterPagePosition);
        final int _tmpChapterPagePositionOffset;
        _tmpChapterPagePositionOffset = _cursor.getInt(_cursorIndexOfChapterPagePositionOffset);
        final Date _tmpUpdateAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        if (_tmp == null) {
          _tmpUpdateAt = null;
        } else {
          _tmpUpdateAt = new Date(_tmp);
        }
        if (_tmpUpdateAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_tmp_1 == null) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = new Date(_tmp_1);
        }
        if (_tmpCreatedAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        _item = new ReaderComicEntity(_tmpAccount,_tmpComicUuid,_tmpChapterUuid,_tmpChapterId,_tmpChapterPagePosition,_tmpChapterPagePositionOffset,_tmpUpdateAt,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReaderSettingEntity> getAllSetting() {
    // Reads the whole reader_setting table with the same conversions as getSettingByAccount.
    final String _sql = "SELECT * FROM reader_setting";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfLight = CursorUtil.getColumnIndexOrThrow(_cursor, "light");
      final int _cursorIndexOfReadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "read_mode");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      // Presized from getCount, so filling the list does not need to grow it.
      final List<ReaderSettingEntity> _result = new ArrayList<ReaderSettingEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReaderSettingEntity _item;
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final int _tmpLight;
        _tmpLight = _cursor.getInt(_cursorIndexOfLight);
        final ComicCategories.Type _tmpReadMode;
        _tmpReadMode = __Type_stringToEnum(_cursor.getString(_cursorIndexOfReadMode));
        final Date _tmpUpdateAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        if (_tmp == null) {
          _tmpUpdateAt = null;
        } else {
          _tmpUpdateAt = new Date(_tmp);
        }
        if (_tmpUpdateAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_tmp_1 == null) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = new Date(_tmp_1);
        }
        if (_tmpCreatedAt == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        }
        _item = new ReaderSettingEntity(_tmpAccount,_tmpLight,_tmpReadMode,_tmpUpdateAt,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps each constant to the text stored in read_mode; changing a returned string would leave
   * rows written earlier unreadable unless __Type_stringToEnum changes with it and stored rows are
   * rewritten.
   */
  private String __Type_enumToString(@NonNull final ComicCategories.Type _value) {
    switch (_value) {
      case STRIPT: return "STRIPT";
      case STANDARD: return "STANDARD";
      case PAGE_HORIZONTAL_LTR: return "PAGE_HORIZONTAL_LTR";
      case PAGE_HORIZONTAL_RTL: return "PAGE_HORIZONTAL_RTL";
      case PAGE_VERTICAL_TTB: return "PAGE_VERTICAL_TTB";
      case PAGE_VERTICAL_BTT: return "PAGE_VERTICAL_BTT";
      // Reached for any constant not listed above; a null value throws NullPointerException at the
      // switch before getting here.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Inverse of __Type_enumToString; matching is exact and case-sensitive, so a stored "standard"
   * throws, and a null text throws NullPointerException at the switch.
   */
  private ComicCategories.Type __Type_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "STRIPT": return ComicCategories.Type.STRIPT;
      case "STANDARD": return ComicCategories.Type.STANDARD;
      case "PAGE_HORIZONTAL_LTR": return ComicCategories.Type.PAGE_HORIZONTAL_LTR;
      case "PAGE_HORIZONTAL_RTL": return ComicCategories.Type.PAGE_HORIZONTAL_RTL;
      case "PAGE_VERTICAL_TTB": return ComicCategories.Type.PAGE_VERTICAL_TTB;
      case "PAGE_VERTICAL_BTT": return ComicCategories.Type.PAGE_VERTICAL_BTT;
      // A stored value outside the six names makes every read that meets that row throw, so the
      // list readers fail as a whole rather than skip it.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Returns an empty list because the Date and read mode conversions are done inline in this class
   * rather than through separate converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
