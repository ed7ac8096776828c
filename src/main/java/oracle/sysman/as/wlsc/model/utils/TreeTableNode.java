package oracle.sysman.as.wlsc.model.utils;

import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

/**
 * Tree node that keeps its display properties in an inner TableNode and delegates to it.
 */
public class TreeTableNode extends AbstractTreeNode {

	public static String KEY_NODE_DATA = "nodeData";
	public static String KEY_ICON_PATH = "iconPath";

	/** represents a node object */
	private TableNode _tableNode;

	/**
	 * Constructor
	 * 
	 * @param name
	 */
	public TreeTableNode(String name) {
		super(name);
		_tableNode = new TableNode(name);
	}
	
	public TreeTableNode(String name, Object nodeData){
		// Chained constructors replace the inner node each time, so only the last one created,
		// with all arguments, is kept.
		this(name);
		_tableNode = new TableNode(name, nodeData);
	}

	/**
	 * Constructor
	 * 
	 * @param name
	 * @param nodeData
	 * @param iconPath
	 */
	public TreeTableNode(String name, Object nodeData, String iconPath) {
		this(name, nodeData);
		_tableNode = new TableNode(name, nodeData, iconPath);
	}

	/**
	 * @return the nodeData
	 */
	public Object getNodeData() {
		return _tableNode.getNodeData();
	}

	/**
	 * @param nodeData
	 *            the nodeData to set
	 */
	public void setNodeData(Object nodeData) {
		_tableNode.setNodeData(nodeData);
	}

	/**
	 * @return the iconPath
	 */
	public String getIconPath() {
		return _tableNode.getIconPath();
	}

	/**
	 * @param iconPath
	 *            the iconPath to set
	 */
	public void setIconPath(String iconPath) {
		_tableNode.setIconPath(iconPath);
	}

	/**
	 * @return the iconLabel
	 */
	public String getIconLabel() {
		return _tableNode.getIconLabel();
	}

	/**
	 * @param iconLabel
	 *            the iconLabel to set
	 */
	public void setIconLabel(String iconLabel) {
		_tableNode.setIconLabel(iconLabel);
	}

	/**
	 * @return the sortDirection
	 */
	public String getSortDirection() {
		return _tableNode.getSortDirection();
	}

	/**
	 * @param sortDirection
	 *            the sortDirection to set
	 */
	public void setSortDirection(String sortDirection) {
		_tableNode.setSortDirection(sortDirection);
	}

	/**
	 * This method is invoked to display the icon
	 * 
	 * @return whether a non-blank icon path is set
	 */
	public boolean isDisplayIcon() {
		String path = _tableNode.getIconPath();

		// A path of only spaces counts as no icon.
		return path != null && path.trim().length() > 0 ? true : false;
	}

	/**
	 * @return the hasChildren
	 */
	public boolean isHasChildren() {
		return _tableNode.isHasChildren();
	}

	/**
	 * @param hasChildren
	 *            the hasChildren to set
	 */
	public void setHasChildren(boolean hasChildren) {
		_tableNode.setHasChildren(hasChildren);
	}

	/**
	 * @return the selectable
	 */
	public boolean isSelectable() {
		return _tableNode.isSelectable();
	}

	/**
	 * @param selectable
	 *            the selectable to set
	 */
	public void setSelectable(boolean selectable) {
		_tableNode.setSelectable(selectable);
	}
}
