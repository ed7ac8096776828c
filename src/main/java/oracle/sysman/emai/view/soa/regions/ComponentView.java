/*
 * Holds a component's type and name and its composite target's name and type as plain bean
 * properties with no logic; each value stays null until its setter is called.
 */
package oracle.sysman.emai.view.soa.regions;

public class ComponentView {
	

	public static String BEAN_NAME = "pageFlowScope.emai_view_soa_regions_ComponentView";
	
	private String compType = null;
	private String compName = null;
	private String compTargetName = null;
	private String compTargetType = null;
 
	
	public void setCompType(String type)
	{
	    this.compType = type;
	}

	public String getCompType()
	{
	    return compType;
	}

	public void setCompName(String name)
	{
	    this.compName = name;
	}

	public String getCompName()
	{
	    return compName;
	}

	public void setCompTargetName(String compositeTargetName)
	{
	    // Stores the composite target name that getCompTargetName returns.
	    this.compTargetName = compositeTargetName;

	}

        public void setCompTargetType(String compositeTargetType)
	{
	    this.compTargetType = compositeTargetType;
	 
	}

	public String getCompTargetName()
	{
		return this.compTargetName;
	}

	public String getCompTargetType()
	{
		return this.compTargetType;
	}

}
