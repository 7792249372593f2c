/*
 * Drives the anime screens through the whole app with AppDriver, from the bottom navigation down
 * to the video activity. Each test gets a started app from a field initializer and stops it in
 * tearDown. Helpers open the anime tab, read RecyclerView rows as TextViews, fill the account
 * dialog and poll until a condition or toast appears. The tests follow opening an info page and
 * playing an episode, both search outcomes, paging by offset, login and registration,
 * pull-to-refresh, and a reload that fails after the server stops.
 */
package com.mivatia.module_anime

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mivatia.module_anime.paging.AnimeSearchPagingSource
import com.mivatia.module_anime.ui.activity.AnimeActivity
import com.mivatia.module_anime.ui.fragment.AnimeFragment
import com.mivatia.module_anime.ui.fragment.AnimeInfoFragment
import com.mivatia.module_anime.ui.fragment.AnimeSearchFragment
import com.mivatia.module_main.ui.fragment.ContainerFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.runBlocking
import launcher.AppDriver
import launcher.HostRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.mivatia.copymanga.R as AppR

/** The anime screens, run from the start against the stand-in server. */
@RunWith(HostRunner::class)
class AnimeScreensTest {
    /**
     * JUnit creates a new instance for each test, so each test starts its own app here, before any
     * test method runs.
     */
    private val app = AppDriver().start()

    @After
    fun tearDown() = app.stop()

    /**
     * The condition goes in as a named argument. The catch in waitForToast shows that a condition
     * that never holds ends in an AssertionError.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = app.waitFor(what, condition = condition)

    /** Opens the anime page through the bottom navigation and waits for the server's list. */
    private fun animeHome(): AnimeFragment {
        // The anime fragment sits one level down, in the child fragment managers of the top-level
        // fragments, so the lookup below flattens them.
        app.activity.findViewById<BottomNavigationView>(AppR.id.bottom_navigation)!!.selectedItemId = AppR.id.main_nav_anime
        lateinit var home: AnimeFragment
        // `home` is assigned inside the poll, so the instance returned is the one the last,
        // successful check looked at.
        waitFor("anime list") {
            home = app.activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<AnimeFragment>().single()
            // The list has four titles, so a bound holder at position 3 means all four rows are
            // laid out.
            list(home).findViewHolderForAdapterPosition(3) != null
        }
        return home
    }

    /**
     * Uses the module's R, not AppR, for ids inside the anime screens.
     */
    private fun list(screen: Fragment) = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!

