/*
 * Holds a storage location's name and its old and new paths for display around an upgrade.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import oracle.sysman.swlib.impl.component.upgrade.UpgradedLocationImpl;

public class UpgradedLocationInfo 
{
	private String m_oldPath;
    private String m_newPath;
    private String m_name;
    
	/**
	 * Package-private, so only this package creates instances; old path and name are copied from
	 * the impl, and m_newPath stays null until setNewPath is called.
	 */
	UpgradedLocationInfo(UpgradedLocationImpl locationImpl)
	{
		m_oldPath = locationImpl.getOldPath();
		m_name = locationImpl.getName();
	}	
	public void setName(String name)
	{
		this.m_name = name;
	}
	public String getName()
	{
		return m_name;
	}
	public void setNewPath(String newPath)
	{
		this.m_newPath = newPath;
	}
	public String getNewPath()
	{
		return m_newPath;
	}
	public void setOldPath(String oldPath)
	{
		this.m_oldPath = oldPath;
	}
	public String getOldPath()
	{
		return m_oldPath;
	}
}
