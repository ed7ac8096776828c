/*
 * Mutable bean implementing AddOn that holds an add-on's name and its minimum and maximum version
 * strings; each field starts null and is returned exactly as set, with no checks on the version
 * range.
 */
package oracle.sysman.core.selfupdate.model;

import oracle.sysman.emInternalSDK.core.selfupdate.model.AddOn;

public class AddOnImpl implements AddOn
{
	private String m_name = null;
	private String m_minVersion = null;
	private String m_maxVersion = null;
	
	public AddOnImpl()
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
	
	public void setMinVersion(String minVersion)
	{
		m_minVersion = minVersion;
	}
	
	public String getMinVersion()
	{
		return m_minVersion;
	}
	
	public void setMaxVersion(String maxVersion)
	{
		m_maxVersion = maxVersion;
	}
	
	public String getMaxVersion()
	{
		return m_maxVersion;
	}

}
