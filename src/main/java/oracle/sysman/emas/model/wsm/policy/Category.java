/*
 * Represents a named policy category as a tree node that is always a container. Its children live
 * in an internal SimpleTreeNode that all child methods forward to, and getType returns the
 * category constant from PolicyNode.
 */
package oracle.sysman.emas.model.wsm.policy;

import java.util.List;

import oracle.sysman.emas.model.wsm.SimpleTreeNode;
import oracle.sysman.emas.model.wsm.TreeNode;
import oracle.sysman.emas.model.wsmmt.IContainer;

public class Category implements IContainer, PolicyNode, TreeNode<PolicyNode> {
	private String _name;

	/**
	 * A new child store is created for each instance, so two categories never share a child list
	 * through this field.
	 */
	private TreeNode<PolicyNode> m_treeNode  = new SimpleTreeNode<PolicyNode>() ;
	
	/**
	 * The no-argument constructor leaves the name null until setName is called.
	 */
	public Category() {
	}
	
	public Category(String name) {
		this._name = name;
	}
	@Override
	public boolean isContainer() {
		return true;
	}

	@Override
	public String getType() {
		return PolicyNode.NODE_TYPE_CATEGORY;
	}

	@Override
	public String getName() {
		return this._name;
	}

	public void setName (String name) {
		_name = name;
	}

	@Override
	public List<PolicyNode> getChildren() {
		return m_treeNode.getChildren();
	}
	

	@Override
	public void setChildren(List<PolicyNode> children) {
		m_treeNode.setChildren(children);		
	}

	@Override
	public void addChild(PolicyNode child) {
		m_treeNode.addChild(child);	
	}

	/**
	 * The category is its own tree payload, so this returns the node itself and not a separate
	 * data object.
	 */
	@Override
	public PolicyNode getData() {
		return this;
	}


}
