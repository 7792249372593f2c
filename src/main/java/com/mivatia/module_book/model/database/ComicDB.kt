package com.mivatia.module_book.model.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.mivatia.module_book.model.database.dao.ComicDao
import entity.ReaderComicEntity
import entity.ReaderSettingEntity

/** Room database of comic reading progress and reader settings; ComicDB_Impl is its generated implementation. */
@Database(entities = [ReaderComicEntity::class, ReaderSettingEntity::class], version = 6)
abstract class ComicDB : RoomDatabase() {
    abstract fun comicDao(): ComicDao
}
