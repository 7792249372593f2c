/*
 * Supplies the Room database for the reader_comic and reader_setting tables. createOpenHelper
 * plugs a ComicDbCallback into a RoomOpenHelper, which drives table creation, migration, opening
 * and schema checks through that delegate. On open, the delegate calls initOpenedDatabase, which
 * stores the connection and starts the invalidation tracker. clearAllTables, the tracker and the
 * shared, lazily built ComicDao (backed by ReaderDaoImpl) all use that connection afterwards.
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

import com.mivatia.module_book.model.database.dao.ComicDao;
import com.mivatia.module_book.model.database.dao.ReaderDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ComicDB_Impl extends ComicDB {
    /**
     * Set only under the lock in comicDao; volatile lets threads that skip the lock see the
     * finished object.
     */
    private volatile ComicDao _comicDao;

    @Override
    public @NonNull SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The first hash must equal the value ComicDbCallback.createAllTables stores in
        // room_master_table; 6 is the schema version the delegate reports.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new ComicDbCallback(this, 6), "3a461751700e0c3eb66763f6330c8f45", "9761d2e2cbf47ce65b012140a575a6a1");
        final Context context = config.context;
        // Rejects a null context with a Kotlin null check before the open-helper configuration is
        // built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).build());
    }

    @Override
    public @NonNull InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Both tables are observed, so writes to either can notify observers; no shadow tables or
        // views exist, so both maps are empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "reader_comic","reader_setting");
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

    @Override
    public @NonNull Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The ComicDao interface is the key, but the converter list comes from ReaderDaoImpl, the
        // class that comicDao instantiates.
        _typeConvertersMap.put(ComicDao.class, ReaderDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Off the main thread only. Both tables are emptied in one transaction, so either both are
     * cleared or, on failure, neither is.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `reader_comic`");
            _db.execSQL("DELETE FROM `reader_setting`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped if this connection is still
            // within an enclosing one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The first null test avoids locking once the DAO exists. The repeat test inside the lock
     * stops two racing threads from each creating a ReaderDaoImpl.
     */
    @Override
    public ComicDao comicDao() {
        if (_comicDao != null) {
            return _comicDao;
        } else {
            synchronized(this) {
                if(_comicDao == null) {
                    _comicDao = new ReaderDaoImpl(this);
                }
                return _comicDao;
            }
        }
    }

    // Bridges for ComicDbCallback, which is not a RoomDatabase subclass and so cannot reach these protected members.
    List<? extends RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    /**
     * Invoked from the delegate's onOpen; the connection must be assigned before the invalidation
     * tracker is set up on it.
     */
    void initOpenedDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
