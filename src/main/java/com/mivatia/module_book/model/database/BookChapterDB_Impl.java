/*
 * Supplies the Room database for the book_chapter table. createOpenHelper wires a
 * BookChapterDbCallback into a RoomOpenHelper, so creating, opening, migrating and schema-checking
 * the SQLite file all run through that delegate. The delegate reaches back into this class through
 * callbacks() and initOpenedDatabase. On open, initOpenedDatabase stores the connection and starts
 * the invalidation tracker. clearAllTables, the tracker and the DAO accessor then work on that
 * same connection, and the DAO is built lazily once and shared by every caller.
 */
package com.mivatia.module_book.model.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mivatia.module_book.model.database.dao.BookChapterDao;
import com.mivatia.module_book.model.database.dao.BookChapterDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BookChapterDB_Impl extends BookChapterDB {
    /**
     * Written only under the lock in bookChapterDao and read without it; volatile makes the
     * finished instance visible to threads that take the unlocked fast path.
     */
    private volatile BookChapterDao _bookChapterDao;

    @Override
    public @NonNull SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Version 6 is handed to the delegate. The first hash string must equal the one
        // createAllTables writes into room_master_table, so RoomOpenHelper can match an existing
        // file to this schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new BookChapterDbCallback(this, 6), "c8ef11bc017182fc851f816c351f9bab", "54c20ee75642a4242c142347ca82f491");
        final Context context = config.context;
        // Fails fast with a Kotlin null check on the context before the builder uses it.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).build());
    }

    /**
     * Must run off the main thread. It deletes every row inside one transaction, so a failure
     * leaves the table untouched. Whether or not the delete succeeded, it then checkpoints the
     * write-ahead log and compacts the file.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `book_chapter`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so the step is skipped while an outer
            // transaction on this connection is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "book_chapter");
    }

    @Override
    public @NonNull List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public @NonNull Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Keyed by the DAO interface, with the converter list reported by BookChapterDaoImpl.
     */
    @Override
    public @NonNull Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(BookChapterDao.class, BookChapterDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Double-checked locking: the usual case returns the cached DAO without locking. Only early
     * callers synchronize, and the second null check ensures just one BookChapterDaoImpl is
     * created.
     */
    @NonNull
    @Override
    public BookChapterDao bookChapterDao() {
        if (_bookChapterDao != null) {
            return _bookChapterDao;
        } else {
            synchronized(this) {
                if(_bookChapterDao == null) {
                    _bookChapterDao = new BookChapterDaoImpl(this);
                }
                return _bookChapterDao;
            }
        }
    }

    // Bridges for BookChapterDbCallback, which is not a RoomDatabase subclass and so cannot reach these protected members.
    List<? extends RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    /**
     * Called from the delegate's onOpen. The connection is stored first, then the invalidation
     * tracker is initialised on it.
     */
    void initOpenedDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
