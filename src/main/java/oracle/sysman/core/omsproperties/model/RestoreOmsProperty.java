/*
 * Pairs a property name with an OMS name in a plain bean whose two fields stay null until set.
 */
package oracle.sysman.core.omsproperties.model;

public class RestoreOmsProperty
{
	private String name;
	private String omsName;

	public RestoreOmsProperty()
	{
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
	public void setOmsName(String omsName)
	{
		this.omsName = omsName;
	}

	public String getOmsName()
	{
		return omsName;
	}
}
