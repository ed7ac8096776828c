/*
 * Generic tree node pairing a NodeInfo with a CompareResult. It keeps three separate child sets
 * (rulechildren, rfchildren, icschildren) and a recorded path of NodeInfo entries from the root.
 * The getters return the live sets, so callers build the tree by adding to them directly. Every
 * set is a LinkedHashSet, so iteration follows insertion order.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.LinkedHashSet;
import java.util.Set;

public class HierarchyNode<T>
{
	private NodeInfo nodeInfo;

	private CompareResult<T> compareResult;

	/**
	 * HierarchyNode keeps Object's equals and hashCode, so a node added twice is stored once and
	 * distinct nodes with equal NodeInfo are both kept.
	 */
	Set<HierarchyNode<T>> rulechildren = new LinkedHashSet<HierarchyNode<T>>();

	Set<HierarchyNode<T>> rfchildren = new LinkedHashSet<HierarchyNode<T>>();

	Set<HierarchyNode<T>> icschildren = new LinkedHashSet<HierarchyNode<T>>();
	
	/**
	 * Nothing in this class fills it; callers set it or add to the returned set.
	 */
	Set<NodeInfo> pathFromRoot = new LinkedHashSet<NodeInfo>();
	
	
	public Set<NodeInfo> getPathFromRoot() {
		return pathFromRoot;
	}

	public void setPathFromRoot(Set<NodeInfo> pathFromRoot) {
		this.pathFromRoot = pathFromRoot;
	}

	public HierarchyNode()
	{
	
	}

	public HierarchyNode(NodeInfo nodeInfo)
	{
		this.nodeInfo = nodeInfo;

	}

	public CompareResult<T> getCompareResult()
	{
		return compareResult;
	}

	public void setCompareResult(CompareResult<T> compareResult)
	{
		this.compareResult = compareResult;
	}

	public NodeInfo getNodeInfo()
	{
		return nodeInfo;
	}

	public void setNodeInfo(NodeInfo nodeInfo)
	{
		this.nodeInfo = nodeInfo;
	}

	public Set<HierarchyNode<T>> getRulechildren()
	{
		return rulechildren;
	}

	public void setRulechildren(Set<HierarchyNode<T>> rulechildren)
	{
		this.rulechildren = rulechildren;
	}

	public Set<HierarchyNode<T>> getRfchildren()
	{
		return rfchildren;
	}

	public void setRfchildren(Set<HierarchyNode<T>> rfchildren)
	{
		this.rfchildren = rfchildren;
	}

	public Set<HierarchyNode<T>> getIcschildren()
	{
		return icschildren;
	}

	public void setIcschildren(Set<HierarchyNode<T>> icschildren)
	{
		this.icschildren = icschildren;
	}

	public Set<NodeInfo> getPathFromRootNode()
	{
		Set<NodeInfo> roots = new LinkedHashSet<NodeInfo>();

		
		return roots;
	}

	@Override
	public String toString()
	{
		// Children print through their own toString, recursing over the whole subtree;
		// pathFromRoot is left out.
		return "HierarchyNode [nodeInfo=" + nodeInfo + ", compareResult=" + compareResult + ", rulechildren=" + rulechildren
				+ ", rfchildren=" + rfchildren + ", icschildren=" + icschildren + "]";
	}

}
