/*
 * Holds the display name, its NLS ID, the resource bundle, the sort order, and the name and value
 * of one timeout parameter as plain fields with getters and setters.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

public class TimeoutParamData
{
	public static final String KEY_PREFIX     = "Timeout";
	protected String m_name;
	protected String m_nameNlsid;
	protected String m_param_name;
	protected String m_param_value;
	protected String m_resourceBundle;
	protected int	 m_order;

	public TimeoutParamData()
	{
	}
	
	/**
	 * Leaves the parameter value and resource bundle null and the order 0; the no-argument
	 * constructor leaves every string null and the order 0.
	 */
	public TimeoutParamData(String name, String nameNlsid, String paramName)
	{
		m_name		= name;
		m_nameNlsid = nameNlsid;
		m_param_name = paramName;
	}
	public void setName(String p_name)
	{
		m_name = p_name;
	}
	
	public String getName()
	{
		return m_name;
	}
	
	public void setNameNlsid(String p_nameNlsid)
	{
		m_nameNlsid = p_nameNlsid;
	}
	
	public String getNameNlsid()
	{
		return m_nameNlsid;
	}
	
	public void setParamName(String p_param_name)
	{
		m_param_name = p_param_name;
	}
	
	public String getParamName()
	{
		return m_param_name;
	}
	
	public void setParamValue(String p_param_value)
	{
		m_param_value = p_param_value;
	}
	
	public String getParamValue()
	{
		return m_param_value;
	}

	public void setOrder(int p_order)
	{
		m_order = p_order;
	}
	
	public int getOrder()
	{
		return m_order;
	}
	
	public void setResourceBundle(String p_resourceBundle)
	{
		m_resourceBundle = p_resourceBundle;
	}
	
	public String getResourceBundle()
	{
		return m_resourceBundle;
	}

}
