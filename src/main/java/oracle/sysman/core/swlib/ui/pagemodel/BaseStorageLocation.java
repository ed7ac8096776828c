/*
 * Base storage-location bean whose getters return placeholder values: null strings, status -1 and
 * ID 0. The only real state is the plugin type, held in a package-visible field and changed
 * through its setter.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

public class BaseStorageLocation
{

	StoragePluginType m_pluginType;

	public BaseStorageLocation()
	{
	}

	public String getName()
	{
		return null;
	}

	/**
	 * @return the plugin type
	 */
	public StoragePluginType getPluginType() {
		return m_pluginType;
	}

	public void setPluginType(StoragePluginType pt){
		m_pluginType = pt;
	}

	public int getStatusCode()
	{
		return -1;
	}

	public long getID()
	{
		return 0;
	}

	public String getTotalSpace()
	{
		return null;
	}

	public String getAvailableSpace()
	{
		return null;
	}

	public String getDeletedEntitiesUsedSpace()
	{
		return null;
	}

	public String getLastComputed()
	{
		return null;
	}

	public String getUsedSpace()
	{
		return null;
	}

	public String getTenantId()
	{
		return null;
	}

}
