/*
 * Simple mutable name and value pair implementing EntityCustomParameter; both fields start null,
 * and the setters store values as given, without validating or trimming them.
 */
package oracle.sysman.core.selfupdate.model;

import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityCustomParameter;

public class EntityCustomParameterImpl implements EntityCustomParameter
{

	private String m_name = null;
	private String m_value = null;
	
	public EntityCustomParameterImpl()
	{
	}
	
	public void setName(String name)
	{
		m_name = name;
	}
	
	public String getName()
	{
		return m_name;
	}
	
	public void setValue(String value)
	{
		m_value = value;
	}
	
	public String getValue()
	{
		return m_value;
	}
}
