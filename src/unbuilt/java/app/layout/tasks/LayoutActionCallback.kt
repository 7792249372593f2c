/*
 * Uses kind to pick one of three actions for the given argument: tag a Message, store a string
 * list, or position a companion view.
 */
package app.layout.tasks

import android.os.Message
import com.mivatia.mangax.ui.text.AttrTextLayout
import com.mivatia.mangax.ui.text.AttrTextView

class LayoutActionCallback(
    val layout: AttrTextLayout,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val layout = this.layout
        val kind = this.kind
        val p1v = p1
        when (kind) {
            0 -> {
                val msg = p1v as Message
                // The what code is the layout's hash plus 30, so a hash of 100 gives 130.
                msg.what = layout.hashCode() + 30
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1v as List<String>
                // The list is kept only while attached; an empty list is stored but skips both
                // refresh calls.
                if (layout.isAttachedToWindow == true) {
                    layout.textList = list
                    if (!list.isEmpty()) {
                        AttrTextLayout.refreshExclusionsList(layout)
                        AttrTextLayout.condenseLeadingSpaceList(layout)
                    }
                }
            }
            else -> {
                val view = p1v as AttrTextView
                layout.positionCompanion(view)
            }
        }
    }
}
