package com.mivatia.module_book.model.database;

import A2.d_2;

import C2.e_2;

import androidx.annotation.NonNull;
import androidx.room.A;
import androidx.room.z_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Schema callback for BookChapterDB_Impl. The version comes from createOpenHelper.
 */
public final class BookChapterDbCallback extends z_2 {
    final BookChapterDB_Impl database;

    public BookChapterDbCallback(BookChapterDB_Impl database, int version) {
        super(version);
        this.database = database;
    }

    //创建所有表格并写入标识哈希。
    @Override
    public void createAllTables(E2.b_2 db) {
        // book_uuid is the sole primary key, so each book keeps at most one row. Only
        // chapter_next_uuid and chapter_prev_uuid may be null.
        db.m("CREATE TABLE IF NOT EXISTS `book_chapter` (`book_uuid` TEXT NOT NULL, `book_name` TEXT NOT NULL, `book_type` INTEGER NOT NULL, `chapter_name` TEXT NOT NULL, `chapter_uuid` TEXT NOT NULL, `chapter_next_uuid` TEXT, `chapter_prev_uuid` TEXT, PRIMARY KEY(`book_uuid`))");
        db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed id 42 keeps a single hash row when this runs again. The hash
        // must match BookChapterDB_Impl.createOpenHelper.
        db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c8ef11bc017182fc851f816c351f9bab')");
    }

    //删除所有表格。
    @Override
    public void dropAllTables(E2.b_2 db) {
        db.m("DROP TABLE IF EXISTS `book_chapter`");
        List<?> _callbacks = database.mCallbacks;
        if (_callbacks != null) {
            for(Object _callback : _callbacks) {
                d_2.y(_callback);
                throw null;
            }
        }
    }

    //数据库首次创建时的回调。
    @Override
    public void onCreate(E2.b_2 db) {
        List<?> _callbacks = database.mCallbacks;
        if (_callbacks != null) {
            for(Object _callback : _callbacks) {
                d_2.y(_callback);
                throw null;
            }
        }
    }

    //数据库打开时的回调
    @Override
    public void onOpen(E2.b_2 db) {
        // mDatabase is assigned before the invalidation tracker is initialised with the same
        // handle.
        database.mDatabase = db;
        database.internalInitInvalidationTracker(db);
        List<?> _callbacks = database.mCallbacks;
        if (_callbacks != null) {
            for(Object _callback : _callbacks) {
                d_2.y(_callback);
                throw null;
            }
        }
    }

    //在迁移前调用
    @Override
    public void onPreMigrate(E2.b_2 db) {
        T5.d_2.B0(db);
    }

    //在迁移后调用
    @Override
    public void onPostMigrate(E2.b_2 db) {
    }

    //验证数据库的架构
    @Override
    public @NonNull A onValidateSchema(
            @NonNull final E2.b_2 db) {
        // These entries must mirror the CREATE TABLE above in name, type and nullability. Only
        // book_uuid, the primary key, has a leading 1.
        final HashMap<String, C2.a> _columnsBookChapter = new HashMap<>(7);
        _columnsBookChapter.put("book_uuid", new C2.a(1, 1, "book_uuid", "TEXT", null, true));
        _columnsBookChapter.put("book_name", new C2.a(0, 1, "book_name", "TEXT", null, true));
        _columnsBookChapter.put("book_type", new C2.a(0, 1, "book_type", "INTEGER", null, true));
        _columnsBookChapter.put("chapter_name", new C2.a(0, 1, "chapter_name", "TEXT", null, true));
        _columnsBookChapter.put("chapter_uuid", new C2.a(0, 1, "chapter_uuid", "TEXT", null, true));
        _columnsBookChapter.put("chapter_next_uuid", new C2.a(0, 1, "chapter_next_uuid", "TEXT", null, false));
        _columnsBookChapter.put("chapter_prev_uuid", new C2.a(0, 1, "chapter_prev_uuid", "TEXT", null, false));
        final HashSet _foreignKeysBookChapter = new HashSet(0);
        // The expected sets are empty because the table declares no foreign keys or indices.
        final HashSet<C2.d_2> _indicesBookChapter = new HashSet<C2.d_2>(0);
        final e_2 _infoBookChapter = new e_2("book_chapter", _columnsBookChapter, _foreignKeysBookChapter, _indicesBookChapter);
        final e_2 _existingBookChapter = e_2.a(db, "book_chapter");
        // Validation passes only when the live table equals the expected description. Otherwise
        // the message shows both.
        if (! _infoBookChapter.equals(_existingBookChapter)) {
            return new A("book_chapter(com.mivatia.module_book.model.database.model.BookChapterEntity).\n"
                    + " Expected:\n" + _infoBookChapter + "\n"
                    + " Found:\n" + _existingBookChapter, false);
        }
        return new A(null, true);
    }
}
