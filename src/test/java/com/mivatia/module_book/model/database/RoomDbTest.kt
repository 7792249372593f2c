/*
 * Builds Room databases in memory and checks their DAOs and schema callbacks. Each test opens a
 * fresh database, writes through a DAO, reads the rows back and closes it. The last test checks
 * that saves and updates match rows by primary key only.
 */
package com.mivatia.module_book.model.database

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.mivatia.module_book.ui.fragment.comic.reader.ComicCategories
import entity.BookChapterEntity
import entity.ReaderComicEntity
import entity.ReaderSettingEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import launcher.HostRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(HostRunner::class)
class RoomDbTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * An in-memory database is gone once closed, so tests never share data. Main-thread queries
     * are allowed because the DAOs are called straight from the test thread, and the callback is
     * added only when one is given.
     */
    private fun <T : RoomDatabase> open(klass: Class<T>, callback: RoomDatabase.Callback? = null): T =
        Room.inMemoryDatabaseBuilder(context, klass).allowMainThreadQueries()
            .apply { callback?.let(::addCallback) }.build()

    @Test
    fun bookChapterDaoWritesAndReadsBack() {
        var opened = false
        val db = open(BookChapterDB::class.java, object : RoomDatabase.Callback() {
            // onOpen runs when Room first opens the connection, which the first DAO call triggers.
            override fun onOpen(db: SupportSQLiteDatabase) { opened = true }
        })
        val dao = db.bookChapterDao()
        dao.insertAll(BookChapterEntity("b1", "Book", 2, "Ch 1", "c1", "c2", null))
        val row = dao.find("b1", 2)!!
        assertEquals(listOf("Book", "Ch 1", "c1", "c2", null),
            listOf(row.mBookName, row.mChapterName, row.mChapterCurrentUuid, row.mChapterNextUuid, row.mChapterPrevUuid))
        // find matches both the id and the number stored in the entity, so number 1 finds nothing
        // for a row saved with 2.
        assertNull(dao.find("b1", 1))
        assertTrue("callbacks reach RoomDatabase.Callback", opened)
        // The schema the callback expects is the one it created.
        assertTrue(BookChapterDbCallback(db as BookChapterDB_Impl, 6).onValidateSchema(db.openHelper.writableDatabase).isValid)
        db.close()
    }

    @Test
    fun comicDaoWritesAndReadsBack() {
        val db = open(ComicDB::class.java)
        val dao = db.comicDao()
        dao.insertAllComic(ReaderComicEntity("me", "comic", "ch", 3, 10, 25, Date(2000), Date(1000)))
        dao.insertAllSetting(ReaderSettingEntity("me", 80, ComicCategories.Type.PAGE_HORIZONTAL_RTL, Date(2000), Date(1000)))
        val comic = dao.getComic("me", "comic", "ch")!!
        assertEquals(listOf(3, 10, 25), listOf(comic.mChapterId, comic.mChapterPagePosition, comic.mChapterPagePositionOffset))
        // Dates go in as milliseconds and come back unchanged: 2000 for updated and 1000 for
        // created.
        assertEquals(listOf(2000L, 1000L), listOf(comic.mUpdatedAt.time, comic.mCreatedAt.time))
        val setting = dao.findSetting("me")!!
        assertEquals(80, setting.mLight)
        assertEquals(ComicCategories.Type.PAGE_HORIZONTAL_RTL, setting.mReadMode)
        assertTrue(ComicDbCallback(db as ComicDB_Impl, 6).onValidateSchema(db.openHelper.writableDatabase).isValid)
        db.close()
    }

    /** Upsert rests on the primary key: a second save of the same (account, comic) updates the one row. */
    @Test
    fun upsertUpdatesTheRowOfTheSameKey() {
        val db = open(ComicDB::class.java)
        val dao = db.comicDao()
        dao.upSertReaderComic(ReaderComicEntity("me", "comic", "ch1", 1, 0, 0, Date(1), Date(1)))
        dao.upSertReaderComic(ReaderComicEntity("me", "comic", "ch2", 2, 5, 0, Date(2), Date(1)))
        dao.upSertReaderComic(ReaderComicEntity("you", "comic", "ch1", 1, 0, 0, Date(1), Date(1)))
        // "me" is saved twice and keeps one row, now with ch2. "you" adds a separate row, so the
        // table holds 2.
        assertEquals(listOf("ch2"), dao.getComicsByAccount("me").map { it.mChapterUUID })
        assertEquals(2, dao.getAllComic().size)
        // An update matches by key only: a comic never saved counts 0 rows.
        assertEquals(0, dao.updateComic(ReaderComicEntity("me", "other", "ch", 1, 0, 0, Date(1), Date(1))))
        db.close()
    }
}
