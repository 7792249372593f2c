package com.mivatia.module_main

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import app.user.login.LoginStateReset
import app.user.login.UserProfileStore
import com.google.android.material.materialswitch.MaterialSwitch
import com.mivatia.base.tools.extensions.DataStoreExtensions
import com.mivatia.copymanga.R
import com.mivatia.mangax.copymanga.entity.AppConfig
import com.mivatia.mangax.copymanga.entity.Fragments
import com.mivatia.module_main.ui.fragment.AboutAuthorFragment
import com.mivatia.module_main.ui.fragment.ContainerFragment
import com.mivatia.module_main.ui.fragment.HistoryFragment
import com.mivatia.module_main.ui.fragment.ImageFragment
import com.mivatia.module_main.ui.fragment.StyleableFragment
import com.mivatia.module_main.ui.fragment.UpdateHistoryFragment
import com.mivatia.module_mine.ui.fragment.MineBottomSheetFragment
import com.mivatia.module_mine.ui.fragment.MineLoginFragment
import kotlinx.coroutines.runBlocking
import launcher.AppDriver
import launcher.HostRunner
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.TokenHolder
import settings.RouteSettings
import config.AppConfig as AppSwitches
import java.time.Duration

/**
 * The main part run from the start (MainActivity against the stand-in server): the container with
 * its pages, the app config at first launch with the update dialog, the screens of the user sheet
 * (settings, theme, about, update history), the image viewer and the browse history.
 */
@RunWith(HostRunner::class)
class MainPartTest {

    /** Runs [body] on the started app; [before] runs first, with the server up. */
    private fun run(before: (AppDriver) -> Unit = {}, body: (AppDriver) -> Unit) {
        val app = AppDriver()
        try {
            before(app)
            app.start()
            app.waitFor("the container") { app.topFragment() is ContainerFragment }
            body(app)
        } finally {
            app.stop()
            runBlocking { LoginStateReset(UserProfileStore()).reset() }
        }
    }

