/*
 * Abstract base for tree nodes holding a NodeInfo and a child set that is created lazily and kept
 * in insertion order.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class Node<T>
{
	private NodeInfo nodeInfo;
	public Set<Node<T>> children;

	public NodeInfo getNodeInfo()
	{
		return nodeInfo;
	}
	
	public void setNodeInfo(NodeInfo nodeInfo)
	{
		this.nodeInfo = nodeInfo;
	}

	/**
	 * Before any addChild, this returns a fresh empty set that is not stored, so additions to it
	 * are lost; use addChild.
	 */
	public Set<Node<T>> getChildren()
	{
		if (children != null)
		{
			return children;
		}
		else
		{
			return new LinkedHashSet<Node<T>>();
		}
	}
	
	public void setChildren(Set<Node<T>> children)
	{
		this.children = children;
	}
	
	/**
	 * Creates the set on first use, so children stays null until a child is added.
	 */
	public void addChild(Node<T> child)
	{
		if (children == null)
		{
			children = new LinkedHashSet<Node<T>>();
		}
		children.add(child);
	}
}
