/*
 * Packs many small zero-argument functions into one class: kind picks the branch invoke runs, and
 * captured holds the one object that branch works on, cast to the type it expects. Results include
 * inflated views, a shared flow, a gesture detector and a computed height. Side-effect kinds
 * return Unit after performAction runs. Kinds 12 and 16 to 18 go through insetsController. A
 * captured object of the wrong type fails with ClassCastException at the cast, and an unlisted
 * kind throws IllegalArgumentException.
 */
package app.lambda2

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.mivatia.base.ui.dialog.BaseBindingDialog
import com.mivatia.copymanga.R
import com.mivatia.module_book.ui.adapter.comic.ComicAdapter
import com.mivatia.module_book.ui.adapter.comic.reader.ComicReaderAdapter
import com.mivatia.module_book.ui.fragment.comic.reader.ComicPageHorizontalFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicPageVerticalFragment
import com.mivatia.module_book.ui.fragment.comic.reader.ComicStriptFragment
import com.mivatia.module_book.ui.view.comic.rv.ComicScalingFrame
import com.mivatia.module_home.ui.fragment.SearchComicFragment
import com.mivatia.module_home.ui.fragment.TopicFragment
import com.mivatia.module_main.ui.fragment.ContainerFragment
import com.mivatia.module_main.ui.fragment.ContainerGestureListener

import appcontext.AppContext
import binding.DialogTextBinding
import provider.ValueProvider
import retrofit2.Call
import ui.binding.ListScreenBinding

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * captured is typed Any? so one class serves every kind; each branch assumes the type that belongs
 * to its kind.
 */
class DispatchLambda(val kind: Int, val captured: Any?) :
    Lambda<Any?>(0), () -> Any? {

    fun insetsController(): WindowInsetsControllerCompat {
        return when (kind) {
            12 -> {
                val dialogFragment = captured as BaseBindingDialog
                // Both !! throw if the dialog has not been created yet or binding is null, so this
                // only works while the dialog exists.
                val window = dialogFragment.dialog!!.window!!
                val layout = dialogFragment.binding!!.root
                WindowInsetsControllerCompat(window, layout)
            }

            16 -> {
                val fragment: Fragment = captured as ComicPageHorizontalFragment
                val window = fragment.requireActivity().window
                val decorView = fragment.requireActivity().window.decorView
                WindowInsetsControllerCompat(window, decorView)
            }

            17 -> {
                val fragment: Fragment = captured as ComicPageVerticalFragment
                val window = fragment.requireActivity().window
                val decorView = fragment.requireActivity().window.decorView
                WindowInsetsControllerCompat(window, decorView)
            }

            else -> {
                // Kind 18 lands here, and so would any kind other than 12, 16 or 17, treating
                // captured as a ComicStriptFragment.
                val fragment: Fragment = captured as ComicStriptFragment
                val window = fragment.requireActivity().window
                val decorView = fragment.requireActivity().window.decorView
                WindowInsetsControllerCompat(window, decorView)
            }
        }
    }

    override fun invoke(): Any? {
        return when (kind) {
            1 -> {
                val root = View.inflate(AppContext.context, R.layout.view_root_container, null)
                root as ViewGroup
            }
            // With no replay and one extra buffer slot that drops the oldest value, emits never
            // suspend; a value emitted with no subscribers is lost.
            9 -> MutableSharedFlow<Any?>(
                /* replay = */ 0,
                /* extraBufferCapacity = */ 1,
                /* onBufferOverflow = */ BufferOverflow.DROP_OLDEST
            )
            10 -> {
                // Each Unit branch delegates to performAction and returns Unit explicitly so
                // invoke still yields a value.
                performAction()
                Unit
            }
            11 -> (captured as ValueProvider).value()
            12 -> insetsController()
            13 -> {
                val inflater = captured as LayoutInflater
                val dialogRoot = inflater.inflate(R.layout.dialog_text, null, false)
                // findChildViewById returns null when the id is missing, and that null becomes an
                // exception naming the id's resource.
                val descriptionTxt = ViewBindings.findChildViewById<TextView>(dialogRoot, R.id.text_description)
                    ?: throw NullPointerException("Missing required view with ID: ${dialogRoot.resources.getResourceName(R.id.text_description)}")
                dialogRoot as ScrollView
                DialogTextBinding(dialogRoot, descriptionTxt)
            }
            14 -> {
                performAction()
                Unit
            }
            // Integer division: a 1920-pixel-high screen gives 640, and 2340 gives 780.
            15 -> (captured as ComicReaderAdapter).context.resources.displayMetrics.heightPixels / 3
            16 -> insetsController()
            17 -> insetsController()
            18 -> insetsController()
            // Returns null if the frame has no children.
            19 -> (captured as ComicScalingFrame).getChildAt(0)
            20 -> {
                performAction()
                Unit
            }
            21 -> {
                performAction()
                Unit
            }
            22 -> {
                val fragment: Fragment = captured as ContainerFragment
                val context = fragment.requireContext()
                val listener = ContainerGestureListener(0, fragment)
                GestureDetector(context, listener)
            }
            else -> throw IllegalArgumentException("Unknown DispatchLambda kind: $kind")
        }
    }

    /** Side-effect actions of the kinds whose result is [Unit]. */
    fun performAction() {
        // Kinds 10, 14 and 20 have their own branches, and every other kind, in practice 21,
        // refreshes the topic list.
        when (kind) {
            10 -> (captured as Call<*>).cancel()
            14 -> (captured as ComicAdapter).refreshData()
            // comicAdapter may be null, in which case nothing is refreshed.
            20 -> (captured as SearchComicFragment).comicAdapter?.refresh()
            else -> ((captured as TopicFragment).binding!! as ListScreenBinding).refreshLayout.autoRefresh()
        }
    }
}
