/*
 * Carries out Room's lifecycle steps for the book_chapter database on behalf of RoomOpenHelper. On
 * first creation it builds the table and the identity record; on destructive migration it drops
 * the table; on open it checks that the live table matches the expected shape. Each lifecycle
 * event is also forwarded to the RoomDatabase.Callback list read from the owning
 * BookChapterDB_Impl, and onOpen first hands the connection to that owner. The CREATE TABLE
 * statement and the schema check describe the same seven columns, so they must change together.
 */
package com.mivatia.module_book.model.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class BookChapterDbCallback extends RoomOpenHelper.Delegate {
    /**
     * Owning database, used for its callback list and to receive the opened connection.
     */
    final BookChapterDB_Impl database;

    public BookChapterDbCallback(BookChapterDB_Impl database, int version) {
        // RoomOpenHelper compares this version with the one stored in the file to choose between
        // creating, migrating or simply opening.
        super(version);
        this.database = database;
    }

    //创建所有表格并写入标识哈希。
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // book_uuid alone is the primary key, so each book holds at most one row.
        // chapter_next_uuid and chapter_prev_uuid are the only columns allowed to be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `book_chapter` (`book_uuid` TEXT NOT NULL, `book_name` TEXT NOT NULL, `book_type` INTEGER NOT NULL, `chapter_name` TEXT NOT NULL, `chapter_uuid` TEXT NOT NULL, `chapter_next_uuid` TEXT, `chapter_prev_uuid` TEXT, PRIMARY KEY(`book_uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must match the identity hash given to RoomOpenHelper in
        // BookChapterDB_Impl; INSERT OR REPLACE overwrites any earlier record with the same id.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c8ef11bc017182fc851f816c351f9bab')");
    }

    //删除所有表格。
    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `book_chapter`");
        // Registered callbacks hear of the destructive migration only after the table is gone; a
        // null list means none were registered, and the loop is skipped.
        List<?> _callbacks = database.callbacks();
        if (_callbacks != null) {
            for(Object _callback : _callbacks) {
                ((RoomDatabase.Callback) _callback).onDestructiveMigration(db);
            }
        }
    }

    //数据库首次创建时的回调。
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Forwards first-time creation to each registered callback; nothing here touches the
        // schema itself.
        List<?> _callbacks = database.callbacks();
        if (_callbacks != null) {
            for(Object _callback : _callbacks) {
                ((RoomDatabase.Callback) _callback).onCreate(db);
            }
        }
    }

    //数据库打开时的回调
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The owner must hold the connection and have its invalidation tracker ready before any
        // callback's onOpen runs and perhaps queries through it.
        database.initOpenedDatabase(db);
        List<?> _callbacks = database.callbacks();
        if (_callbacks != null) {
            for(Object _callback : _callbacks) {
                ((RoomDatabase.Callback) _callback).onOpen(db);
            }
        }
    }

    //在迁移前调用
    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
    }

    //在迁移后调用
    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    //验证数据库的架构
    @Override
    public @NonNull RoomOpenHelper.ValidationResult onValidateSchema(
            @NonNull final SupportSQLiteDatabase db) {
        // These entries must mirror the CREATE TABLE above in name, type and nullability. Only
        // book_uuid, the primary key, has primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsBookChapter = new HashMap<>(7);
        _columnsBookChapter.put("book_uuid", new TableInfo.Column("book_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookChapter.put("book_name", new TableInfo.Column("book_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookChapter.put("book_type", new TableInfo.Column("book_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookChapter.put("chapter_name", new TableInfo.Column("chapter_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookChapter.put("chapter_uuid", new TableInfo.Column("chapter_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookChapter.put("chapter_next_uuid", new TableInfo.Column("chapter_next_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookChapter.put("chapter_prev_uuid", new TableInfo.Column("chapter_prev_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index added to the table without also
        // adding it here makes validation fail.
        final HashSet _foreignKeysBookChapter = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesBookChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookChapter = new TableInfo("book_chapter", _columnsBookChapter, _foreignKeysBookChapter, _indicesBookChapter);
        // TableInfo.read builds the same kind of description from the live file. equals compares
        // columns, foreign keys and indices, so any difference in name, type, nullability or key
        // position fails. For example, if chapter_prev_uuid were NOT NULL in the file, its notNull
        // flag would be true there but false here, and the check returns false.
        final TableInfo _existingBookChapter = TableInfo.read(db, "book_chapter");
        if (! _infoBookChapter.equals(_existingBookChapter)) {
            // The message names the table and its entity class and prints both descriptions, so
            // the differing column can be found by comparing them.
            return new RoomOpenHelper.ValidationResult(false, "book_chapter(com.mivatia.module_book.model.database.model.BookChapterEntity).\n"
                    + " Expected:\n" + _infoBookChapter + "\n"
                    + " Found:\n" + _existingBookChapter);
        }
        // Reached only when the live table equals the expected description.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
