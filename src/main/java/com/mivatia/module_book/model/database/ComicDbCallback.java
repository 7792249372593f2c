/*
 * Implements Room's open, create, migrate and validate steps for the reader_comic and
 * reader_setting tables on behalf of RoomOpenHelper. It builds both tables, the comic_uuid index
 * and the identity record on creation, and drops both tables on destructive migration. Each event
 * is passed on to the callbacks held by the owning ComicDB_Impl, and onOpen first gives that owner
 * the connection. onValidateSchema rebuilds each table's expected shape and compares it with the
 * live file, so every change to the CREATE statements needs a matching change there.
 */
package com.mivatia.module_book.model.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class ComicDbCallback extends RoomOpenHelper.Delegate {
    /**
     * Owner whose callback list is notified and which receives the opened connection.
     */
    final ComicDB_Impl database;

    public ComicDbCallback(ComicDB_Impl database, int version) {
        // Compared by RoomOpenHelper with the file's stored version to decide whether to create,
        // migrate or just open.
        super(version);
        this.database = database;
    }

    //创建所有表格、索引并写入标识哈希。
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // The composite key (account, comic_uuid) allows one reading-position row per account per
        // comic. For example, one account reading two comics yields two rows, and saving again for
        // the same pair targets the same key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reader_comic` (`account` TEXT NOT NULL, `comic_uuid` TEXT NOT NULL, `chapter_uuid` TEXT NOT NULL, `chapter_id` INTEGER NOT NULL, `chapter_page_position` INTEGER NOT NULL, `chapter_page_position_offset` INTEGER NOT NULL, `update_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`account`, `comic_uuid`))");
        // Since account leads the primary key, lookups by comic_uuid alone cannot use it; this
        // separate index covers that case.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_reader_comic_comic_uuid` ON `reader_comic` (`comic_uuid`)");
        // Keyed by account alone, so each account holds one settings row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reader_setting` (`account` TEXT NOT NULL, `light` INTEGER NOT NULL, `read_mode` TEXT NOT NULL, `update_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`account`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must stay equal to the identity hash passed to RoomOpenHelper in ComicDB_Impl; the row
        // is replaced if it already exists.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a461751700e0c3eb66763f6330c8f45')");
    }

    //删除所有表格。
    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `reader_comic`");
        db.execSQL("DROP TABLE IF EXISTS `reader_setting`");
        // Both tables are already dropped when callbacks are told of the destructive migration; a
        // null list skips notification.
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
        // Passes first-time creation on to each registered callback without altering the schema.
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
        // The owner gets the connection and a ready invalidation tracker before callbacks run
        // their own onOpen work.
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
        // Drops any FTS sync triggers ahead of the migrations.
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
        // Primary-key positions 1 and 2 follow the column order in PRIMARY KEY(account,
        // comic_uuid); swapping them would fail validation against the live table. All eight
        // columns are NOT NULL, matching notNull true here.
        final HashMap<String, TableInfo.Column> _columnsComic = new HashMap<String, TableInfo.Column>(8);
        _columnsComic.put("account", new TableInfo.Column("account", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComic.put("comic_uuid", new TableInfo.Column("comic_uuid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComic.put("chapter_uuid", new TableInfo.Column("chapter_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComic.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComic.put("chapter_page_position", new TableInfo.Column("chapter_page_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComic.put("chapter_page_position_offset", new TableInfo.Column("chapter_page_position_offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComic.put("update_at", new TableInfo.Column("update_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComic.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected on reader_comic.
        final HashSet _foreignKeysComic = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesComic = new HashSet<TableInfo.Index>(1);
        // Must match the CREATE INDEX exactly: same name, not unique, a single comic_uuid column
        // in ascending order. Renaming or dropping the index in the file makes equals fail.
        _indicesComic.add(new TableInfo.Index("index_reader_comic_comic_uuid", false, Arrays.asList("comic_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoComic = new TableInfo("reader_comic", _columnsComic, _foreignKeysComic, _indicesComic);
        // Reads the live columns, keys and indices of reader_comic for comparison with the
        // expected description.
        final TableInfo _existingComic = TableInfo.read(db, "reader_comic");
        // Returning here leaves reader_setting unchecked, so only the first mismatching table is
        // reported.
        if (! _infoComic.equals(_existingComic)) {
            return new RoomOpenHelper.ValidationResult(false, "reader_comic(com.mivatia.module_book.model.database.model.MineReaderComicEntity).\n"
                    + " Expected:\n" + _infoComic + "\n"
                    + " Found:\n" + _existingComic);
        }

        // Same check for reader_setting: five non-null columns and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsSetting = new HashMap<String, TableInfo.Column>(5);
        // account is the only column with primary-key position 1, matching the single-column primary key of
        // `reader_setting`.
        _columnsSetting.put("account", new TableInfo.Column("account", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("light", new TableInfo.Column("light", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("read_mode", new TableInfo.Column("read_mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("update_at", new TableInfo.Column("update_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysSetting = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSetting = new TableInfo("reader_setting", _columnsSetting, _foreignKeysSetting, _indicesSetting);
        // A file missing reader_setting, or with an extra index on it, reads back differently and
        // fails the comparison below.
        final TableInfo _existingSetting = TableInfo.read(db, "reader_setting");
        if (! _infoSetting.equals(_existingSetting)) {
            // Names the table and entity class and prints the expected and found descriptions side
            // by side.
            return new RoomOpenHelper.ValidationResult(false, "reader_setting(com.mivatia.module_book.model.database.model.MineReaderSettingEntity).\n"
                    + " Expected:\n" + _infoSetting + "\n"
                    + " Found:\n" + _existingSetting);
        }
        // Reached only after both tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
