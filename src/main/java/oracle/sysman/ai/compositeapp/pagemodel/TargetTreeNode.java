package oracle.sysman.ai.compositeapp.pagemodel;

import java.util.Objects;

import oracle.sysman.emInternalSDK.core.patch.util.TreeNode;

/**
 * Composite application target tree node, built on the TreeNode data
 * structure.
 * 
 */
@SuppressWarnings("serial")
public class TargetTreeNode extends TreeNode {

	/**
	 * This is a view-scoped key, so each page view gets its own instance of the node under this
	 * name.
	 */
	public static final String BEAN_NAME = "viewScope."
			+ "emai_pagemodel_compositeapp_TargetTreeNode";

	/**
	 * Name of the Target
	 */
	private String target_name;

	/**
	 * Type of the Target
	 */
	private String target_type;

	/**
	 * Display Name of the Target
	 */
	private String target_display_name;

	/**
	 * Display Name of the Target Type
	 */
	private String type_display_name;

	/**
	 * Status of this target.
	 */
	private String status;
	
	/**
	 * Flag to indicate a type node.
	 */
	private boolean typeNode = false;

	/**
	 * Constructor for the Target Tree Node. Create a node with
	 * target_name and target_type. Name of the node will be target_name.
	 * 
	 * @param target_name
	 * @param target_type
	 * @param theParent
	 */
	public TargetTreeNode(String target_name, String target_type,
			TargetTreeNode theParent) {
		// The name passed to TreeNode is the raw target name, so it is what the tree shows and
		// labels this node by.
		super(theParent, target_name);
		this.target_name = target_name;
		this.target_type = target_type;
	}

	/**
	 * Constructor for the Target Tree Node. Create a node with
	 * target_name and target_type. Name of the node will be display_name.
	 * 
	 * @param target_name
	 * @param target_type
	 * @param display_name
	 * @param typeDisplayName
	 * @param status
	 * @param theParent
	 */
	public TargetTreeNode(String target_name, String target_type,
			String display_name, String typeDisplayName, String status,
			TargetTreeNode theParent) {
		// The name passed to TreeNode is the display name rather than the target name, so the tree
		// shows display_name while equality still uses target_name and target_type.
		super(theParent, display_name);
		this.target_name = target_name;
		this.target_type = target_type;
		this.target_display_name = display_name;
		this.type_display_name = typeDisplayName;
		this.status = status;
	}

	/**
	 * Set the Target Name.
	 * 
	 * @param target_name
	 */
	public void setTarget_name(String target_name) {
		this.target_name = target_name;
	}

	/**
	 * Returns Target Name
	 * 
	 * @return : Name of the Target
	 */
	public String getTarget_name() {
		return target_name;
	}

	/**
	 * Set the Target Type
	 * 
	 * @param target_type
	 */
	public void setTarget_type(String target_type) {
		this.target_type = target_type;
	}

	/**
	 * Returns Target Type
	 * 
	 * @return : Type of the Target
	 */
	public String getTarget_type() {
		return target_type;
	}

	/**
	 * Set target Display Name
	 * 
	 * @param target_display_name
	 */
	public void setTarget_display_name(String target_display_name) {
		this.target_display_name = target_display_name;
	}

	/**
	 * Returns Target Display Name, or the Type Display Name for a type node.
	 */
	public String getTarget_display_name() {
		// A type node stands for a whole target type, so its label is the type display name.
		if (this.typeNode) {
			return this.type_display_name;
		}
		return this.target_display_name;
	}

	/**
	 * Set the Type Display Name
	 * 
	 * @param type_display_name
	 */
	public void setType_display_name(String type_display_name) {
		this.type_display_name = type_display_name;
	}

	/**
	 * Get the Type Display Name, or null for a type node.
	 */
	public String getType_display_name() {
		// This returns null for a type node because its type display name is already returned as
		// its label by getTarget_display_name.
		if (this.typeNode) {
			return null;
		}
		return this.type_display_name;
	}

	/**
	 * Set the Status for this Target.
	 * 
	 * @param status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns Status of this Target.
	 */
	public String getStatus() {
		return this.status;
	}

	/**
	 * Targets equality.
	 */
	public boolean equals(Object obj) {
		// Two nodes are equal when target name and target type match, even if one or both are
		// null. Display names, status, the type-node flag and the tree position are ignored, so a
		// type node and a target node with the same name and type compare equal.
		if (obj instanceof TargetTreeNode) {
			TargetTreeNode tn = (TargetTreeNode) obj;
			if (Objects.equals(tn.getTarget_name(), this.getTarget_name())
					&& Objects.equals(tn.getTarget_type(), this.getTarget_type())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hash code consistent with equals.
	 */
	public int hashCode() {
		return Objects.hash(this.getTarget_name(), this.getTarget_type());
	}

	public void setTypeNode(boolean typeNode) {
		this.typeNode = typeNode;
	}

	public boolean isTypeNode() {
		return typeNode;
	}
}
