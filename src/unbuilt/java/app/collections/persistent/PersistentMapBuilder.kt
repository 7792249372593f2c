/*
 * Mutable builder over a persistent trie map that starts from a base map's root and size and edits
 * its own root. It passes itself into node operations so they can record targetValue and change
 * the size through updateSize, which also bumps operationCount.
 */
package app.collections.persistent

import app.collections.internal.DeltaCounter
import com.google.common.reflect.z_2

internal open class PersistentMapBuilder(private var base: PersistentMap) : AbstractMutableMap<Any?, Any?>(), MutableMapLike {
    internal var root: PersistentNode = base.node
    private var currentSize = base.size

    final override val size: Int get() = currentSize
    internal var operationCount = 0
    internal var ownership = z_2(12)

    final override val keys: MutableSet<Any?> get() = PersistentMapView(0, this)
    final override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>> get() = PersistentMapView(1, this)
    final override val values: MutableCollection<Any?> get() = PersistentMapValues(this)

    override fun build(): PersistentMap {
        // With an unchanged root, the same base instance is returned; otherwise a fresh ownership
        // value and a new map are created.
        if (root !== base.node) {
            ownership = z_2(12)
            base = PersistentMap(root, size)
        }
        return base
    }

    final override fun clear() {
        root = PersistentNode.EMPTY
        updateSize(0)
    }

    override fun containsKey(key: Any?): Boolean {
        return root.containsKey(key.hashCode(), 0, key)
    }

    override fun get(key: Any?): Any? {
        return root.get(key.hashCode(), 0, key)
    }

    internal fun updateSize(newSize: Int) {
        currentSize = newSize
        operationCount += 1
    }

    internal var targetValue: Any? = null

    final override fun put(key: Any?, value: Any?): Any? {
        // Cleared first so the result stays null unless the node records a previous value during
        // the put.
        targetValue = null
        root = root.put(key.hashCode(), key, value, 0, this)
        return targetValue
    }

    final override fun putAll(from: Map<out Any?, Any?>) {
        val persistentMap: PersistentMap? = when (from) {
            is PersistentMap -> from
            is PersistentMapBuilder -> from.build()
            else -> null
        }
        if (persistentMap != null) {
            val deltaCounter = DeltaCounter()
            deltaCounter.count = 0
            val oldSize = size
            root = root.putAll(persistentMap.node, 0, deltaCounter, this)
            // The merge counts keys present in both maps, for example 3 existing plus 4 incoming
            // with 1 shared gives 3 + 4 - 1 = 6.
            val newSize = (persistentMap.size + oldSize - deltaCounter.count)
            if (oldSize != newSize) updateSize(newSize)
        } else {
            super.putAll(from)
        }
    }

    override fun remove(key: Any?): Any? {
        targetValue = null
        // A null result from the node means the trie became empty, so the shared EMPTY node takes
        // its place.
        root = root.remove(key.hashCode(), key, 0, this) ?: PersistentNode.EMPTY
        return targetValue
    }

    final override fun remove(key: Any?, value: Any?): Boolean {
        val oldSize = size
        root = root.removeEntry(key.hashCode(), key, value, 0, this) ?: PersistentNode.EMPTY
        // Success is seen only as a size change, which the node reports through updateSize.
        return oldSize != size
    }
}
