package com.mivatia.module_book.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.BaseApplication
import com.mivatia.base.tools.extensions.JsonHolder
import com.mivatia.base.tools.extensions.dataStore
import com.mivatia.base.tools.extensions.userDataKey
import com.mivatia.module_anime.model.entity.AccountEntity
import com.mivatia.module_book.model.database.dao.ComicDao
import com.mivatia.module_book.ui.fragment.comic.reader.ComicCategories
import entity.ReaderComicEntity
import entity.ReaderSettingEntity
import globals.AppGlobals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reader.ChapterPages
import reader.ChapterStore
import reader.ReaderPosition
import java.util.Date

/**
 * The comic reader's state (one per ComicActivity): the loaded chapters ([chapterStore]), the one
 * shown ([currentChapterIndex], announced on [chapterIndexFlow]), and, kept per account in ComicDB,
 * the reading position and the reader settings. The account is the logged-in user's name (stored at
 * login by handleLoginResponse); a guest's is empty.
 */
class ReaderViewModel(private val dao: ComicDao) : ViewModel() {

    val chapterStore = ChapterStore()

    var currentChapterIndex = -1

    /** The index of each chapter put on show. */
    val chapterIndexFlow = MutableSharedFlow<Int>(extraBufferCapacity = 8)

    /** The page being read, to be saved. */
    var position: ReaderPosition? = null

    /** The saved position to restore when the reader first shows its chapter (null: none). */
    var restorePosition: ReaderComicEntity? = null

    /** The account's name: the stored login's while a user is logged in, else empty. */
    private suspend fun account(): String {
        if (AppGlobals.userToken.isEmpty()) return ""
        val json = BaseApplication.instance.dataStore.data.first()[userDataKey] ?: return ""
        return JsonHolder.moshi.adapter(AccountEntity::class.java).fromJson(json)?.mAccount.orEmpty()
    }

    /** Keeps [pages] and makes it the chapter on show. */
    fun showChapter(pages: ChapterPages) {
        chapterStore.chapterMap[pages.index] = pages
        currentChapterIndex = pages.index
        position = null
        chapterIndexFlow.tryEmit(pages.index)
    }

    /** The chapter on show, if any. */
    val currentChapter: ChapterPages?
        get() = chapterStore.chapterMap[currentChapterIndex]

    /** This account's reader settings, or null when none were saved. */
    suspend fun loadSetting(): ReaderSettingEntity? = withContext(Dispatchers.IO) { dao.findSetting(account()) }

    /** Saves [mode] as this account's read mode, keeping the brightness. */
    fun saveReadMode(mode: ComicCategories.Type) {
        viewModelScope.launch(Dispatchers.IO) {
            val account = account()
            val old = dao.findSetting(account)
            val now = Date()
            dao.upSertSetting(ReaderSettingEntity(account, old?.mLight ?: -1, mode, now, old?.mCreatedAt ?: now))
        }
    }

    /** The saved position of this account in chapter [chapterUuid] of comic [comicId], if any. */
    suspend fun loadPosition(comicId: String, chapterUuid: String): ReaderComicEntity? =
        withContext(Dispatchers.IO) { dao.getComic(account(), comicId, chapterUuid) }

    /** Saves the page being read as this account's position in the comic. */
    fun savePosition() {
        val pages = currentChapter ?: return
        val at = position ?: return
        if (at.chapterUuid != pages.uuid) return
        viewModelScope.launch(Dispatchers.IO) {
            val account = account()
            val now = Date()
            val created = dao.getComicsByAccount(account).firstOrNull { it.mComicUUID == pages.comicId }?.mCreatedAt ?: now
            dao.upSertReaderComic(
                ReaderComicEntity(account, pages.comicId, pages.uuid, pages.index, at.adapterPosition, at.offset, now, created)
            )
        }
    }
}
