package app.image

import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.mivatia.module_home.ui.adapter.CardHolder
import com.mivatia.module_home.ui.fragment.NewHomeFragment
import launcher.AppDriver
import launcher.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * Image loading as the home screen runs it from the start: the home page comes back through the
 * MVI loop (ViewStateCollector, TaskDispatcher 9), the rows' cover PNGs come from the stand-in
 * server and are decoded into their ImageViews, and the toolbar icon reaches its view through
 * TaskDispatcher image target 2.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoadingTest {
    private fun find(fm: FragmentManager): NewHomeFragment? =
        fm.fragments.firstNotNullOfOrNull { f: Fragment -> f as? NewHomeFragment ?: find(f.childFragmentManager) }

    @Test
    fun homeCoversAreDecodedIntoTheirRows() {
        val app = AppDriver().start()
        try {
            lateinit var home: NewHomeFragment
            app.waitFor("the home screen") { find(app.activity.supportFragmentManager)?.also { home = it }?.binding != null }
            val binding = home.mBinding
            app.waitFor("the recommended rows") { (binding.recommendList.adapter?.itemCount ?: 0) == 3 }
            val row = binding.recommendList.findViewHolderForAdapterPosition(0) as CardHolder
            assertEquals("Paper Dragon", row.binding.title.text.toString())

            app.waitFor("the cover decoded") { row.binding.icon.drawable is BitmapDrawable }
            val cover = (row.binding.icon.drawable as BitmapDrawable).bitmap
            // The placeholder is 64x96: one solid shape in the middle on a darker background.
            assertEquals(64f / 96f, cover.width.toFloat() / cover.height, 0.05f)
            assertNotEquals(cover.getPixel(1, 1), cover.getPixel(cover.width / 2, cover.height / 2))

            app.waitFor("the toolbar icon") { binding.toolbar.navigationIcon != null }
            assertNotNull(binding.toolbar.navigationIcon)
        } finally {
            app.stop()
        }
    }
}
