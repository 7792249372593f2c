/*
 * Drives the discover page from app start through AppDriver. Each test opens the page from the
 * bottom navigation and waits for the full list of four comics. It then taps ordering or theme
 * chips and waits until the paged list and the count text match. Every wait polls a condition
 * through await for up to 60 s, optionally with a state lambda describing what the screen holds.
 * The page's fragment is found by a recursive search, because it can sit in a child fragment
 * manager rather than the activity's own.
 */
package com.mivatia.module_discover

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.network.Hosts
import com.google.android.material.chip.ChipGroup
import com.mivatia.copymanga.R
import com.mivatia.module_discover.ui.fragment.DiscoverComicFragment
import com.mivatia.module_home.model.resp.homepage.HomeComic
import com.mivatia.module_home.ui.adapter.CardPagingAdapter
import launcher.AppDriver
import launcher.HostRunner
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * The discover page reached through the bottom navigation, filtered by ordering and theme, against
 * the stand-in server.
 */
@RunWith(HostRunner::class)
class DiscoverScreenTest {
    /**
     * JUnit creates a new instance for each test, so each test starts its own app, and stop() ends
     * it after the test.
     */
    private val app = AppDriver().start()

    @After
    fun stop() = app.stop()

    @Test
    fun discoverFiltersByOrderingAndTheme() {
        val discover = openDiscover()
        // Waiting for all four comics first keeps the initial load from being mistaken for a
        // filter result.
        await("all comics") { titles(discover.mBinding.list).size == 4 }

        app.click(chip(discover.mBinding.orderingGroup, "Name"))
        await("by name", { titles(discover.mBinding.list) + discover.mBinding.count.text }) {
            titles(discover.mBinding.list) == listOf("Moon Cat Detective", "Paper Dragon", "Rain Town Diary", "Star Kitchen") &&
                discover.mBinding.count.text.toString() == "4 comics"
        }

        app.click(chip(discover.mBinding.themeGroup, "food"))
        await("food comics", { titles(discover.mBinding.list) + discover.mBinding.count.text }) {
            titles(discover.mBinding.list) == listOf("Star Kitchen") && discover.mBinding.count.text.toString() == "1 comics"
        }
    }

    @Test
    fun aFilterThatFailsShowsTheError() {
        val discover = openDiscover()
        await("all comics") { titles(discover.mBinding.list).size == 4 }
        // Repointing the API host after the first load makes only the filter request fail. The
        // failure is expected as a "Failed to connect" toast, with the count text left empty.
        Hosts.api = "http://127.0.0.1:1".toHttpUrl()
        app.click(chip(discover.mBinding.themeGroup, "fantasy"))
        await("error toast", { ShadowToast.getTextOfLatestToast() }) { ShadowToast.getTextOfLatestToast().startsWith("Failed to connect") }
        assertEquals("", discover.mBinding.count.text.toString())
    }

    // ---- helpers ----

    /** Taps the bottom navigation's discover item and waits for its filters. */
    private fun openDiscover(): DiscoverComicFragment {
        // Assigned inside the wait's condition, so the fragment returned is the one found on the
        // last, successful poll.
        var discover: DiscoverComicFragment? = null
        await("bottom navigation") { app.activity.findViewById<View>(R.id.main_nav_discover) != null }
        app.click(app.activity.findViewById<View>(R.id.main_nav_discover)!!)
        await("discover filters") {
            discover = find(app.activity.supportFragmentManager)
            // More than one chip in the theme group means the theme chips past the first are
            // present and can be clicked.
            discover!!.isVisible && discover!!.mBinding.themeGroup.childCount > 1
        }
        return discover!!
    }

    /**
     * Casts every child to TextView and returns the first whose text equals the given text; with
     * no match, first throws NoSuchElementException.
     */
    private fun chip(group: ChipGroup, text: String): View =
        (0 until group.childCount).map { group.getChildAt(it) }.first { (it as android.widget.TextView).text == text }

    /** [AppDriver.waitFor] with 60 s allowed. */
    private fun await(what: String, state: () -> Any? = { null }, condition: () -> Boolean) = app.waitFor(what, 60_000, state, condition)

    /**
     * Depth-first over each manager's fragments, with the first match winning. Fragments that are
     * not added are skipped, since their child manager is not available until they are attached.
     */
    private fun find(fm: FragmentManager): DiscoverComicFragment? =
        fm.fragments.firstNotNullOfOrNull { f -> (f as? DiscoverComicFragment) ?: if (f.isAdded) find(f.childFragmentManager) else null }

    /** The names of the comics the list holds (those scrolled out of view included). */
    private fun titles(list: RecyclerView): List<String> =
        (list.adapter as CardPagingAdapter).snapshot().items.map { (it as HomeComic).mName }
}
