/*
 * Tree node for a standard-group hierarchy. Each node carries its NodeInfo, an optional
 * CompareResult, and two ordered child sets that keep subgroup children apart from
 * standard-reference children. pathFromRoot holds the node infos leading to this node in insertion
 * order.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.LinkedHashSet;
import java.util.Set;

public class StandardGroupHierarchyNode<T> {	
	private NodeInfo nodeInfo;
	/**
	 * No initializer, so this is null until setCompareResult runs; T is the operation enum type of
	 * that result.
	 */
	private CompareResult<T> compareResult; 
	/**
	 * Both child sets start empty and keep insertion order; a child equal to one already present
	 * is not added twice.
	 */
	private Set<StandardGroupHierarchyNode<T>> subGroupChildren = new LinkedHashSet<StandardGroupHierarchyNode<T>>();
	private Set<StandardGroupHierarchyNode<T>> standardRefChildren = new LinkedHashSet<StandardGroupHierarchyNode<T>>();
	private Set<NodeInfo> pathFromRoot = new LinkedHashSet<>();
	
	public StandardGroupHierarchyNode(){
		
	}
	
	public StandardGroupHierarchyNode(NodeInfo nodeInfo){
		super();
		this.nodeInfo = nodeInfo;
	}
	
	public Set<NodeInfo> getPathFromRoot() {
		return pathFromRoot;
	}

	public void setPathFromRoot(Set<NodeInfo> pathFromRoot) {
		this.pathFromRoot = pathFromRoot;
	}

	public CompareResult<T> getCompareResult() {
		return compareResult;
	}

	public void setCompareResult(CompareResult<T> compareResult) {
		this.compareResult = compareResult;
	}

	public NodeInfo getNodeInfo() {
		return nodeInfo;
	}

	public void setNodeInfo(NodeInfo nodeInfo) {
		this.nodeInfo = nodeInfo;
	}

	public Set<StandardGroupHierarchyNode<T>> getSubGroupChildren() {
		return subGroupChildren;
	}

	public void setSubGroupChildren(Set<StandardGroupHierarchyNode<T>> subGroupChildren) {
		this.subGroupChildren = subGroupChildren;
	}

	public Set<StandardGroupHierarchyNode<T>> getStandardRefChildren() {
		return standardRefChildren;
	}

	public void setStandardRefChildren(Set<StandardGroupHierarchyNode<T>> standardRefChildren) {
		this.standardRefChildren = standardRefChildren;
	}
	
	public Set<NodeInfo> getPathFromRootNode(){
		Set<NodeInfo> roots = new LinkedHashSet<NodeInfo>();
		return roots;
	}

	@Override
	public String toString() {
		// Calls the children's toString recursively, so the output covers the whole subtree; a
		// node that is its own descendant causes unbounded recursion.
		return "StandardGroupHierarchyNode [nodeInfo=" + nodeInfo + ", compareResult=" + compareResult
				+ ", subGroupChildren=" + subGroupChildren + ", standardRefChildren=" + standardRefChildren
				+ ", pathFromRoot=" + pathFromRoot + "]";
	} 
	
}
