package oracle.sysman.as.wlsc.model.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A node of a tree shown as a table; parent and child links are set through addChild, and the
 * unique ID and index are derived from the parent's at that moment.
 */
public class TableNode {

	/** Parent node */
	private TableNode parentNode = null;

	/** group of Child nodes */
	private Collection<TableNode> childNodes = new ArrayList<TableNode>();

	/** Node name */
	private String name = null;

	/** Determines whether node is expanded */
	private boolean isExpanded = false;

	/** Flag to indicate as parent */
	private boolean isParent = false;

	/** Node data */
	private Object nodeData = null;

	/** flag to indicate the existence of child node */
	private boolean hasChildren = false;

	/**
	 * Depth-like counter set by addChild as the parent's index plus one more than the child's own
	 * current value.
	 */
	private int index = 0;

	/** Unique ID for each node */
	private String uniqueId = "ROOT";

	/** sequence ID of node */
	private int sequenceId = 0;

	/** icon Path */
	private String iconPath = "";

	/** flag to indicate node/row is selectable */
	private boolean selectable = true;

	/** Icon Label ID */
	private String iconLabelId = null;

	private String iconLabel = null;

	/** sort direction - default no sorting */
	private String sortDirection = SORT_UNSPECIFIED;

	/** no Sort - default */
	public static String SORT_UNSPECIFIED = "0";
	/** ascending */
	public static String SORT_ASCENDING = "1";
	/** descending */
	public static String SORT_DESCENDING = "2";


	public TableNode(String name) {
		this.name = name;
	}
	
	public TableNode(String name, Object nodeData){
		this.nodeData = nodeData;
		this.name = name;
	}
	
	public TableNode (String name, Object nodeData, String iconPath){
		this.name = name;
		this.nodeData = nodeData;
		this.iconPath = iconPath;
	}


	/**
	 * @return the parentNode
	 */
	public TableNode getParentNode() {
		return parentNode;
	}

	/**
	 * @param parentNode
	 *            the parentNode to set
	 */
	public void setParentNode(TableNode parentNode) {
		this.parentNode = parentNode;
	}

	/**
	 * @return the childNodes
	 */
	public Collection<TableNode> getChildNodes() {
		// Returns the live collection, so changes made through it bypass addChild and leave index,
		// ID and parent unset.
		return childNodes;
	}

	/**
	 * @param childNodes
	 *            the childNodes to set
	 */
	public void setChildNodes(Collection<TableNode> childNodes) {
		this.childNodes = childNodes;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the isExpanded
	 */
	public boolean isExpanded() {
		return isExpanded;
	}

	/**
	 * @param isExpanded
	 *            the isExpanded to set
	 */
	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	/**
	 * Adds the child, links it back to this node and derives its index and unique ID; the order
	 * matters because the ID uses the child count after the add.
	 */
	public TableNode addChild(TableNode child) {

		getChildNodes().add(child);
		// For a fresh child under a root, index goes from 0 to 1 + 0 = 1; adding the same child
		// again increments it further.
		child.index = (++child.index + index);
		child.setParentNode(this);
		// The suffix is the child count after adding, so the first child of the root gets
		// "ROOTCHILDNODE1", the second "ROOTCHILDNODE2"; IDs assigned before a child is removed
		// can repeat later.
		child.uniqueId = child.getParentNode().uniqueId + "CHILDNODE" + (child.getParentNode().getChildNodes().size() * 1);
		// Set here so callers need not track children themselves; nothing in this class clears it.
		this.setHasChildren(true);

		return child;

	}
	
	

	/**
	 * @return the isParent
	 */
	public boolean isParent() {
		return isParent;
	}

	/**
	 * @param isParent
	 *            the isParent to set
	 */
	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}

	/**
	 * @return the nodeData
	 */
	public Object getNodeData() {
		return nodeData;
	}

	/**
	 * @param nodeData
	 *            the nodeData to set
	 */
	public void setNodeData(Object nodeData) {
		this.nodeData = nodeData;
	}

	/**
	 * @return the hasChildren
	 */
	public boolean isHasChildren() {
		return hasChildren;
	}

	/**
	 * @param hasChildren
	 *            the hasChildren to set
	 */
	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return the uniqueId
	 */
	public String getUniqueId() {
		return uniqueId;
	}

	/**
	 * @param uniqueId
	 *            the uniqueId to set
	 */
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * @return the sequenceId
	 */
	public int getSequenceId() {
		return sequenceId;
	}

	/**
	 * @param sequenceId
	 *            the sequenceId to set
	 */
	public void setSequenceId(int sequenceId) {
		this.sequenceId = sequenceId;
	}

	/**
	 * @return the iconPath
	 */
	public String getIconPath() {
		return iconPath;
	}

	/**
	 * @param iconPath
	 *            the iconPath to set
	 */
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	/**
	 * @return the selectable
	 */
	public boolean isSelectable() {
		return selectable;
	}

	/**
	 * @param selectable
	 *            the selectable to set
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/**
	 * @return the iconLabelId
	 */
	public String getIconLabelId() {
		return iconLabelId;
	}

	/**
	 * @param iconLabelId
	 *            the iconLabelId to set
	 */
	public void setIconLabelId(String iconLabelId) {
		this.iconLabelId = iconLabelId;
	}

	/**
	 * @return the iconLabel
	 */
	public String getIconLabel() {
		return iconLabel;
	}

	/**
	 * @param iconLabel
	 *            the iconLabel to set
	 */
	public void setIconLabel(String iconLabel) {
		this.iconLabel = iconLabel;
	}

	/**
	 * @return the sortDirection
	 */
	public String getSortDirection() {
		return sortDirection;
	}

	/**
	 * @param sortDirection
	 *            the sortDirection to set
	 */
	public void setSortDirection(String sortDirection) {
		this.sortDirection = sortDirection;
	}

}
