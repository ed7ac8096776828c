/*
 * Holds a named node with a parent of type N and a thread-safe list of child nodes. Null names,
 * parents, lists and children are checked through the logger's assertLog before they are stored.
 */
package oracle.sysman.emas.sdk.model;

import java.util.concurrent.CopyOnWriteArrayList;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class TreeNode<N> {

	/**
	 * The parent is set, then the name, then a fresh empty child list. This replaces any list
	 * given earlier to setNodeList.
	 */
	public void initializeData(N aParent, String aName) {
		setParent(aParent);
		setName(aName);
		nodeList = new CopyOnWriteArrayList<N>();
	}
	public void setName(String aName) {
		_LOGGER.assertLog(aName != null, "Null Node name not allowed.");
		name = aName;
	}
	public String getName() {
		return name;
	}
	public void setNodeList(CopyOnWriteArrayList<N> aNodeList) {
		_LOGGER.assertLog(aNodeList != null, "Null Node list not allowed.");
		nodeList = aNodeList;
	}
	public CopyOnWriteArrayList<N> getNodeList() {
		return nodeList;
	}
	public void setParent(N aParent) {
		_LOGGER.assertLog(aParent != null, "Null Parent not allowed.");
		parent = aParent;		
	}
	public N getParent() {
		return parent;
	}
	/**
	 * The child list must exist first, from initializeData or setNodeList. Otherwise nodeList is
	 * null and add throws a NullPointerException.
	 */
	public void addNode(N aNode) {
		_LOGGER.assertLog(aNode != null, "Null Node not allowed.");
		nodeList.add(aNode);
	}
	
	public N lookup(String aName) {
		return null;
	}
	
	private String name;
	private N parent;
	/**
	 * A CopyOnWriteArrayList lets callers iterate the children while others add to it, because
	 * iteration runs over a snapshot.
	 */
	private CopyOnWriteArrayList<N> nodeList;  
	
	private static LoggerWrapper _LOGGER = LoggerWrapper.getLogger(TreeNode.class);
}
