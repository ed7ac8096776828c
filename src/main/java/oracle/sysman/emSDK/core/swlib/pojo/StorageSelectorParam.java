/*
 * Holds the settings for a storage selection: a category string, a list of storage plugin types, a
 * page title and the chosen location. Each one is set and read back without checks.
 */
package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.List;

import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

public class StorageSelectorParam
{
	private String m_storageCategory;
	
	/**
	 * Null until set. The list is kept by reference, and unlike ReferToFilesView no storage type
	 * is refused.
	 */
	private List<StoragePluginType> m_storageTypes;
	
	public static final String WRITEABLE = "W";
	public static final String READONLY = "R";
	
	/**
	 * Starts null until setPageTitle is called.
	 */
	private String m_pageTitle = null;
	private StorageLocation m_storageLocation;
	
	public void setStorageCategory( String storagePluginCategory )
	{
		this.m_storageCategory = storagePluginCategory;
	}
	
	public String getStorageCategory()
	{
		return m_storageCategory;
	}
	
	public void setStorageLocation(StorageLocation selectedLocation) 
	{
		this.m_storageLocation = selectedLocation;
	}
	
	public StorageLocation getStorageLocation()
	{
		return m_storageLocation;
	}
	
	public void setStorageTypes( List<StoragePluginType> storageType )
	{
		this.m_storageTypes = storageType;
	}
	
	public List<StoragePluginType> getStorageTypes()
	{
		return m_storageTypes;
	}

	public void setPageTitle(String title) {
		m_pageTitle = title;
	}

	public String getPageTitle() {
		return m_pageTitle;
	}

}
