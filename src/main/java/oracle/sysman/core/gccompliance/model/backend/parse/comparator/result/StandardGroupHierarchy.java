/*
 * Pairs a standard-group hierarchy node with its StandardGroupCompareResult, plus child
 * hierarchies and the chain of node infos from the root. The node and the result default to fresh
 * empty objects, so their getters return non-null values until a setter replaces them.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.LinkedHashSet;
import java.util.Set;

public class StandardGroupHierarchy<T> {
	private StandardGroupHierarchyNode<StandardGroupHierarchy> hierarchyNode = new StandardGroupHierarchyNode<StandardGroupHierarchy>();
	private StandardGroupCompareResult standardGroupCompareResult = new StandardGroupCompareResult();
	/**
	 * Package-private LinkedHashSet fields, so the order of children and of the root-to-node path
	 * follows insertion.
	 */
	Set<StandardGroupHierarchy<T>> srChildren = new LinkedHashSet<>();
	Set<NodeInfo> pathFromRoot = new LinkedHashSet<>();
	
	public StandardGroupHierarchyNode<StandardGroupHierarchy> getHierarchyNode() {
		return hierarchyNode;
	}

	public void setHierarchyNode(StandardGroupHierarchyNode<StandardGroupHierarchy> hierarchyNode) {
		this.hierarchyNode = hierarchyNode;
	}

	public StandardGroupCompareResult getStandardGroupCompareResult() {
		return standardGroupCompareResult;
	}

	public void setStandardGroupCompareResult(StandardGroupCompareResult standardGroupCompareResult) {
		this.standardGroupCompareResult = standardGroupCompareResult;
	}

	public Set<NodeInfo> getPathFromRoot() {
		return pathFromRoot;
	}

	public void setPathFromRoot(Set<NodeInfo> pathFromRoot) {
		this.pathFromRoot = pathFromRoot;
	}

	@Override
	public String toString() {
		// Prints the node and the children recursively, so the string grows with the subtree; a
		// hierarchy that contains itself would recurse without end.
		return "StandardGroupHierarchy [hierarchyNode=" + hierarchyNode + ", standardGroupCompareResult="
				+ standardGroupCompareResult + ", srChildren=" + srChildren + ", pathFromRoot=" + pathFromRoot + "]";
	}
}
