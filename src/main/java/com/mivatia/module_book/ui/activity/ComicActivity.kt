package com.mivatia.module_book.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dispatch.TaskDispatcher
import bookbinding.ReaderActivityBinding
import bookintent.GetComicPage
import com.mivatia.base.ui.activity.BaseActivity
import com.mivatia.module_book.R
import com.mivatia.module_book.ui.fragment.comic.reader.ComicCategories
import com.mivatia.module_book.ui.fragment.comic.reader.ComicPageHorizontalFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicPageVerticalFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicPagedFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicStandardFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicStriptFragment
import com.mivatia.module_book.ui.viewmodel.BookPageViewModel
import com.mivatia.module_book.ui.viewmodel.ReaderViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import reader.ChapterPages
import reader.ReaderPosition

/**
 * The comic reader. Started with the extras "pathWord" (the comic), "uuid" (the chapter) and
 * "name" (the chapter's name, shown as the title); it loads the chapter (GetComicPage,
 * TaskDispatcher intent type 4), sets the extra "INIT" once it has, and then hosts the reader
 * fragment of the account's read mode (ComicDB reader settings), which the bar's mode button
 * changes. The bar shows the page being read ([BookPageViewModel.pageFlow], TaskDispatcher run 1);
 * the position is saved when the reader pauses.
 */
class ComicActivity : BaseActivity<ReaderActivityBinding>(ReaderActivityBinding::inflate) {

    val comicViewModel: BookPageViewModel by viewModel()
    val readerViewModel: ReaderViewModel by viewModel()

    var pathWord: String = ""
    var uuid: String = ""
    var chapterName: String = ""

    var readMode: ComicCategories.Type = ComicCategories.Type.STANDARD

    private var requested = false

    override fun initView(savedInstanceState: Bundle?) {
        val extras = intent.extras
        pathWord = extras?.getString("pathWord").orEmpty()
        uuid = extras?.getString("uuid").orEmpty()
        chapterName = extras?.getString("name").orEmpty()
        title = chapterName
        comicViewModel.pathword = pathWord
        mBinding.readerRetry.setOnClickListener { load() }
        mBinding.readerMode.setOnClickListener {
            val modes = ComicCategories.Type.values()
            readMode = modes[(readMode.ordinal + 1) % modes.size]
            readerViewModel.saveReadMode(readMode)
            showReader()
        }
        showModeName()
    }

    override fun initData() {
        comicViewModel.onOutput(this, Lifecycle.State.STARTED, TaskDispatcher(4, this))
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                TaskDispatcher(1, this@ComicActivity).run()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first load waits until the output is collected, so its answer is not missed.
        if (requested) return
        requested = true
        if (intent.getBooleanExtra("INIT", false) && readerViewModel.currentChapter != null) return
        intent.removeExtra("INIT")
        load()
    }

    override fun onPause() {
        readerViewModel.savePosition()
        super.onPause()
    }

    /** Asks for the chapter the activity was started with. */
    fun load() {
        if (pathWord.isEmpty() || uuid.isEmpty()) {
            showErrorPage()
            return
        }
        mBinding.readerError.visibility = View.GONE
        showLoadingPage()
        comicViewModel.input(GetComicPage(pathWord, uuid))
    }

    /** The first chapter has loaded: read the account's settings and position, then show the reader. */
    fun onFirstChapter(pages: ChapterPages?) {
        if (pages == null) {
            showErrorPage()
            return
        }
        intent.putExtra("INIT", true)
        readerViewModel.showChapter(pages)
        lifecycleScope.launch {
            val setting = readerViewModel.loadSetting()
            if (setting != null) {
                readMode = setting.mReadMode
                if (setting.mLight in 1..100) {
                    window.attributes = window.attributes.apply { screenBrightness = setting.mLight / 100f }
                }
            }
            readerViewModel.restorePosition = readerViewModel.loadPosition(pages.comicId, pages.uuid)
            hideLoadingPage()
            showModeName()
            showReader()
        }
    }

    /** Hosts the reader fragment of [readMode]. */
    fun showReader() {
        val fragment: Fragment = when (readMode) {
            ComicCategories.Type.STANDARD -> ComicStandardFragment()
            ComicCategories.Type.STRIPT -> ComicStriptFragment()
            ComicCategories.Type.PAGE_HORIZONTAL_LTR, ComicCategories.Type.PAGE_HORIZONTAL_RTL -> ComicPageHorizontalFragment()
            ComicCategories.Type.PAGE_VERTICAL_TTB, ComicCategories.Type.PAGE_VERTICAL_BTT -> ComicPageVerticalFragment()
        }
        fragment.arguments = bundleOf(ComicPagedFragment.ARG_MODE to readMode.name)
        showModeName()
        supportFragmentManager.beginTransaction().replace(R.id.reader_container, fragment).commit()
    }

    /** Shows the error page with its retry button. */
    fun showErrorPage() {
        hideLoadingPage()
        mBinding.readerError.visibility = View.VISIBLE
    }

    fun showLoadingPage() {
        mBinding.readerLoading.visibility = View.VISIBLE
    }

    fun hideLoadingPage() {
        mBinding.readerLoading.visibility = View.GONE
    }

    /** Shows the page being read in the bar. */
    fun showPageInfo(position: ReaderPosition) {
        mBinding.readerPageInfo.text = getString(R.string.reader_page_info, position.chapterName, position.number, position.count)
    }

    private fun showModeName() {
        mBinding.readerMode.text = getString(
            when (readMode) {
                ComicCategories.Type.STRIPT -> R.string.reader_mode_stript
                ComicCategories.Type.STANDARD -> R.string.reader_mode_standard
                ComicCategories.Type.PAGE_HORIZONTAL_LTR -> R.string.reader_mode_ltr
                ComicCategories.Type.PAGE_HORIZONTAL_RTL -> R.string.reader_mode_rtl
                ComicCategories.Type.PAGE_VERTICAL_TTB -> R.string.reader_mode_ttb
                ComicCategories.Type.PAGE_VERTICAL_BTT -> R.string.reader_mode_btt
            }
        )
    }
}
