package com.mivatia.module_book.model.database;

import A2.d_2;

import C2.e_2;

import androidx.annotation.NonNull;
import androidx.room.A;
import androidx.room.z_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Schema callback for ComicDB_Impl. The version comes from createOpenHelper.
 */
public final class ComicDbCallback extends z_2 {
    final ComicDB_Impl database;

    public ComicDbCallback(ComicDB_Impl database, int version) {
        super(version);
        this.database = database;
    }

    //创建所有表格、索引并写入标识哈希。
    @Override
    public void createAllTables(E2.b_2 db) {
        // The composite key allows one progress row per account and comic. The same comic can
        // appear once for each account.
        db.m("CREATE TABLE IF NOT EXISTS `reader_comic` (`account` TEXT NOT NULL, `comic_uuid` TEXT NOT NULL, `chapter_uuid` TEXT NOT NULL, `chapter_id` INTEGER NOT NULL, `chapter_page_position` INTEGER NOT NULL, `chapter_page_position_offset` INTEGER NOT NULL, `update_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`account`, `comic_uuid`))");
        // This index must match the entry built in onValidateSchema: same name, non-unique,
        // comic_uuid ascending. Otherwise validation fails.
        db.m("CREATE INDEX IF NOT EXISTS `index_reader_comic_comic_uuid` ON `reader_comic` (`comic_uuid`)");
        // Keyed by account alone, so each account has exactly one settings row at most.
        db.m("CREATE TABLE IF NOT EXISTS `reader_setting` (`account` TEXT NOT NULL, `light` INTEGER NOT NULL, `read_mode` TEXT NOT NULL, `update_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`account`))");
        db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on id 42 leaves one hash row. The hash must match
        // ComicDB_Impl.createOpenHelper.
        db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a461751700e0c3eb66763f6330c8f45')");
    }

    //删除所有表格。
    @Override
    public void dropAllTables(E2.b_2 db) {
        db.m("DROP TABLE IF EXISTS `reader_comic`");
        db.m("DROP TABLE IF EXISTS `reader_setting`");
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
        // The handle is stored before the invalidation tracker is initialised with it.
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
        final HashMap<String, C2.a> _columnsComic = new HashMap<String, C2.a>(8);
        // account gets 1 and comic_uuid gets 2, the same order as PRIMARY KEY(`account`,
        // `comic_uuid`). All other columns get 0.
        _columnsComic.put("account", new C2.a(1, 1, "account", "TEXT", null, true));
        _columnsComic.put("comic_uuid", new C2.a(2, 1, "comic_uuid", "TEXT", null, true));
        _columnsComic.put("chapter_uuid", new C2.a(0, 1, "chapter_uuid", "TEXT", null, true));
        _columnsComic.put("chapter_id", new C2.a(0, 1, "chapter_id", "INTEGER", null, true));
        _columnsComic.put("chapter_page_position", new C2.a(0, 1, "chapter_page_position", "INTEGER", null, true));
        _columnsComic.put("chapter_page_position_offset", new C2.a(0, 1, "chapter_page_position_offset", "INTEGER", null, true));
        _columnsComic.put("update_at", new C2.a(0, 1, "update_at", "INTEGER", null, true));
        _columnsComic.put("created_at", new C2.a(0, 1, "created_at", "INTEGER", null, true));
        final HashSet _foreignKeysComic = new HashSet(0);
        final HashSet<C2.d_2> _indicesComic = new HashSet<C2.d_2>(1);
        // This mirrors `index_reader_comic_comic_uuid`. A change to the CREATE INDEX statement
        // must be made here too.
        _indicesComic.add(new C2.d_2("index_reader_comic_comic_uuid", false, Arrays.asList("comic_uuid"), Arrays.asList("ASC")));
        final e_2 _infoComic = new e_2("reader_comic", _columnsComic, _foreignKeysComic, _indicesComic);
        final e_2 _existingComic = e_2.a(db, "reader_comic");
        // The method returns at the first mismatch, so reader_setting is not checked when
        // reader_comic fails.
        if (! _infoComic.equals(_existingComic)) {
            return new A("reader_comic(com.mivatia.module_book.model.database.model.MineReaderComicEntity).\n"
                    + " Expected:\n" + _infoComic + "\n"
                    + " Found:\n" + _existingComic, false);
        }

        final HashMap<String, C2.a> _columnsSetting = new HashMap<String, C2.a>(5);
        // account is the only column with a leading 1, matching the single-column primary key of
        // `reader_setting`.
        _columnsSetting.put("account", new C2.a(1, 1, "account", "TEXT", null, true));
        _columnsSetting.put("light", new C2.a(0, 1, "light", "INTEGER", null, true));
        _columnsSetting.put("read_mode", new C2.a(0, 1, "read_mode", "TEXT", null, true));
        _columnsSetting.put("update_at", new C2.a(0, 1, "update_at", "INTEGER", null, true));
        _columnsSetting.put("created_at", new C2.a(0, 1, "created_at", "INTEGER", null, true));
        final HashSet _foreignKeysSetting = new HashSet(0);
        final HashSet<C2.d_2> _indicesSetting = new HashSet<C2.d_2>(0);
        final e_2 _infoSetting = new e_2("reader_setting", _columnsSetting, _foreignKeysSetting, _indicesSetting);
        final e_2 _existingSetting = e_2.a(db, "reader_setting");
        // The message names the entity class and shows the expected and found descriptions.
        if (! _infoSetting.equals(_existingSetting)) {
            return new A("reader_setting(com.mivatia.module_book.model.database.model.MineReaderSettingEntity).\n"
                    + " Expected:\n" + _infoSetting + "\n"
                    + " Found:\n" + _existingSetting, false);
        }
        return new A(null, true);
    }
}
