package com.mivatia.module_book.ui.fragment.novel

import androidx.recyclerview.widget.RecyclerView
import bookintent.BookIntent
import bookintent.GetNovelChapters
import bookintent.GetNovelInfo
import bookintent.NovelBrowseHistory
import bookintent.NovelSubscribe
import coil.compose.doOnError
import coil.compose.doOnLoading
import coil.compose.doOnResult
import coil.compose.doOnSuccess
import com.mivatia.base.tools.extensions.toast
import com.mivatia.module_book.R
import com.mivatia.module_book.model.resp.novel_info.NovelInfo
import com.mivatia.module_book.ui.adapter.InfoHeaderAdapter
import com.mivatia.module_book.ui.adapter.novel.NovelAdapter
import com.mivatia.module_book.ui.fragment.InfoFragment
import com.mivatia.module_book.ui.fragment.comic.ChapterListAction
import globals.AppGlobals
import state.ErrorStateCallback
import state.StateCallback

/**
 * A novel's info screen: details, chapters, the signed-in user's last-read chapter and
 * subscription, or the last-read chapter kept in BookChapterDB (TaskDispatcher value 3, skipped
 * once the screen's hidden state has changed). Its intents go to TaskDispatcher 7.
 */
class NovelInfoFragment : InfoFragment() {

    override val dispatchType: Int = 7

    /** The chapter list; null until the view is made. */
    var chapterAdapter: NovelAdapter? = null

    /** The novel's details once loaded. */
    private var novel: NovelInfo? = null

    /** The novel id the chapters name; the key of its last-read row in BookChapterDB. */
    private var novelId: String? = null

    override fun chapterListAdapter(): RecyclerView.Adapter<*> {
        val adapter = NovelAdapter()
        chapterAdapter = adapter
        return adapter
    }

    override fun initData() {
        novelId = null
        viewModel.input(GetNovelInfo(pathWord))
        viewModel.input(GetNovelChapters(pathWord))
        if (AppGlobals.userToken.isNotEmpty()) viewModel.input(NovelBrowseHistory(pathWord))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        flags["HIDDEN_CHANGED"] = true
    }

    override fun handleInfo(intent: BookIntent) {
        val info = intent as GetNovelInfo
        val state = info.mViewState
        state.doOnLoading(StateCallback { showLoading() })
        state.doOnResult(StateCallback { hideLoading() })
        state.doOnError(ErrorStateCallback { _, msg -> toast(getString(R.string.book_info_failed, msg.orEmpty())) })
        state.doOnSuccess(StateCallback {
            val details = info.result?.mBook ?: return@StateCallback
            novel = details
            headerAdapter.details = InfoHeaderAdapter.Details(
                details.mName, details.mCover, details.mBrief, details.mAuthor, details.mDatetimeUpdated,
                null, null, details.mStatus
            )
        })
    }

    override fun handleChapters(intent: BookIntent, action: ChapterListAction) {
        val chapters = intent as GetNovelChapters
        val state = chapters.mViewState
        state.doOnError(action)
        state.doOnSuccess(StateCallback {
            val page = chapters.result ?: return@StateCallback
            chapterAdapter?.add(page.mList)
            action.run()
        })
    }

    /** Once the first chapters are in, watches the last-read chapter of this novel. */
    override fun onChaptersShown() {
        if (novelId != null) return
        val id = chapterAdapter?.chapters?.firstOrNull()?.bookId ?: return
        novelId = id
        watchLastRead(id, 1, 3)
    }

    /** The signed-in user's record of this novel: marks the chapter last read and shows the subscription. */
    fun onBrowseHistory(intent: NovelBrowseHistory) {
        hideLoading()
        val query = intent.result ?: return
        headerAdapter.subscribed = query.mCollect
        val browse = query.mBrowse ?: return
        flags["LOGIN_CHAPTER_HAS_BEEN_SETED"] = true
        val adapter = chapterAdapter ?: return
        adapter.selectedChapter = browse.mChapterName
        adapter.refreshData()
        toast(getString(R.string.novel_last_read, browse.mChapterName))
    }

    /** A subscription change went through: the button follows it. */
    fun onSubscribe(intent: NovelSubscribe) {
        headerAdapter.subscribed = intent.subscribe
        toast(getString(if (intent.subscribe) R.string.book_subscribed else R.string.book_unsubscribed))
    }

    override fun onSubscribeClick() {
        val details = novel ?: return
        viewModel.input(NovelSubscribe(details.mUuid, headerAdapter.subscribed != true))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        chapterAdapter = null
    }
}
