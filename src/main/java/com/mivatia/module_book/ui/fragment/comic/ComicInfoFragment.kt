package com.mivatia.module_book.ui.fragment.comic

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.lambda.MultiCallbackLambda
import bookintent.BookIntent
import bookintent.ComicBrowseHistory
import bookintent.ComicSubscribe
import bookintent.GetComicChapters
import bookintent.GetComicInfo
import coil.compose.doOnError
import coil.compose.doOnLoading
import coil.compose.doOnResult
import coil.compose.doOnSuccess
import com.mivatia.base.tools.extensions.toast
import com.mivatia.mangax.copymanga.entity.Fragments
import com.mivatia.module_main.ui.fragment.ImageFragment
import com.mivatia.module_book.R
import com.mivatia.module_book.model.resp.comic_info.ComicInfo
import com.mivatia.module_book.ui.activity.ComicActivity
import com.mivatia.module_book.ui.adapter.InfoHeaderAdapter
import com.mivatia.module_book.ui.adapter.comic.ComicAdapter
import com.mivatia.module_book.ui.fragment.InfoFragment
import entity.BookChapterEntity
import globals.AppGlobals
import state.ErrorStateCallback
import state.StateCallback

/**
 * A comic's info screen: details, chapters (a click opens the reader, MultiCallbackLambda 10),
 * the signed-in user's last-read chapter and subscription, or a guest's last-read chapter from
 * BookChapterDB (TaskDispatcher value 1). Its intents go to TaskDispatcher 5.
 */
class ComicInfoFragment : InfoFragment() {

    override val dispatchType: Int = 5

    /** The chapter list; null until the view is made. */
    var chapterAdapter: ComicAdapter? = null

    /** The comic's details once loaded. */
    private var comic: ComicInfo? = null

    /** The comic id the chapters name; the key of its last-read row in BookChapterDB. */
    private var comicId: String? = null

    override fun chapterListAdapter(): RecyclerView.Adapter<*> {
        val adapter = ComicAdapter(MultiCallbackLambda(10, this))
        chapterAdapter = adapter
        return adapter
    }

    override fun initData() {
        headerAdapter.onCoverClick = { openCover(it) }
        comicId = null
        viewModel.input(GetComicInfo(pathWord))
        viewModel.input(GetComicChapters(pathWord))
        if (AppGlobals.userToken.isNotEmpty()) viewModel.input(ComicBrowseHistory(pathWord))
    }

    override fun handleInfo(intent: BookIntent) {
        val info = intent as GetComicInfo
        val state = info.mViewState
        state.doOnLoading(StateCallback { showLoading() })
        state.doOnResult(StateCallback { hideLoading() })
        state.doOnError(ErrorStateCallback { _, msg -> toast(getString(R.string.book_info_failed, msg.orEmpty())) })
        state.doOnSuccess(StateCallback {
            val resp = info.result ?: return@StateCallback
            val details = resp.mComic
            comic = details
            headerAdapter.details = InfoHeaderAdapter.Details(
                details.mName, details.mCover, details.mBrief, null, details.mDatetimeUpdated,
                resp.mGroups?.values?.sumOf { it.mCount }, details.mTheme, details.mStatus
            )
        })
    }

    override fun handleChapters(intent: BookIntent, action: ChapterListAction) {
        val chapters = intent as GetComicChapters
        val state = chapters.mViewState
        state.doOnError(action)
        state.doOnSuccess(StateCallback {
            val page = chapters.result ?: return@StateCallback
            chapterAdapter?.add(page.mList)
            action.run()
        })
    }

    /** Once the first chapters are in, watches the guest's last-read chapter of this comic. */
    override fun onChaptersShown() {
        if (comicId != null) return
        val id = chapterAdapter?.chapters?.firstOrNull()?.comicId ?: return
        comicId = id
        watchLastRead(id, 0, 1)
    }

    /** The signed-in user's record of this comic: marks the chapter last read and shows the subscription. */
    fun onBrowseHistory(intent: ComicBrowseHistory) {
        hideLoading()
        val query = intent.result ?: return
        headerAdapter.subscribed = query.mCollect
        val browse = query.mBrowse ?: return
        flags["LOGIN_CHAPTER_HAS_BEEN_SETED"] = true
        val adapter = chapterAdapter ?: return
        adapter.selectedChapter = browse.mChapterName
        adapter.refreshData()
        toast(getString(R.string.comic_last_read, browse.mChapterName))
    }

    /** A subscription change went through: the button follows it. */
    fun onSubscribe(intent: ComicSubscribe) {
        headerAdapter.subscribed = intent.subscribe
        toast(getString(if (intent.subscribe) R.string.book_subscribed else R.string.book_unsubscribed))
    }

    override fun onSubscribeClick() {
        val details = comic ?: return
        viewModel.input(ComicSubscribe(details.mUuid, headerAdapter.subscribed != true))
    }

    /**
     * Opens chapter [uuid] ([name]) of comic [comicPathWord] in the reader, after keeping it as
     * the comic's last-read chapter (key [comicId]) and marking it in the list.
     */
    fun navigateChapter(name: String, comicPathWord: String, comicId: String, uuid: String, prev: String?, next: String?) {
        val comicName = comic?.mName ?: bookName
        saveLastRead(BookChapterEntity(comicId, comicName, 0, name, uuid, next, prev))
        chapterAdapter?.let {
            it.selectedChapter = name
            it.refreshData()
        }
        val intent = Intent(requireContext(), ComicActivity::class.java)
            .putExtra("pathWord", comicPathWord)
            .putExtra("uuid", uuid)
            .putExtra("name", name)
            .putExtra("comicId", comicId)
            .putExtra("comicName", comicName)
            .putExtra("prev", prev)
            .putExtra("next", next)
        startActivity(intent)
    }

    /** Opens the image viewer on the cover at [url], over this screen; its back press pops it (Fragments.Image). */
    private fun openCover(url: String) {
        parentFragmentManager.beginTransaction()
            .add(R.id.container, ImageFragment.newInstance(url))
            .addToBackStack(Fragments.Image.name)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        chapterAdapter = null
    }
}
