package com.mivatia.module_book.model.database;

import E2.e_2;

import F2.g_2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.B_2;
import androidx.room.d_2;
import androidx.room.n_2;

import com.mivatia.module_book.model.database.dao.ComicDao;
import com.mivatia.module_book.model.database.dao.ReaderDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database holding `reader_comic` and `reader_setting`. The DAO is built lazily, at most once
 * per instance.
 */
public final class ComicDB_Impl extends ComicDB {
    private volatile ComicDao _comicDao;

    @Override
    public @NonNull e_2 createOpenHelper(@NonNull d_2 config) {
        // The first hash must equal the one ComicDbCallback.createAllTables stores in
        // room_master_table.
        final B_2 _openCallback = new B_2(config, new ComicDbCallback(this, 6), "3a461751700e0c3eb66763f6330c8f45", "9761d2e2cbf47ce65b012140a575a6a1");
        final Context context = config.a;
        T5.d_2.T(context, "context");
        // A config.c that is not a D5.a fails here with ClassCastException.
        D5.a poolHolder = (D5.a) config.c;
        // 校验非空
        poolHolder.getClass();
        return new g_2(context, config.b, _openCallback, false, false);
    }

    @Override
    public @NonNull n_2 createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These table names must match those created in ComicDbCallback. A table missing here is
        // not tracked for changes.
        return new n_2(this, _shadowTablesMap, _viewTables, "reader_comic","reader_setting");
    }

    @Override
    public @NonNull List<Object> getAutoMigrations(
            @NonNull final Map<Class<Object>, Object> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public @NonNull Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        final Set<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public @NonNull Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ComicDao.class, ReaderDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final E2.b_2 _db = ((g_2) super.getOpenHelper()).a();
        // Both tables are cleared in one transaction. If either DELETE throws, the transaction is
        // never marked successful, so neither table is emptied.
        try {
            super.beginTransaction();
            _db.m("DELETE FROM `reader_comic`");
            _db.m("DELETE FROM `reader_setting`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs after endTransaction because SQLite rejects VACUUM inside an open
            // transaction.
            _db.q0("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.L()) {
                _db.m("VACUUM");
            }
        }
    }

    @Override
    public ComicDao comicDao() {
        if (_comicDao != null) {
            return _comicDao;
        } else {
            synchronized(this) {
                // This is the same double-checked locking as the unlocked read above. The volatile
                // field keeps it correct.
                if(_comicDao == null) {
                    _comicDao = new ReaderDaoImpl(this);
                }
                return _comicDao;
            }
        }
    }
}