    /**
     * Reads every adapter position, so every row must already be laid out. Otherwise `!!` throws,
     * which is why callers wait for the last row first.
     */
    private fun rows(screen: Fragment) = list(screen).let { l ->
        (0 until l.adapter!!.itemCount).map { (l.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
    }

    private fun row(screen: Fragment, i: Int) = list(screen).findViewHolderForAdapterPosition(i)!!.itemView

    /** Fills the account dialog of [screen] and presses [button]. */
    private fun account(screen: Fragment, username: String, password: String, button: Int) {
        app.click(screen.requireView().findViewById<View>(R.id.account_button)!!)
        // Takes the latest dialog shown, which relies on the click above having just opened it.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.username)!!.setText(username)
        dialog.findViewById<EditText>(R.id.password)!!.setText(password)
        // In these tests BUTTON_POSITIVE logs in and BUTTON_NEUTRAL registers.
        app.click(dialog.getButton(button))
    }

    /**
     * On timeout it rethrows with the latest toast appended, so a failure shows what was shown
     * instead. The match is a substring match.
     */
    private fun waitForToast(text: String) = try {
        waitFor("toast $text") { ShadowToast.getTextOfLatestToast()?.contains(text) == true }
    } catch (e: AssertionError) {
        throw AssertionError(e.message + "; latest toast: " + ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun chapterOfAnAnimePlaysInTheVideoPage() {
        val home = animeHome()
        assertEquals(listOf("Cat Courier", "Catalyst Girls", "Sky Garden", "Harbor Lights"), rows(home))

        app.click(row(home, 0))
        lateinit var info: AnimeInfoFragment
        waitFor("info with chapters") {
            info = app.topFragment() as AnimeInfoFragment
            // Waits for both the third episode row and the brief text, because chapters and
            // details may arrive separately.
            list(info).findViewHolderForAdapterPosition(2) != null && info.requireView().findViewById<TextView>(R.id.brief)!!.text.isNotEmpty()
        }
        assertEquals("A cat delivers parcels across the rooftops.", info.requireView().findViewById<TextView>(R.id.brief)!!.text.toString())
        assertEquals(listOf("Episode 1", "Episode 2", "Episode 3"), rows(info))

        app.click(row(info, 1))
        // The click only records the intent, and no activity is launched by itself. The test
        // builds AnimeActivity from that intent and keeps the controller for the configuration
        // change below.
        val controller = Robolectric.buildActivity(AnimeActivity::class.java, shadowOf(app.activity).nextStartedActivity).setup()
        val video = controller.get()
        try {
            waitFor("video page") { video.player!!.currentMediaItem != null }
            // Row 1 was clicked, so the media item is the second episode's file under the server
            // URL.
            assertEquals(app.server.url() + "/videos/catcourier-2.mp4", video.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
            assertEquals("Episode 2", video.title.toString())

            // The system bars pad the player (TaskDispatcher insets 2).
            val root = video.findViewById<View>(android.R.id.content)!!.let { (it as android.view.ViewGroup).getChildAt(0) }
            // Sends insets of top 40 and bottom 20 to the content root. The player view's padding
            // must match them.
            ViewCompat.dispatchApplyWindowInsets(root, WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 40, 0, 20)).build())
            val player = video.findViewById<View>(R.id.player_view)!!
            assertEquals(40, player.paddingTop)
            assertEquals(20, player.paddingBottom)

            // The player's full-screen button turns the screen (CallbackAdapter.setLandscape), and
            // back. The page takes the turn itself: the same page and player go on.
            val fullscreen = video.findViewById<View>(androidx.media3.ui.R.id.exo_fullscreen)!!
            val exoPlayer = video.player
            app.click(fullscreen)
            // The click only requests landscape. The next two lines play the rotation itself by
            // switching the qualifiers and sending the configuration change.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.requestedOrientation)
            RuntimeEnvironment.setQualifiers("+land")
            controller.configurationChange()
            // Identity checks show that the activity and player were not recreated by the change.
            assertTrue(controller.get() === video && video.player === exoPlayer)
            app.click(fullscreen)
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.requestedOrientation)
        } finally {
            // Runs in finally, so a failing assertion still closes the video page before back is
            // tested.
            video.finish()
        }

        // Back leaves the info (MultiCallbackLambda 8): the anime page is on top again.
        app.activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the anime page") { app.topFragment() is ContainerFragment }
        // Index 2 of the view pager is the anime tab, the page the test started from.
        assertEquals(2, app.activity.findViewById<androidx.viewpager2.widget.ViewPager2>(AppR.id.view_pager)!!.currentItem)
    }

    @Test
    fun searchOpensTheResultsOrSaysNothingWasFound() {
        val home = animeHome()
        val input = home.requireView().findViewById<EditText>(R.id.search_input)!!
        input.setText("zzz")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A query with no results only shows a toast naming it, and no search screen opens.
        waitForToast("zzz")
        assertTrue(app.topFragment() is ContainerFragment)

        input.setText("cat")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        lateinit var search: AnimeSearchFragment
        waitFor("search results") {
            search = app.topFragment() as AnimeSearchFragment
            list(search).findViewHolderForAdapterPosition(1) != null
        }
        assertEquals(listOf("Cat Courier", "Catalyst Girls"), rows(search))
        app.click(row(search, 1))
        // Row 1 is the second result, so its info screen names "Catalyst Girls".
        waitFor("info of a result") { (app.topFragment() as AnimeInfoFragment).requireView().findViewById<TextView>(R.id.name)!!.text == "Catalyst Girls" }

        // Back leaves the info, then the search: the anime page is on top again.
        app.activity.onBackPressedDispatcher.onBackPressed()
        // The identity check shows that the same search fragment comes back, not a new one.
        waitFor("the search again") { app.topFragment() === search }
        app.activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the anime page") { app.topFragment() is ContainerFragment }
        assertEquals(2, app.activity.findViewById<androidx.viewpager2.widget.ViewPager2>(AppR.id.view_pager)!!.currentItem)
    }

    @Test
    fun searchPagesByOffsetUntilTheTotal() = runBlocking {
        // Takes the ApiService from Koin and searches for "a" directly, without any screen.
        val source = AnimeSearchPagingSource(KoinJavaComponent.get(ApiService::class.java), "a")
        // A refresh with a null key starts at offset 0. Loading 3 items gives nextKey 0 + 3 = 3.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 3, false)) as PagingSource.LoadResult.Page
        assertEquals(3, first.data.size)
        assertEquals(3, first.nextKey)
        // Appending from offset 3 returns only 1 item, so the total is 4, and a null nextKey ends
        // the paging.
        val last = source.load(PagingSource.LoadParams.Append(3, 3, false)) as PagingSource.LoadResult.Page
        assertEquals(1, last.data.size)
        assertNull(last.nextKey)
    }

    @Test
    fun loginShowsTheServersErrorOrTheAccount() {
        val home = animeHome()
        account(home, "reader", "wrong", DialogInterface.BUTTON_POSITIVE)
        // With a wrong password the server's error message is shown as the toast.
        waitForToast("wrong username or password")

        account(home, "reader", "secret123", DialogInterface.BUTTON_POSITIVE)
        waitForToast("reader")
        // After a login the account button shows the username in place of its label.
        assertEquals("reader", home.requireView().findViewById<TextView>(R.id.account_button)!!.text.toString())
    }

    @Test
    fun pullToRefreshRefreshesTheSiteThenTheList() {
        val home = animeHome()
        home.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.autoRefresh()
        // The site refresh toast comes first; the list reload then ends the refresh with the same
        // four rows.
        waitForToast(home.getString(R.string.anime_site_refreshed))
        waitFor("refresh ended") { !home.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.isRefreshing }
        assertEquals(4, list(home).adapter!!.itemCount)
    }

    @Test
    fun aFailedReloadEndsWithoutTheLoadingRow() {
        val home = animeHome()
        var loadingRowShown = false
        // Records any insertion, which is how the loading row being appended is seen.
        list(home).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { loadingRowShown = true }
        })
        // With the server stopped, both the site refresh and the list reload fail.
        app.server.stop()
        home.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.autoRefresh()
        // The error string is formatted with an empty argument, so only its fixed text is matched.
        waitForToast(home.getString(R.string.anime_error, ""))
        // The site refresh fails, the list reloads and fails too: its loading row goes again.
        waitFor("the loading row gone") { loadingRowShown && list(home).adapter!!.itemCount == 4 }
    }

    @Test
    fun registeredUserCanLogIn() {
        val home = animeHome()
        // Registering succeeds once; the same name a second time gets the server's "taken" error.
        account(home, "newbie", "pass1234", DialogInterface.BUTTON_NEUTRAL)
        waitForToast("newbie")
        account(home, "newbie", "other", DialogInterface.BUTTON_NEUTRAL)
        waitForToast("username already taken")

        // The registered password then logs in through BUTTON_POSITIVE.
        account(home, "newbie", "pass1234", DialogInterface.BUTTON_POSITIVE)
        waitFor("logged in") { home.requireView().findViewById<TextView>(R.id.account_button)!!.text == "newbie" }
    }
}
