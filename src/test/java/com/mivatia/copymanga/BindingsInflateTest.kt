/*
 * Inflates each screen binding once into an AppCompatActivity that uses the app theme. For each,
 * the test requires a non-null root and one named child view.
 */
package com.mivatia.copymanga

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import launcher.HostRunner
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Each binding written for the screens inflates its layout in a themed activity: the root and one
 * of its views are there (a layout that fails to inflate, or lacks an id, throws here).
 */
@RunWith(HostRunner::class)
class BindingsInflateTest {
    @Test
    fun everyScreenBindingInflates() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() creates the activity, so layouts that need theme
        // attributes can resolve them.
        controller.get().setTheme(R.style.Theme_App)
        val activity = controller.setup().get()
        val inflater = LayoutInflater.from(activity)
        // Each entry pairs a label with a lambda that inflates one binding and returns its root
        // and one view. The label goes into the assert messages.
        val inflates: List<Pair<String, (LayoutInflater) -> Pair<View?, Any?>>> = listOf(
            "AnimeActivityBinding" to { i -> anime.AnimeActivityBinding.inflate(i).let { it.root to it.playerView } },
            "DialogTextBinding" to { i -> binding.DialogTextBinding.inflate(i).let { it.root to it.textDescription } },
            "InfoBinding" to { i -> bookbinding.InfoBinding.inflate(i).let { it.root to it.chapterList } },
            "LoadingBinding" to { i -> bookbinding.LoadingBinding.inflate(i).let { it.root to it.progressText } },
            "HomeBinding" to { i -> homebinding.HomeBinding.inflate(i).let { it.root to it.toolbar } },
            "ContainerBinding" to { i -> mainbinding.ContainerBinding.inflate(i).let { it.root to it.viewPager } },
            "ImageBinding" to { i -> mainbinding.ImageBinding.inflate(i).let { it.root to it.image } },
            "StyleableBinding" to { i -> mainbinding.StyleableBinding.inflate(i).let { it.root to it.list } },
            "UpdateHistoryBinding" to { i -> mainbinding.UpdateHistoryBinding.inflate(i).let { it.root to it.refresh } },
            "BottomSheetBinding" to { i -> minebinding.BottomSheetBinding.inflate(i).let { it.root to it.logout } },
            "IconBinding" to { i -> minebinding.IconBinding.inflate(i).let { it.root to it.hint } },
            "LoginBinding" to { i -> minebinding.LoginBinding.inflate(i).let { it.root to it.rootView } },
            "UpdateInfoBinding" to { i -> minebinding.UpdateInfoBinding.inflate(i).let { it.root to it.list } },
            "binding2.ContainerBinding" to { i -> app.binding2.ContainerBinding.inflate(i).let { it.root to it.rootView } },
            "binding2.SettingsBinding" to { i -> app.binding2.SettingsBinding.inflate(i).let { it.root to it.rootView } },
        )
        // A throwing inflate ends the loop at that binding, so the entries after it are not tried.
        for ((name, inflate) in inflates) {
            val (root, view) = inflate(inflater)
            assertNotNull("$name root", root)
            assertNotNull("$name view", view)
        }
    }
}
