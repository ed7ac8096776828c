package oracle.sysman.core.sec.costcenter.beans;

/**
 * Tree of organizational entity nodes.
 */
public class OrgEntityTree<T> {
	/**
	 * Description of the property root.
	 */
	private OrgEntityNode root;

	/**
	 * The constructor.
	 */
	public OrgEntityTree() {
	}

	/**
	 * The constructor.
	 */
	public OrgEntityTree(OrgEntityNode root) {
		this.root = root;
	}

	/**
	 * @param root
	 *            root to set 
	 */
	public void setRoot(OrgEntityNode root) {
		this.root = root;
	}

	/**
	 * Getter of the property <tt>root</tt>.
	 */
	public OrgEntityNode getRoot() {
		return root;
	}

	/**
	 * Adds the child under the given parent, starting at the tree root.
	 */
	public OrgEntityNode addOrgEntityNode(OrgEntityNode child,
			OrgEntityNode parent) {
		return addOrgEntityNode(child, parent, this.root);
	}

	/**
	 * Adds the child under the given parent, searching from the given node.
	 */
	public OrgEntityNode addOrgEntityNode(OrgEntityNode child,
			OrgEntityNode parent, OrgEntityNode root) {
		// Only an empty starting node makes the child the root, whatever parent was passed.
		if (root == null) { // this _is_ a root
			child.parent = null;
			this.root = child;
			return child;
		}
		// Parents are matched by identity, not by name.
		if (parent == root) {
			if (!root.children.contains(child))
				root.children.add(child);
			return child;
		}
		for (int i = 0; i < root.children.size(); i++) {
			OrgEntityNode pOrgEntityNode = root.children.get(i);
			// Adds under a direct child that is the parent, skipping it if already present.
			if (pOrgEntityNode == parent) {
				if (!pOrgEntityNode.children.contains(child))
					pOrgEntityNode.children.add(child);
				return child;
			}
			// The recursion's result is ignored, so the loop goes on searching the remaining
			// siblings after a deeper match.
			addOrgEntityNode(child, parent, pOrgEntityNode);
		}
		// Returns the child whether or not the parent was found.
		return child;
	}

	/**
	 * Operation getNodeByName.
	 * 
	 * @param entityName
	 */
	public OrgEntityNode getNodeByName(String entityName) {
		if (this.root == null)
			return null;

		// Throws NullPointerException if the root's name is null.
		if (this.root.orgEntityName.equals(entityName))
			return this.root;

		return getNodeByName(entityName, this.root);
	}

	/**
	 * Operation getNodeByName.
	 * 
	 * @param entityName
	 * 
	 * @param t
	 */
	private OrgEntityNode getNodeByName(String entityName, OrgEntityNode t) {
		for (int i = 0; i < t.children.size(); i++) {
			OrgEntityNode pOrgEntityNode = t.children.get(i);
			if (pOrgEntityNode.orgEntityName.equals(entityName))
				return pOrgEntityNode;
			OrgEntityNode found = getNodeByName(entityName, pOrgEntityNode);
			if (found != null)
				return found;
		}
		return null;
	}

}
