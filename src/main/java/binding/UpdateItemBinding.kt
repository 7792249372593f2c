package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import app.binding.ViewBinding
import com.mivatia.copymanga.R

/**
 * Views of one update-history item (layout item_update): the version, its time, the changelog and
 * the arrow that expands it; the root is the MotionLayout that collapses and expands the changelog.
 */
class UpdateItemBinding(
    val contentRoot: MotionLayout,
    val versionText: TextView,
    val timeText: TextView,
    val updateUp: ImageView,
    val contentText: TextView
) : ViewBinding {
    override fun getRoot(): View = contentRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UpdateItemBinding {
            val root = inflater.inflate(R.layout.item_update, parent, false) as MotionLayout
            if (attachToParent) parent?.addView(root)
            return UpdateItemBinding(
                root,
                ViewCompat.requireViewById(root, R.id.version_text),
                ViewCompat.requireViewById(root, R.id.time_text),
                ViewCompat.requireViewById(root, R.id.update_up),
                ViewCompat.requireViewById(root, R.id.content_text)
            )
        }
    }
}
