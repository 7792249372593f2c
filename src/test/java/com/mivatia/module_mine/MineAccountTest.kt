/*
 * Runs the account screens end to end through AppDriver, which launches MainActivity against a
 * local server, and checks what a user sees: toasts, snackbars, the user sheet's name and rows,
 * and the account-info list. setUp removes any stored login so each test begins as a guest, and
 * start() keeps the driver so tearDown can stop it. The helpers chain in order: openSheet shows
 * the sheet, a row click opens login or info, screen waits for that fragment on top, and submit
 * fills and taps the form. Reading a row forces a measure and layout first, so the RecyclerView
 * binds its holders.
 */
package com.mivatia.module_mine

import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import app.BaseApplication
import app.user.login.LoginResultLocalKey
import com.mivatia.base.tools.extensions.JsonHolder
import com.mivatia.base.tools.extensions.dataStore
import com.mivatia.copymanga.ui.activity.MainActivity
import com.mivatia.module_mine.model.resp.MineLoginResultsOkResp
import com.mivatia.module_mine.ui.fragment.MineBottomSheetFragment
import com.mivatia.module_mine.ui.fragment.MineIconFragment
import com.mivatia.module_mine.ui.fragment.MineLoginFragment
import com.mivatia.module_mine.ui.fragment.MineRegFragment
import com.mivatia.module_mine.ui.fragment.MineUpdateInfoFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import launcher.AppDriver
import minebinding.LoginBinding
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.TokenHolder

/** The account screens from the start: user sheet, login, register, account info, avatar and logout. */
@RunWith(launcher.HostRunner::class)
class MineAccountTest {
    /**
     * Nullable because a test can fail before start(); tearDown stops only a driver that was
     * started.
     */
    private var app: AppDriver? = null

    @Before
    fun setUp() {
        // The DataStore instance outlives each test's app in this JVM: each test starts as a guest.
        runBlocking { BaseApplication.instance.dataStore.edit { it.remove(LoginResultLocalKey) } }
    }

    @After
    fun tearDown() {
        // Stopping also closes the server and restores the app's hosts, so a later test does not
        // reach this test's port.
        app?.stop()
    }

