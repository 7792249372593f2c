/*
 * A predicate over reader items that passes only those whose content is a TextContent.
 */
package app.layout.filter

import content.TextContent
import model.ItemType
import model.ReaderItemBase

object ContentFilter : (ReaderItemBase) -> Boolean {
    override fun invoke(it: ReaderItemBase): Boolean {
        val item: ItemType = it
        return item.getContent() is TextContent
    }
}