    /** Lets the clock run by [ms] (a refresh layout's animation runs before its listener). */
    private fun AppDriver.later(ms: Long = 1_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private val AppDriver.container get() = activity.supportFragmentManager.fragments.first { it is ContainerFragment } as ContainerFragment

    private fun back(app: AppDriver) {
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
    }

    /** A view under [root] whose text contains [text]. */
    private fun find(root: View, text: String): View? {
        if (root is TextView && root.text.toString().contains(text)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun dialogText(dialog: Dialog, text: String) = find(dialog.window!!.decorView, text)

    /**
     * Opens the user sheet and clicks its item [title], the sheet shown the way the home toolbar's
     * avatar click shows it.
     */
    private fun sheetItem(app: AppDriver, title: String) {
        MineBottomSheetFragment().show(app.activity.supportFragmentManager, "mine")
        app.waitFor("the sheet's $title") {
            val sheet = app.activity.supportFragmentManager.findFragmentByTag("mine") as MineBottomSheetFragment
            find(sheet.mBinding.list, title) != null
        }
        val sheet = app.activity.supportFragmentManager.findFragmentByTag("mine") as MineBottomSheetFragment
        app.click(find(sheet.mBinding.list, title)!!)
    }

    @Test
    fun startShowsTheContainerAndBackLeadsToTheFirstPage() = run { app ->
        val binding = ContainerFragment.bindingOf(app.container)
        assertEquals(4, binding.viewPager.adapter!!.itemCount)
        assertEquals(4, binding.bottomNavigation.menu.size())
        // Insets (TaskDispatcher 4): the top bar pads the pager, the bottom bar the navigation.
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build()
        ViewCompat.dispatchApplyWindowInsets(binding.root, insets)
        assertEquals(24, binding.viewPager.paddingTop)
        assertEquals(48, binding.bottomNavigation.paddingBottom)

        app.click(binding.bottomNavigation.findViewById<View>(R.id.main_nav_anime)!!)
        assertEquals(2, binding.viewPager.currentItem)
        // Back on an inner page goes to the first (MultiCallbackLambda 16).
        back(app)
        app.waitFor("page 0") { binding.viewPager.currentItem == 0 }
        assertTrue(binding.bottomNavigation.menu.findItem(R.id.main_nav_home).isChecked)
        // Back on the first page goes on to the activity, which leaves the app.
        back(app)
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun firstLaunchShowsTheServersUpdateInfoOnlyOnce() = run { app ->
        // The first config asks for the update info (TaskDispatcher 0): the server's 1.5.0 (24) is
        // newer than this app's 1.4.0 (23). The dialog is CallbackAdapter 25; Update shows the
        // download (26), whose button opens it.
        app.waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialogText(dialog, "New version 1.5.0"))
        assertNotNull(dialogText(dialog, "Faster reader and a new home page."))
        app.click(dialogText(dialog, "Update")!!)
        val download = ShadowDialog.getLatestDialog()
        assertTrue(!dialog.isShowing && download.isShowing)
        app.click(dialogText(download, "Download")!!)
        val view = shadowOf(app.activity).nextStartedActivity
        assertEquals(app.server.url() + "/downloads/app-1.5.0.apk", view.dataString)
        // Light theme: dark status-bar icons.
        assertTrue(WindowCompat.getInsetsController(app.activity.window, app.activity.window.decorView).isAppearanceLightStatusBars)
        app.waitFor("the first launch saved as over") { runBlocking { AppConfig.loadConfig() }?.mAppFirstInit == false }

        // The next start loads the saved config and asks for no update info.
        val shown = ShadowDialog.getShownDialogs().size
        val again = AppDriver().start()
        try {
            again.waitFor("the config") { again.activity.mainViewModel.configState.value != null }
            again.idle()
            assertEquals(shown, ShadowDialog.getShownDialogs().size)
        } finally {
            again.stop()
        }
    }

    @Test
    fun theUpdateDialogCanBeDeclined() = run { app ->
        app.waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        app.click(dialogText(dialog, "Later")!!)
        assertTrue(!dialog.isShowing)
        assertEquals(null, shadowOf(app.activity).nextStartedActivity)
    }

    @Test
    fun updateHistoryListsTheServersReleasesAndBackCloses() = run { app ->
        sheetItem(app, "Update history")
        app.waitFor("the update history") { app.topFragment() is UpdateHistoryFragment }
        val list = (app.topFragment() as UpdateHistoryFragment).binding!!.list
        app.waitFor("four releases") { list.adapter!!.itemCount == 4 }
        app.waitFor("the first row") { list.findViewHolderForAdapterPosition(0) != null }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1.5.0", first.findViewById<TextView>(R.id.version_text)!!.text.toString())
        // Its one-line notes fit in five lines, so the arrow leaves the row collapsed.
        app.click(first.findViewById(R.id.update_up))
        app.later()
        assertEquals(0f, (first as MotionLayout).targetPosition)
        back(app)
        app.waitFor("the container again") { app.topFragment() is ContainerFragment }
    }

    @Test
    fun updateHistoryWithoutTheServerShowsTheError() = run { app ->
        app.server.stop()
        sheetItem(app, "Update history")
        app.later()
        app.waitFor("the error toast") { ShadowToast.getTextOfLatestToast() != null }
        val list = (app.topFragment() as UpdateHistoryFragment).binding!!.list
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun settingsSaveTheSwitchAndTheRouteAndReset() = run { app ->
        sheetItem(app, "Settings")
        app.waitFor("the settings dialog") { ShadowDialog.getLatestDialog()?.let { dialogText(it, "API route") } != null }
        val settings = ShadowDialog.getLatestDialog()
        // The switch is saved as a preference (SavePreference) and applied.
        val brief = dialogText(settings, "Banner captions") as MaterialSwitch
        assertTrue(brief.isChecked)
        app.click(brief)
        app.waitFor("the saved switch") {
            !DataStoreExtensions.sharedPreferences().getBoolean(AppSwitches.BRIEF_UPDATE_KEY, true)
        }
        assertTrue(!AppSwitches.briefUpdateEnabled)

        // The route dialog: an empty route is refused, a typed one saved in the app config.
        app.click(dialogText(settings, "API route")!!)
        val route = ShadowDialog.getLatestDialog()
        val input = route.findViewById<TextView>(R.id.settings_input)!!
        app.click(route.findViewById<View>(R.id.settings_second_radio)!!)
        assertEquals("Enter a route", input.error.toString())
        assertTrue(route.isShowing)
        input.text = "backup-2"
        app.click(route.findViewById<View>(R.id.settings_second_radio)!!)
        assertTrue(!route.isShowing)
        assertEquals("backup-2", RouteSettings.route)
        assertNotNull(dialogText(settings, "backup-2"))
        app.waitFor("the saved route") { runBlocking { AppConfig.loadConfig() }?.mRoute == "backup-2" }

        app.click(dialogText(settings, "Reset settings")!!)
        app.waitFor("the reset config") { runBlocking { AppConfig.loadConfig() } == AppConfig() }
        assertEquals(null, RouteSettings.route)
        assertEquals("Settings reset", ShadowToast.getTextOfLatestToast())
        assertTrue(!settings.isShowing)
    }

    @Test
    fun themeScreenShowsTheDarkModeSwitchAndBackPopsIt() = run { app ->
        sheetItem(app, "Theme")
        app.waitFor("the theme screen") { app.topFragment() is StyleableFragment }
        val theme = app.topFragment() as StyleableFragment
        // Built from the app config (TaskDispatcher 7): the dark-mode row and three placeholders.
        app.waitFor("the theme rows") { theme.mAdapter != null }
        assertEquals(4, theme.mAdapter!!.items.size)
        assertEquals("Dark mode", theme.mAdapter!!.items[0].mTitle)
        // Insets 5: the top bar moves the screen down.
        val root = theme.binding!!.root
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 30, 0, 0)).build()
        ViewCompat.dispatchApplyWindowInsets(root, insets)
        assertEquals(30, (root.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // Back pops the screen by its name (MultiCallbackLambda 18).
        back(app)
        app.waitFor("the container again") { app.topFragment() is ContainerFragment }
        assertEquals(0, app.activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun aboutOpensTheProjectPageAndBackPopsIt() = run { app ->
        sheetItem(app, "About")
        app.waitFor("the about screen") { app.topFragment() is AboutAuthorFragment }
        val about = app.topFragment() as AboutAuthorFragment
        app.click(about.binding!!.linkButton)
        // The group info loads, then TaskDispatcher 12 opens the link (OpenLinkAction).
        app.waitFor("the link opened") { shadowOf(app.activity).peekNextStartedActivity() != null }
        assertEquals("https://gitlab.com/sample-user/sample-app", shadowOf(app.activity).nextStartedActivity.dataString)
        back(app)
        app.waitFor("the container again") { app.topFragment() is ContainerFragment }
    }

    @Test
    fun imageViewerShowsAndSavesTheImage() = run { app ->
        // The comic info screen's cover click opens the viewer this way.
        app.activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, ImageFragment.newInstance(app.server.url() + "/images/cover-mooncat.png"))
            .addToBackStack(Fragments.Image.name)
            .commit()
        app.waitFor("the image") { (app.topFragment() as? ImageFragment)?.mBitmap != null }
        val image = app.topFragment() as ImageFragment
        // A long press saves it (SaveBitmapCollector) and says where (CallbackAdapter onFinished).
        // The zoomable view takes its long-click listener itself and runs it when a finger stays down.
        val view = image.binding!!.image
        app.waitFor("the image laid out") { view.width > 0 }
        // The host draws no frames (no surface), so the view is drawn once as a frame would draw it.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        assertTrue(view.isReady)
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        app.later(700)
        app.waitFor("the saved message") { ShadowToast.getTextOfLatestToast()?.startsWith("Image saved to: ") == true }
        // Where SaveBitmapCollector puts it: DCIM/CopyMangaX/image_<time>.png, written out.
        val file = java.io.File(ShadowToast.getTextOfLatestToast().removePrefix("Image saved to: "))
        assertEquals("CopyMangaX", file.parentFile!!.name)
        assertTrue(file.name.matches(Regex("image_\\d+\\.png")))
        assertTrue(file.length() > 0)
        back(app)
        app.waitFor("the container again") { app.topFragment() is ContainerFragment }
    }

    /** Logs "reader" in through the server's API and browses a comic and a novel with its token. */
    private fun loginAndBrowse(app: AppDriver): String {
        val http = OkHttpClient()
        val form = FormBody.Builder().add("username", "reader").add("password", "secret123").build()
        val body = http.newCall(Request.Builder().url(app.server.url() + "/api/v3/login").post(form).build())
            .execute().use { it.body!!.string() }
        val token = JSONObject(body).getJSONObject("results").getString("token")
        for (path in listOf("/api/v3/comic2/mooncat", "/api/v3/book/clocklib")) {
            http.newCall(Request.Builder().url(app.server.url() + path).header("Authorization", "Token $token").build())
                .execute().close()
        }
        return token
    }

    private fun rowText(list: RecyclerView, position: Int) =
        (list.findViewHolderForAdapterPosition(position)?.itemView as TextView?)?.text?.toString()

    @Test
    fun historyListsWhatTheUserBrowsed() = run(before = { TokenHolder.token = loginAndBrowse(it) }) { app ->
        // The login is kept from before the start, as MineViewModel keeps it (its token).
        app.click(ContainerFragment.bindingOf(app.container).bottomNavigation.findViewById<View>(R.id.main_nav_history)!!)
        val history = app.container.childFragmentManager.fragments.first { it is HistoryFragment } as HistoryFragment
        val binding = history.binding!!
        app.waitFor("the browsed comic") { rowText(binding.comicList, 0) == "Moon Cat Detective" }
        app.click(binding.tabLayout.getTabAt(1)!!.view)
        app.waitFor("the browsed novel") { rowText(binding.novelList, 0) == "The Clockwork Library" }
    }

    @Test
    fun historyFollowsTheLoginAndTheLogout() = run(before = { loginAndBrowse(it) }) { app ->
        val history = app.container.childFragmentManager.fragments.first { it is HistoryFragment } as HistoryFragment
        val binding = history.binding!!
        // A guest at the start: nothing. Then "reader" logs in on the login screen: the page loads that account's history.
        sheetItem(app, "Log in")
        app.waitFor("the login screen") { app.topFragment() is MineLoginFragment }
        val login = (app.topFragment() as MineLoginFragment).mBinding
        login.username.setText("reader")
        login.password.setText("secret123")
        app.click(login.login)
        app.click(ContainerFragment.bindingOf(app.container).bottomNavigation.findViewById<View>(R.id.main_nav_history)!!)
        app.waitFor("the browsed comic") { rowText(binding.comicList, 0) == "Moon Cat Detective" }

        // A logout from the user sheet leaves none of its rows.
        val sheet = MineBottomSheetFragment()
        sheet.show(app.activity.supportFragmentManager, "mine")
        app.waitFor("the sheet's logout") { sheet.view != null }
        app.click(sheet.mBinding.logout)
        app.waitFor("the rows gone") { binding.comicList.adapter!!.itemCount == 0 }
    }

    @Test
    fun historyOfAGuestLoadsWhenOpenedAndSaysLoginIsRequired() = run { app ->
        // At the start the history page is made beside Home, but it asks for nothing until opened.
        app.waitFor("the home page's covers") { app.server.requests().any { it.startsWith("GET /images/cover-") } }
        val until = System.currentTimeMillis() + 2_000
        app.waitFor("two seconds") { System.currentTimeMillis() > until }
        assertTrue(app.server.requests().none { it.contains("/member/browse/") })
        assertEquals(0, ShadowToast.shownToastCount())
        app.click(ContainerFragment.bindingOf(app.container).bottomNavigation.findViewById<View>(R.id.main_nav_history)!!)
        app.waitFor("the error") { ShadowToast.getTextOfLatestToast()?.contains("login required") == true }
        val history = app.container.childFragmentManager.fragments.first { it is HistoryFragment } as HistoryFragment
        assertEquals(0, history.binding!!.comicList.adapter!!.itemCount)
    }
}
