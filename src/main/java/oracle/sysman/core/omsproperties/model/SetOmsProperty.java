/*
 * Pairs an OMS name with the value to assign there, in a plain bean whose fields stay null until
 * set.
 */
package oracle.sysman.core.omsproperties.model;

public class SetOmsProperty
{
	private String omsName;
	private String value;

	public SetOmsProperty()
	{
	}

	public void setOmsName(String omsName)
	{
		this.omsName = omsName;
	}

	public String getOmsName()
	{
		return omsName;
	}
	public void setValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
