/*
 * A generic tree node holding non-null data, a live list of children and a link to its parent,
 * plus a folder flag and target type labels. addChild and setChildren set the parent link as
 * children are attached.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.util.ArrayList;
import java.util.List;

public class Node<T> {

	private T           data;
	private List<Node<T>> children;
	private Node<T>       parent;
	private boolean        folder;
	private String        targetType;
	private String        targetDisplayType;


	public void setTargetDisplayType(String targetDisplayType)
	{
		this.targetDisplayType = targetDisplayType;
	}
	
	public String getTargetDisplayType()
	{
		return this.targetDisplayType;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return this.targetType;
	}


	public void setFolder(boolean folder)
	{
		this.folder = folder;
	}
	
	public boolean isFolder()
	{
		return this.folder;
	}
	
	/**
	 * Null data is rejected here, so equals and hashCode have a value to use.
	 */
	public Node(T data) {
		if (data == null) {
			throw new IllegalArgumentException("Data for Node is null !");
		}

		this.data     = data;
		this.children = new ArrayList<Node<T>>();
	}
	
	/**
	 * Copies only the data reference; children start empty, and parent, folder flag and type
	 * labels are left unset.
	 */
	public Node(Node<T> node) {
		this.data     = node.getData();
		this.children = new ArrayList<Node<T>>();
	}
	

	public void addChild(Node<T> child) {
		if (child != null)
		{
			child.setParent(this);
			this.children.add(child);
		}
	}

	/**
	 * A null or empty list adds nothing, and existing children are kept, not replaced.
	 */
	public void setChildren(List<Node<T>> children) {
		if (children == null || children.isEmpty()) {
			return;
		}

		for (Node<T> child : children) {
			this.addChild(child);
		}
	}

	public void removeChildren() {
		this.children.clear();
	}

	public boolean removeChild(Node<T> child) {
		return this.children.remove(child);
	}

	public T getData() {
		return this.data;
	}


	public Node<T> getParent() {
		return this.parent;
	}

	public void setParent(Node<T> parent) {
		this.parent = parent;
	}

	/**
	 * Returns the internal list, so adding to it directly skips the parent link that addChild
	 * sets.
	 */
	public List<Node<T>> getChildren() {
		return this.children;
	}

	public boolean isLeaf() {
		return (this.children == null || this.children.isEmpty());
	}

	/**
	 * Equality depends on data alone, whatever the children or parent. As a result, removeChild
	 * removes the first child whose data is equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof Node) {
			Node<?> that = (Node<?>)obj;
			return (that.data == null ? false : that.data.equals(this.data)); 
		}

		return false;
	}

	public int hashCode() {
		return (this.data == null ? 31 : this.data.hashCode());
	}


	public String toString() {
		return (this.data != null ? this.data.toString() : "");
	}
}
