/*
 * Holds the root node of a tree of nodes of type N. The node list it hands out contains only that
 * root.
 */
package oracle.sysman.emas.sdk.model;

import java.util.concurrent.CopyOnWriteArrayList;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class Tree<N> {

	public void setRoot(N aRoot) {
		// A null root is reported through the logger's assertLog check.
		_LOGGER.assertLog(aRoot != null, "Null Root not allowed.");
		root = aRoot;
	}
	public N getRoot() {
		return root;
	}
	
	public CopyOnWriteArrayList<N> getTreeNodeList() {
		_LOGGER.assertLog(root != null, "Root node not initialized.");
		// A new list is built on each call, so adding to it does not change the tree or later
		// results.
		CopyOnWriteArrayList<N> treeNodeList =new CopyOnWriteArrayList<N>();
		treeNodeList.add(root);
		return treeNodeList;
	}

	protected N root;

	private static LoggerWrapper _LOGGER = LoggerWrapper.getLogger(Tree.class);
}
