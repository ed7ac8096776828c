/*
 * Represents one node of an organizational entity hierarchy, holding its name, type, cost center
 * names and links to its parent and children. OrgEntityTree reads the protected fields directly
 * when it searches for and attaches nodes, so the children list must stay non-null for those
 * walks.
 */
package oracle.sysman.core.sec.costcenter.beans;

import java.util.ArrayList;
import java.util.List;

public class OrgEntityNode {
	protected String orgEntityName; // this is name
	protected String orgEntityType;
	/**
	 * Left null by the name-only constructor and the constructor that takes a parent, so callers
	 * must check it before iterating.
	 */
	protected List<String> costCenters;

	protected List<OrgEntityNode> children;
	protected OrgEntityNode parent;

	/**
	 * Sets only the name and an empty child list; type, cost centers and parent stay null.
	 */
	public OrgEntityNode(String orgEntityName) {
		this.orgEntityName = orgEntityName;
		this.children = new ArrayList<OrgEntityNode>();
	}

	public OrgEntityNode(String orgEntityName, String orgEntityType,
			OrgEntityNode parent) {
		this.orgEntityName = orgEntityName;
		this.orgEntityType = orgEntityType;
		this.costCenters = null;
		this.children = new ArrayList<OrgEntityNode>();
		this.parent = parent;
	}

	public OrgEntityNode(String orgEntityName, String orgEntityType,
			List<String> costCenters) {
		this.orgEntityName = orgEntityName;
		this.orgEntityType = orgEntityType;
		this.costCenters = costCenters;
		this.children = new ArrayList<OrgEntityNode>();
		this.parent = null;
	}

	public OrgEntityNode(String orgEntityName, String orgEntityType,
			List<String> costCenters, OrgEntityNode parent) {
		this.orgEntityName = orgEntityName;
		this.orgEntityType = orgEntityType;
		this.costCenters = costCenters;
		this.children = new ArrayList<OrgEntityNode>();
		this.parent = parent;
	}

	/**
	 * Appends the child without setting its parent link or checking for duplicates.
	 */
	public void addChild(OrgEntityNode c) {
		this.children.add(c);
	}

	/**
	 * Replaces the live list; passing null makes later addChild calls and tree searches throw
	 * NullPointerException.
	 */
	public void setChildren(List<OrgEntityNode> children) {
		this.children = children;
	}

	public List<OrgEntityNode> getChildren() {
		return children;
	}

	public void setOrgEntityName(String orgEntityName) {
		this.orgEntityName = orgEntityName;
	}

	public String getOrgEntityName() {
		return orgEntityName;
	}

	public void setOrgEntityType(String orgEntityType) {
		this.orgEntityType = orgEntityType;
	}

	public String getOrgEntityType() {
		return orgEntityType;
	}

	public void setCostCenters(List<String> costCenters) {
		this.costCenters = costCenters;
	}

	public List<String> getCostCenters() {
		return costCenters;
	}

	public void setParent(OrgEntityNode parent) {
		this.parent = parent;
	}

	public OrgEntityNode getParent() {
		return parent;
	}

}
