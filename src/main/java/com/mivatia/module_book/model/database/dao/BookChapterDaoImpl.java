/*
 * Implements BookChapterDao on a Room database for the book_chapter table. Reads acquire a pooled
 * query, bind any arguments, open a cursor and map each row into a BookChapterEntity. Writes wrap
 * one call on a prebuilt adapter in a database transaction. All adapters are built once in the
 * constructor over the same database and are shared by every call on this instance. The
 * transaction is marked successful only after the adapter returns, so a throwing write is rolled
 * back.
 */
package com.mivatia.module_book.model.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import entity.BookChapterEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookChapterDaoImpl implements BookChapterDao {
  private final RoomDatabase db;

  // Backed by INSERT OR REPLACE, so insertAll overwrites a row that clashes on a unique key
  // instead of failing.
  private final EntityInsertionAdapter<BookChapterEntity> insertionAdapter;

  // Matches rows on book_uuid alone, so delete ignores every other field of the entity.
  private final EntityDeletionOrUpdateAdapter<BookChapterEntity> deletionAdapter;

  // Runs UPDATE OR ABORT keyed on book_uuid; used only by update.
  private final EntityDeletionOrUpdateAdapter<BookChapterEntity> updateAdapter;

  // Pairs a plain INSERT with a plain UPDATE so that upSertChapter can fall back from the first to
  // the second.
  private final EntityUpsertionAdapter<BookChapterEntity> upsertionAdapter;

  public BookChapterDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new BookChapterInsertAdapter(this, __db);
    this.deletionAdapter = new BookChapterDeleteAdapter(this, __db);
    this.updateAdapter = new BookChapterUpdateAdapter(this, __db);
    // The upsertion adapter tries the strict insert first and runs the strict update only when the
    // insert fails on a unique-constraint conflict.
    this.upsertionAdapter = new EntityUpsertionAdapter<>(new BookChapterStrictInsertAdapter(this, __db), new BookChapterStrictUpdateAdapter(this, __db));
  }

  // No type converters are needed here because every chapter column is read and written as a
  // String or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<BookChapterEntity> getAll() {
    final String _sql = "SELECT * FROM book_chapter";
    // Takes a pooled query with zero arguments; the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if the calling thread is inside a suspending transaction; the query itself runs on
    // the caller's thread.
    db.assertNotSuspendingTransaction();
    // Passing false returns the cursor as is, without copying it, and no cancellation signal is
    // given.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop; getColumnIndexOrThrow throws
      // when a column is absent, so a table that lacks any of these seven columns fails here
      // rather than inside the loop.
      final int _cursorIndexOfMBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "book_uuid");
      final int _cursorIndexOfMBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
      final int _cursorIndexOfMBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
      final int _cursorIndexOfMChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_name");
      final int _cursorIndexOfMChapterCurrentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_uuid");
      final int _cursorIndexOfMChapterNextUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_next_uuid");
      final int _cursorIndexOfMChapterPrevUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_prev_uuid");
      // Sized from the row count; an empty table yields an empty list, not null.
      final List<BookChapterEntity> _result = new ArrayList<BookChapterEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpMBookUuid;
        _tmpMBookUuid = _cursor.getString(_cursorIndexOfMBookUuid);
        final String _tmpMBookName;
        _tmpMBookName = _cursor.getString(_cursorIndexOfMBookName);
        final int _tmpMBookType;
        _tmpMBookType = _cursor.getInt(_cursorIndexOfMBookType);
        final String _tmpMChapterName;
        _tmpMChapterName = _cursor.getString(_cursorIndexOfMChapterName);
        final String _tmpMChapterCurrentUuid;
        _tmpMChapterCurrentUuid = _cursor.getString(_cursorIndexOfMChapterCurrentUuid);
        final String _tmpMChapterNextUuid;
        // Only the next and prev chapter uuids are read through an isNull check, so an SQL NULL in
        // them becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfMChapterNextUuid)) {
          _tmpMChapterNextUuid = null;
        } else {
          _tmpMChapterNextUuid = _cursor.getString(_cursorIndexOfMChapterNextUuid);
        }
        final String _tmpMChapterPrevUuid;
        if (_cursor.isNull(_cursorIndexOfMChapterPrevUuid)) {
          _tmpMChapterPrevUuid = null;
        } else {
          _tmpMChapterPrevUuid = _cursor.getString(_cursorIndexOfMChapterPrevUuid);
        }
        // Arguments must keep the entity constructor's order: book uuid, name, type, chapter name,
        // current, next and prev uuid.
        final BookChapterEntity _item = new BookChapterEntity(_tmpMBookUuid,_tmpMBookName,_tmpMBookType,_tmpMChapterName,_tmpMChapterCurrentUuid,_tmpMChapterNextUuid,_tmpMChapterPrevUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BookChapterEntity find(final String bookUuid, final int type) {
    // LIKE makes % and _ in the bound uuid act as wildcards, and SQLite's default LIKE ignores
    // ASCII case; LIMIT 1 keeps at most one row.
    final String _sql = "SELECT * FROM book_chapter WHERE book_uuid LIKE ? AND book_type LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Argument indexes are 1-based and follow the order of the ? marks.
    _statement.bindString(_argIndex, bookUuid);
    _argIndex = 2;
    // The int type is widened to long, which bindLong requires.
    _statement.bindLong(_argIndex, type);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfMBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "book_uuid");
      final int _cursorIndexOfMBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
      final int _cursorIndexOfMBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
      final int _cursorIndexOfMChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_name");
      final int _cursorIndexOfMChapterCurrentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_uuid");
      final int _cursorIndexOfMChapterNextUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_next_uuid");
      final int _cursorIndexOfMChapterPrevUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_prev_uuid");
      final BookChapterEntity _result;
      // When no row matches, moveToFirst is false and the method returns null, so callers must
      // check for null.
      if (_cursor.moveToFirst()) {
        final String _tmpMBookUuid;
        _tmpMBookUuid = _cursor.getString(_cursorIndexOfMBookUuid);
        final String _tmpMBookName;
        _tmpMBookName = _cursor.getString(_cursorIndexOfMBookName);
        final int _tmpMBookType;
        _tmpMBookType = _cursor.getInt(_cursorIndexOfMBookType);
        final String _tmpMChapterName;
        _tmpMChapterName = _cursor.getString(_cursorIndexOfMChapterName);
        final String _tmpMChapterCurrentUuid;
        _tmpMChapterCurrentUuid = _cursor.getString(_cursorIndexOfMChapterCurrentUuid);
        final String _tmpMChapterNextUuid;
        if (_cursor.isNull(_cursorIndexOfMChapterNextUuid)) {
          _tmpMChapterNextUuid = null;
        } else {
          _tmpMChapterNextUuid = _cursor.getString(_cursorIndexOfMChapterNextUuid);
        }
        final String _tmpMChapterPrevUuid;
        if (_cursor.isNull(_cursorIndexOfMChapterPrevUuid)) {
          _tmpMChapterPrevUuid = null;
        } else {
          _tmpMChapterPrevUuid = _cursor.getString(_cursorIndexOfMChapterPrevUuid);
        }
        _result = new BookChapterEntity(_tmpMBookUuid,_tmpMBookName,_tmpMBookType,_tmpMChapterName,_tmpMChapterCurrentUuid,_tmpMChapterNextUuid,_tmpMChapterPrevUuid);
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
  public void insertAll(final BookChapterEntity... entities) {
    db.assertNotSuspendingTransaction();
    // Changes commit only if setTransactionSuccessful runs before endTransaction; an exception
    // skips it and endTransaction rolls back.
    db.beginTransaction();
    try {
      // All entities share one transaction: for insertAll(a, b), if b fails then a is undone as
      // well.
      insertionAdapter.insert(entities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(final BookChapterEntity... entities) {
    int _total = 0;
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple adds up the rows changed for each entity; for update(a, b) where only a's
      // book_uuid has one row, the result is 1.
      _total += updateAdapter.handleMultiple(entities);
      db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the commit finishes before the count
      // reaches the caller.
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final BookChapterEntity entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Removes each row whose book_uuid equals the entity's; no row matching is not an error.
      deletionAdapter.handle(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void upSertChapter(final BookChapterEntity entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // A new book_uuid is inserted, while an existing one makes the insert fail and the row is
      // updated in place.
      upsertionAdapter.upsert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
