package com.mivatia.module_book.model.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.mivatia.module_book.model.database.dao.BookChapterDao
import entity.BookChapterEntity

/** Room database of each book's reading place; BookChapterDB_Impl is its generated implementation. */
@Database(entities = [BookChapterEntity::class], version = 6)
abstract class BookChapterDB : RoomDatabase() {
    abstract fun bookChapterDao(): BookChapterDao
}