    @Test
    fun loginFromSheetShowsUserAndServerAccountInfo() {
        val app = start()
        logIn(app, "reader", "secret123")
        assertEquals("Logged in as Reader One", ShadowToast.getTextOfLatestToast())
        // A successful login removes the login screen by itself.
        assertFalse(app.activity.supportFragmentManager.fragments.any { it is MineLoginFragment })

        val sheet = openSheet(app)
        assertEquals(app.activity.getString(R.string.user_nickname, "Reader One"), sheet.mBinding.name.text.toString())
        assertEquals(View.VISIBLE, sheet.mBinding.logout.visibility)
        // For a logged-in user row 0 is the account info; for a guest it is the login entry, as
        // the logout test checks.
        assertEquals(app.activity.getString(R.string.user_info), row(app, sheet.mBinding.list, 0).text.toString())

        // "User info" opens the account info; the server answers it only for the login's token.
        app.click(row(app, sheet.mBinding.list, 0))
        val info = screen<MineUpdateInfoFragment>(app)
        // The test treats skipUpdate as the sign that the server's reply has filled the list; rows
        // read earlier could still be empty.
        waitFor(app, "the server's account info") { info.skipUpdate }
        // rowText turns indexes 0, 1 and 2 into the created, downloads and email formats, so the
        // expected list follows the server's order for this account.
        assertEquals(listOf("2023-11-02", "3", "reader@example.org").mapIndexed { i, v -> rowText(i, v) }, rows(app, info.mBinding.list))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun wrongPasswordShowsServerErrorAndHidesLoading() {
        val app = start()
        val login = openLogin(app)
        submit(app, login.mBinding, "reader", "wrong")
        waitFor(app, "the error snackbar") { snackbar(app) != null }
        // The snackbar text is also the failure message, so a mismatch shows what was actually
        // displayed.
        assertTrue(snackbar(app)!!, snackbar(app)!!.contains("wrong username or password"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // After a failed login the screen stays open for another try.
        assertTrue(login.isVisible)
    }

    @Test
    fun registerTakenNameFailsThenNewAccountIsLoggedInWithEmptyEmail() {
        val app = start()
        app.click(openLogin(app).mBinding.register)
        val reg = screen<MineRegFragment>(app)

        submit(app, reg.mBinding, "reader", "anything")
        waitFor(app, "the error snackbar") { snackbar(app) != null }
        assertTrue(snackbar(app)!!, snackbar(app)!!.contains("username already taken: reader"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // The same register screen takes a second submit without being reopened.
        submit(app, reg.mBinding, "neo", "matrix1")
        waitFor(app, "register and login screens closed") {
            app.activity.supportFragmentManager.fragments.none { it is MineRegFragment || it is MineLoginFragment }
        }
        assertEquals("Registered and logged in", ShadowToast.getTextOfLatestToast())

        val sheet = openSheet(app)
        assertEquals(app.activity.getString(R.string.user_nickname, "neo"), sheet.mBinding.name.text.toString())
        app.click(row(app, sheet.mBinding.list, 0))
        val info = screen<MineUpdateInfoFragment>(app)
        waitFor(app, "the server's account info") { info.skipUpdate }
        // The account was registered without an email, so row 2 shows the app's fixed placeholder
        // text.
        assertEquals(rowText(2, "\u6682\u65e0"), rows(app, info.mBinding.list)[2])
    }

    @Test
    fun storedLoginWithRejectedTokenShowsServerError() {
        // A login kept from an earlier run whose token the server no longer knows: the stored
        // token signs the account-info request, and the server's refusal is shown.
        runBlocking {
            // The server does not know this token. The JSON is written with the Moshi adapter the
            // app reads with, before start(), so the launched app finds it.
            val stale = MineLoginResultsOkResp("stale", "Old Name", "", "", 0, "2020-01-01T00:00:00")
            BaseApplication.instance.dataStore.edit {
                it[LoginResultLocalKey] = JsonHolder.moshi.adapter(MineLoginResultsOkResp::class.java).toJson(stale)
            }
        }
        val app = start()
        val sheet = openSheet(app)
        assertEquals(app.activity.getString(R.string.user_nickname, "Old Name"), sheet.mBinding.name.text.toString())
        app.click(row(app, sheet.mBinding.list, 0))
        waitFor(app, "the error snackbar") { snackbar(app) != null }
        assertTrue(snackbar(app)!!, snackbar(app)!!.contains("login required"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun avatarOpensAndBackPopsIt() {
        val app = start()
        app.click(openSheet(app).mBinding.icon)
        val icon = screen<MineIconFragment>(app)
        // A guest's avatar screen hides its hint.
        waitFor(app, "a guest's hint hidden") { icon.mBinding.hint.visibility == View.GONE }
        app.activity.onBackPressedDispatcher.onBackPressed()
        waitFor(app, "the avatar screen popped") { app.activity.supportFragmentManager.fragments.none { it is MineIconFragment } }
        // No back stack entry remains, so the single back press fully undid the avatar screen.
        assertEquals(0, app.activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun logoutClearsStoredLoginAndGuestAfterRestart() {
        val app = start()
        logIn(app, "mika", "hunter22")
        val sheet = openSheet(app)
        app.click(sheet.mBinding.logout)
        // Logging out dismisses the sheet.
        waitFor(app, "the sheet closed") { !sheet.isAdded }
        assertNull(runBlocking { BaseApplication.instance.dataStore.data.first()[LoginResultLocalKey] })
        // Both the persisted login and the in-memory token are cleared.
        assertEquals("", TokenHolder.token)

        // Destroying the activity and building a new one acts as a restart. The server and hosts
        // set by start() stay in place, and replacing controller lets tearDown stop the new
        // activity.
        app.controller.pause().stop().destroy()
        app.controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        app.idle()
        val again = openSheet(app)
        assertEquals(app.activity.getString(R.string.mine_guest), again.mBinding.name.text.toString())
        assertEquals(View.GONE, again.mBinding.logout.visibility)
        assertEquals(app.activity.getString(R.string.mine_login), row(app, again.mBinding.list, 0).text.toString())
    }

    /**
     * Records the driver in the field so tearDown stops it even when an assertion fails.
     */
    private fun start(): AppDriver = AppDriver().start().also { app = it }

    /**
     * Uses AppDriver's 30-second default timeout and no extra state in the failure message.
     */
    private fun waitFor(app: AppDriver, what: String, condition: () -> Boolean) = app.waitFor(what, condition = condition)

    /** Opens the user sheet the way the home toolbar's avatar does. */
    private fun openSheet(app: AppDriver): MineBottomSheetFragment {
        // The home avatar shows this sheet (HomeScreensTest); it is shown here the same way.
        val sheet = MineBottomSheetFragment()
        sheet.show(app.activity.supportFragmentManager, "mine")
        // A non-null view means the sheet's view has been created, so mBinding can be read.
        waitFor(app, "the user sheet") { sheet.view != null }
        return sheet
    }

    /** The account screen of type [T] once it is open over the container. */
    private inline fun <reified T : androidx.fragment.app.Fragment> screen(app: AppDriver): T {
        // topFragment is the last visible fragment. The class name labels the timeout message.
        waitFor(app, "${T::class.simpleName}") { app.topFragment() is T }
        return app.topFragment() as T
    }

    private fun openLogin(app: AppDriver): MineLoginFragment {
        val sheet = openSheet(app)
        // For a guest, row 0 opens the login screen.
        app.click(row(app, sheet.mBinding.list, 0))
        return screen<MineLoginFragment>(app)
    }

    private fun logIn(app: AppDriver, username: String, password: String) {
        submit(app, openLogin(app).mBinding, username, password)
        // This waits for success only: with wrong credentials the screen stays open and the wait
        // fails after its timeout.
        waitFor(app, "the login screen closed") {
            app.activity.supportFragmentManager.fragments.none { it is MineLoginFragment }
        }
    }

    /**
     * Serves both the login and register screens, which share the LoginBinding type.
     */
    private fun submit(app: AppDriver, binding: LoginBinding, username: String, password: String) {
        binding.username.setText(username)
        binding.password.setText(password)
        // click first advances the clock by 600 ms, so repeated submits are not dropped by the
        // click throttle.
        app.click(binding.login)
    }

    private fun row(app: AppDriver, list: RecyclerView, i: Int): TextView {
        // The width is exactly 1080 and the height at most 1920, so only rows that fit in 1920 px
        // get a view holder; for any other row the !! below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        app.idle()
        return list.findViewHolderForAdapterPosition(i)!!.itemView as TextView
    }

    /**
     * Reads every adapter position in order, with a fresh measure and layout for each row.
     */
    private fun rows(app: AppDriver, list: RecyclerView): List<String> =
        (0 until list.adapter!!.itemCount).map { row(app, list, it).text.toString() }

    private fun rowText(i: Int, value: String): String {
        val res = BaseApplication.instance
        return when (i) {
            0 -> res.getString(R.string.user_created, value)
            // Index 2 and above all use the email format, which the info list needs only for its
            // third row.
            1 -> res.getString(R.string.user_downloads, value)
            else -> res.getString(R.string.user_email, value)
        }
    }

    /** The text of the snackbar shown on the activity, or null. */
    private fun snackbar(app: AppDriver): String? =
        app.activity.window.decorView
            .findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}
