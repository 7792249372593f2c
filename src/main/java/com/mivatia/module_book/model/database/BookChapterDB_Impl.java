package com.mivatia.module_book.model.database;

import E2.e_2;

import F2.g_2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.B_2;
import androidx.room.d_2;
import androidx.room.n_2;

import com.mivatia.module_book.model.database.dao.BookChapterDao;
import com.mivatia.module_book.model.database.dao.BookChapterDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the single `book_chapter` table. The DAO is built lazily, at most once per
 * database instance.
 */
public final class BookChapterDB_Impl extends BookChapterDB {
    private volatile BookChapterDao _bookChapterDao;

    @Override
    public @NonNull e_2 createOpenHelper(@NonNull d_2 config) {
        // The first hash must stay identical to the one BookChapterDbCallback.createAllTables
        // writes into room_master_table. The 6 is passed on as the callback's version.
        final B_2 _openCallback = new B_2(config, new BookChapterDbCallback(this, 6), "c8ef11bc017182fc851f816c351f9bab", "54c20ee75642a4242c142347ca82f491");
        final Context context = config.a;
        T5.d_2.T(context, "context");
        // This cast fails with ClassCastException if config.c holds anything other than a D5.a.
        D5.a poolHolder = (D5.a) config.c;
        // 校验非空
        poolHolder.getClass();
        return new g_2(context, config.b, _openCallback, false, false);
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final E2.b_2 _db = ((g_2) super.getOpenHelper()).a();
        // endTransaction sits in finally so the transaction is closed even when the DELETE throws.
        try {
            super.beginTransaction();
            _db.m("DELETE FROM `book_chapter`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.q0("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.L()) {
                _db.m("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    public n_2 createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only `book_chapter` is tracked, with no shadow tables or views. This must list every
        // table created in BookChapterDbCallback.
        return new n_2(this, _shadowTablesMap, _viewTables, "book_chapter");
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
        // The DAO's converter list is keyed by the interface, not by the implementation.
        _typeConvertersMap.put(BookChapterDao.class, BookChapterDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @NonNull
    @Override
    public BookChapterDao bookChapterDao() {
        // This is double-checked locking. The volatile field lets the unlocked read see only a
        // fully constructed DAO.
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
}
