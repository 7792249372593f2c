/*
 * Supplies graph neighbors for projection nodes. The neighbors of a node are the original forms of
 * the nodes it overrides, in the order the collection iterates them.
 */
package app.tree;

import app.collections.ArrayHelpers;
import app.descriptors.ProjectionNode;
import app.graph.NeighborProvider;
import app.types.TypeProjectionLike;

import java.util.ArrayList;
import java.util.Collection;

public final class ChildrenExtractor implements NeighborProvider {

	public static final ChildrenExtractor instance = new ChildrenExtractor();

	@Override
	public final Iterable neighborsOf(Object point) {
		// The point must also be a ProjectionNode; anything else fails with ClassCastException.
		TypeProjectionLike projection = (TypeProjectionLike) point;
		int marker = TreeInit.marker;
		Collection collection = ((ProjectionNode) projection).getOverridden();
		// The list is presized from ArrayHelpers.sizeOrDefault, and an empty overridden collection
		// yields an empty list.
		ArrayList list = new ArrayList<>(ArrayHelpers.sizeOrDefault(collection));
		for (Object item : collection) {
			list.add(((ProjectionNode) item).getOriginal());
		}
		return list;
	}
}
