/*
 * Declares the Room queries over ComicDB's two tables: reader_comic progress rows and
 * reader_setting rows. Writes come in three kinds: REPLACE inserts, which remove a clashing row
 * first; updates, which return a count; and upserts. Reads select by account, and also by comic
 * and chapter uuid for a single progress row.
 */
package com.mivatia.module_book.model.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import entity.ReaderComicEntity
import entity.ReaderSettingEntity

/**
 * DAO of ComicDB: per-account reading progress and reader settings. ReaderDaoImpl is the generated
 * implementation; the SQL below is what it runs.
 */
@Dao
interface ComicDao {
    /**
     * Replaces any existing row that clashes on a key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllComic(vararg entity: ReaderComicEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllSetting(vararg entity: ReaderSettingEntity)

    @Delete
    fun deleteComic(entity: ReaderComicEntity)

    @Delete
    fun deleteSetting(entity: ReaderSettingEntity)

    /**
     * Matches rows by primary key and returns how many changed, which is 0 when none exist.
     */
    @Update
    fun updateComic(vararg entity: ReaderComicEntity): Int

    @Update
    fun updateSetting(vararg entity: ReaderSettingEntity): Int

    /**
     * Inserts the row, or updates the one with the same primary key.
     */
    @Upsert
    fun upSertSetting(entity: ReaderSettingEntity)

    @Upsert
    fun upSertReaderComic(entity: ReaderComicEntity)

    /**
     * SQLite's LIKE compares ASCII case-insensitively, and % or _ in the account act as wildcards;
     * LIMIT 1 gives one match or null.
     */
    @Query("SELECT * FROM reader_setting WHERE account LIKE :account LIMIT 1")
    fun findSetting(account: String): ReaderSettingEntity?

    @Query("SELECT * FROM reader_comic WHERE account LIKE :account AND comic_uuid LIKE :comicUuid AND chapter_uuid LIKE :chapterUuid LIMIT 1")
    fun getComic(account: String, comicUuid: String, chapterUuid: String): ReaderComicEntity?

    @Query("SELECT * FROM reader_comic WHERE account LIKE :account")
    fun getComicsByAccount(account: String): List<ReaderComicEntity>

    /**
     * Unlike findSetting, returns every matching row, or an empty list.
     */
    @Query("SELECT * FROM reader_setting WHERE account LIKE :account")
    fun getSettingByAccount(account: String): List<ReaderSettingEntity>

    /**
     * Reads the rows of every account.
     */
    @Query("SELECT * FROM reader_comic")
    fun getAllComic(): List<ReaderComicEntity>

    @Query("SELECT * FROM reader_setting")
    fun getAllSetting(): List<ReaderSettingEntity>
}
