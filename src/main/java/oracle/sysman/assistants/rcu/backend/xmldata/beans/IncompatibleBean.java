package oracle.sysman.assistants.rcu.backend.xmldata.beans;

/**
 * Class to store an incompatible component entry.
 *
 */
public class IncompatibleBean 
{
	/**
	 * Tags
	 */
	public final static String INCOMPATIBLE = "Incompatible";
	/**
	 * These tag names are matched by the XML reader, so renaming one changes which elements and
	 * attributes are recognised.
	 */
	public final static String INCOMPATIBLES = "Incompatibles";
	public final static String COMPONENT_ID = "COMPONENT_ID";
	
	/**
	 * Name of the Incompatible
	 */
	private String incompatibleName;
	
	/**
	 * Holds a Component ID
	 */
	private String componentId;

	/**
	 * Constructor
	 * 
	 */
	public IncompatibleBean() 
	{
		
	}


	/**
	 * @return Returns the incompatibleName.
	 */
	public String getIncompatibleName() 
	{
		return incompatibleName;
	}


	/**
	 * @param incompatibleName The incompatibleName to set.
	 */
	public void setIncompatibleName(String incompatibleName) 
	{
		this.incompatibleName = incompatibleName;
	}


	/**
	 * @return Returns the componentId.
	 */
	public String getComponentId() 
	{
		return componentId;
	}


	/**
	 * @param componentId The componentId to set.
	 */
	public void setComponentId(String componentId) 
	{
		this.componentId = componentId;
	}

	
	/** 
	 * This method formats the contents of the bean for output.
	 * @return string for output
	 */
	public String toString() 
	{
		StringBuffer buff = new StringBuffer();
		
		// The four-space indent nests this block under its parent when both are printed together.
		buff.append("\n    =====Incompatible=====");
		buff.append("\n    Component Id           = " + componentId);
		buff.append("\n    Component Name         = " + incompatibleName);
		return buff.toString();
	}	
	
	
}
