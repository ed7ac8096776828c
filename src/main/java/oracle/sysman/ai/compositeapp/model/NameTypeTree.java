package oracle.sysman.ai.compositeapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree node for one target. The children list starts out empty and is never null unless
 * setChildren is given null.
 */
public class NameTypeTree
{
	/** Stores Target Name */
	private String name;
	
	/** Stores Target Display Name */
	private String displayName;
	
	/** Stores Target Type*/
	private String type;
	
	/** Stores Target Type Display Name*/
	private String displayType;
	
	/** Stores Cell Id */
	private String id;
	
	
	/**
	 * Free-form tag that is set by the three-argument constructor and its setter.
	 */
	private String type_of;
	

	
	/**List of children*/
	private List<NameTypeTree> children; 
	
	public NameTypeTree()
	{
		children=new ArrayList<NameTypeTree>();
	}
	
	/**
	 * The type and display type stay null here; use the five-argument form to set them.
	 */
	public NameTypeTree(String name, String displayName, String type_of) {
		this();
		this.name = name;
		this.displayName = displayName;
		this.type_of = type_of;
	}
	
	/**
	 * @param name
	 * @param displayName
	 * @param type
	 * @param displayType
	 * @param type_of
	 */
	public NameTypeTree(String name, String displayName, String type, String displayType, String type_of) {
		this(name, displayName, type_of);
		this.type = type;
		this.displayType = displayType;
	}
	
	/**
	 * Sets the name
	 */
	public void setName(String name)
	{
		this.name=name;
	}
	
	/**
	 * Gets the name
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Sets the displayName
	 */
	public void setDisplayName(String displayName)
	{
		this.displayName=displayName;
	}
	
	/**
	 * Gets the displayName
	 */
	public String getDisplayName()
	{
		return displayName;
	}
	
	/**
	 * Sets the type
	 */
	public void setType(String type)
	{
		this.type=type;
	}
	
	/**
	 * Gets the type
	 */
	public String getType()
	{
		return type;
	}
	
	/**
	 * Sets the displayType
	 */
	public void setDisplayType(String displayType)
	{
		this.displayType=displayType;
	}
	
	/**
	 * Gets the displayType
	 */
	public String getDisplayType()
	{
		return displayType;
	}
	
	/**
	 * Sets the id
	 */
	public void setId(String id)
	{
		this.id=id;
	}
	
	/**
	 * Gets the id
	 */
	public String getId()
	{
		return id;
	}
	

	
	public void setType_of(String type_of) {
		this.type_of = type_of;
	}

	public String getType_of() {
		return type_of;
	}


	
	/**
	 * Sets the list of children
	 */
	public void setChildren(List<NameTypeTree> children)
	{
		// Stores the given list as is, so later changes to that list by the caller show up in this
		// node.
		this.children=children;
	}
	
	/**
	 * Gets the list of children
	 */
	public List<NameTypeTree> getChildren()
	{
		return children;
	}
}
