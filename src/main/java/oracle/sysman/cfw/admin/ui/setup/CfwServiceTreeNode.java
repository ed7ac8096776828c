/*
 * Node of the service tree, built once through the constructor with its label, value, description,
 * type, parent name, settings flag and children. Row keys come from value plus parent, and the
 * child list is created on first access.
 */
package oracle.sysman.cfw.admin.ui.setup;

import java.util.ArrayList;
import java.util.List;

public class CfwServiceTreeNode
{
	private String label;
	private String value;
	private String desc;
	private List<CfwServiceTreeNode> children;
	private String parent;
	private String type;
	private boolean hasSettings;
	
	public CfwServiceTreeNode(String label, String value, String desc, String type, String parent, boolean hasSettings, List<CfwServiceTreeNode> children)
	{
		this.label = label;
		this.value = value;
		this.type = type;
		this.desc = desc;
		this.children = children;
		this.parent = parent;
		this.hasSettings = hasSettings;
	}

	public String getLabel()
	{
		return label;
	}

	public String getValue()
	{
		return value;
	}
	
	public String getDesc()
	{
		return desc;
	}
	
	public String getParent()
	{
		return parent;
	}

	/**
	 * The empty list is stored on first call, so nodes added to the returned list become this
	 * node's children.
	 */
	public List<CfwServiceTreeNode> getChildren()
	{
		if(null == children){
			children = new ArrayList<CfwServiceTreeNode>();
		}
		return children;
	}

	public String toString(){
		return value;
	}
	
	/**
	 * Joins value and parent so one value under two parents gets distinct keys, e.g. value "db"
	 * under parent "fam" gives "dbfam"; a root keeps just its value.
	 */
	public String getRowKey(){
		if(parent == null){
			return value;
		}else{
			return value+parent;
		}
		
	}

	public void setType( String type )
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}

	public boolean isHasSettings()
	{
		return hasSettings;
	}

	public void setHasSettings( boolean hasSettings )
	{
		this.hasSettings = hasSettings;
	}
}
