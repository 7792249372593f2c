/*
 * Walks a trie depth-first with a fixed array of path entries, one per level, to yield entry data.
 * The constructor loads the root into path[0] and advances to the first level holding data. next()
 * reads from that level and advances again, and hasNext() reports whether any data remains.
 */
package app.collections.persistent

import java.util.NoSuchElementException

internal abstract class TrieNodeIterator(root: PersistentNode, private val path: Array<PathEntry>) : Iterator<Any?> {
    private var hasMore: Boolean
    private var index: Int

    init {
        // initialize the first path entry with the root's entries
        val buffer = root.buffer
        val firstNodeCount = root.bitmap.countOneBits()
        hasMore = true
        // A bitmap with 3 set bits gives a data section of 6 slots, two per entry, and child nodes
        // follow it in the buffer.
        path[0].reset(firstNodeCount * 2, 0, buffer)
        index = 0
        moveToNextTerminalNode()
    }

    fun moveToNextTerminalNode() {
        var i = index
        val current = path[i]
        // the current entry still has data left
        if (current.index < current.size) {
            return
        }
        // Climbs upward: a level with neither data nor an unvisited child moves its parent's index
        // past it and is reset to an empty buffer.
        while (i > -1) {
            // find node to explore
            var pathIndex = seekLeaf(i)
            if (pathIndex == -1) {
                val entry = path[i]
                if (entry.index < entry.buffer.size) {
                    entry.index++
                    pathIndex = seekLeaf(i)
                }
            }

            if (pathIndex != -1) {
                index = pathIndex
                return
            }

            if (i > 0) {
                path[i - 1].index++
            }
            path[i].reset(0, 0, PersistentNode.EMPTY.buffer)
            i--
        }
        hasMore = false
    }

    fun seekLeaf(index: Int): Int {
        val entry = path[index]
        if (entry.index < entry.size)
            return index

        // Positions past the data section hold child nodes, so the child is loaded into the next
        // level and searched recursively, giving the level with data or -1.
        return if (entry.index < entry.buffer.size) {
            val node = entry.buffer[entry.index] as PersistentNode
            if (index == 6) {
                // at the deepest level the whole buffer holds entry data
                path[index + 1].reset(node.buffer.size, 0, node.buffer)
            } else {
                path[index + 1].reset(node.bitmap.countOneBits() * 2, 0, node.buffer)
            }

            seekLeaf(index + 1)
        } else {
            -1
        }
    }

    final override fun hasNext(): Boolean {
        return hasMore
    }

    override fun next(): Any? {
        if (!hasMore)
            throw NoSuchElementException()

        val res = path[index].next()
        moveToNextTerminalNode()
        return res
    }
}
