/*
 * Builds quota records for a software library storage location and passes them to a quota manager
 * loaded by reflection when the class is first used. Each quota call turns a location name,
 * storage plugin, tenant id and size into a one-element record list keyed by localized column
 * labels. It forwards that list with a database connection, logs any manager error and rethrows it
 * as QuotaException. Checking, in-process and completion calls all use the same helper, so a given
 * location, plugin and tenant get identical keys in each. isQuotaEnabled reads the on/off switch
 * from configuration.
 */
package oracle.sysman.swlib.common.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.quota.services.IEMQuotaManager;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaOperationResult;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.quota.ComponentQuotaBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.impl.storage.util.StorageUtil;

public class QuotaUtil
{
	public static final String SWLIB_COMMON_LOGGER = "swlib.common";
	private static final Logger s_log;
	/**
	 * Shared by every quota call; it stays null if the implementation class cannot be loaded or
	 * instantiated.
	 */
	private static IEMQuotaManager m_qmgr;
	private static final String m_componentName = "SWLIB_LOCATIONS";
	private static final String m_entityName = "SWLIB_LOCATIONS_MEMORY";
	private static final String m_defaultUnitName = "bytes";
	private static final String m_locationNameKey;
	private static final String m_pluginNameKey;
	private static final String m_tenantNameKey;
	public static final String ENABLE_QUOTA = "oracle.sysman.core.swlib.EnableQuota";
	
	static{
	    // The logger is set before the manager is loaded because getQuotaManagerInstance writes
	    // its failure warning through s_log.
	    s_log = Logger.getLogger(SWLIB_COMMON_LOGGER);
        m_qmgr = null;
        // The column labels are localized once at class load and then used as map keys, so every
        // record built afterwards carries the same key strings.
        m_locationNameKey = CommonMsgID.LBL_QUOTA_LOC_NAME.localize();
        m_pluginNameKey = CommonMsgID.LBL_QUOTA_STORAGE_TYPE.localize();
        m_tenantNameKey = CommonMsgID.LBL_QUOTA_TENANT_NAME.localize();
		m_qmgr = getQuotaManagerInstance();	
	}
	
	
	private static List<QuotaDataObject> prepareQuotaDataObjectList(
			String locName, String plugin, String tenantId, float fileSize) {
		
		List<QuotaDataObject> quotaDataList = new LinkedList<QuotaDataObject>();
		Map<String, String> keyColumnMap = new HashMap<String, String>();
		keyColumnMap.put(m_locationNameKey, locName);
		keyColumnMap.put(m_pluginNameKey, plugin);
		// The tenant goes into the keys by name, not id, resolved through the tenancy framework.
		keyColumnMap.put(m_tenantNameKey, TenantUtil.getTenantById(tenantId).getName());
		// The size is boxed as a Float with the fixed unit bytes, under the single component and
		// entity names defined above.
		QuotaDataObject obj = new QuotaDataObject(m_componentName, m_entityName, Float.valueOf(fileSize),
				m_defaultUnitName, keyColumnMap);
		quotaDataList.add(obj);

		return quotaDataList;
	}

	public static QuotaOperationResult checkQuota(String locName,
			String plugin, String tenantId, float fileSize) throws QuotaException
	{
		QuotaOperationResult res = null;

		List<QuotaDataObject> quotaDataList = prepareQuotaDataObjectList(locName, plugin, tenantId, fileSize);
		EMSecurityContext.getSecurityContext();
		
		//connection will be taken from Security context
		Connection conn;
		try {
			// The connection comes from the caller's security context, while the two request
			// methods take one from their caller; both an SQL failure and a quota manager failure
			// here become QuotaException.
			conn = EMSecurityContext.getConnection();
			res = m_qmgr.checkQuota(conn, quotaDataList);
		} catch (SQLException e) {
			s_log.severe(
					"Unable to reserve quota for location !", e);
			
			throw new QuotaException(e);
		} catch (EMSecLocalizedException e) {
			s_log.severe(
					"Unable to reserve quota for location !", e);
			
			throw new QuotaException(e);
		}

		return res;
	}
	
	public static IEMQuotaManager getQuotaManagerInstance()
	{
		IEMQuotaManager impl = null;
		Object obj = null;
		try 
		{
			// Loading by name means this class needs only the interface at compile time; any
			// exception from loading or instantiating is logged as a warning and leaves obj null.
			Class quotaManagerClass = Class.forName(
					"oracle.sysman.core.sec.quota.services.impl.EMQuotaManagerImpl");
			obj = quotaManagerClass.newInstance();
		} 
		catch (Exception e) 
		{
			s_log.warning(
					"Unable to load oracle.sysman.core.sec.quota.services.impl.EMQuotaManagerImpl",
					e);
		}
		// The cast sits outside the try, so a loaded class that does not implement IEMQuotaManager
		// throws ClassCastException to the caller.
		impl = (IEMQuotaManager)obj;
		return impl;
	}

	public static QuotaOperationResult resourceInProcessRequest(
			Connection conn, String assigneeName, String locName,
			String plugin, String tenantId, float fileSize) throws QuotaException
	{
		List<QuotaDataObject> quotaDataList = prepareQuotaDataObjectList(locName, plugin,
				tenantId, fileSize);
		QuotaOperationResult inProcess = null;
		try {
			// Marks the request as in process for assigneeName on the caller's connection, which
			// this method does not close.
			inProcess = m_qmgr.resourceRequestInProcess(conn, assigneeName, quotaDataList);
		} catch (EMSecLocalizedException e) {
			s_log.severe(
					"Unable to reserve quota for location !", e);
			
			throw new QuotaException(e);
		}
		return inProcess;
	}

	public static void resourceRequestComplete(Connection conn,
			String assigneeName, String locName, String plugin,
			String tenantId, float fileSize) throws QuotaException 
	{
		List<QuotaDataObject> quotaDataList = prepareQuotaDataObjectList(locName, plugin,
				tenantId, fileSize);
		
		try {
			// The list is rebuilt from the arguments, so passing the same location, plugin, tenant
			// and size as the in-process call gives matching keys.
			m_qmgr.resourceRequestComplete(conn, assigneeName, quotaDataList);
		} catch (EMSecLocalizedException e) {
			s_log.severe(
					"Unable to complete reservation of quota for the location !", e);
			
			throw new QuotaException(e);
		}
		
	}

	public static ComponentQuotaBean getComponentQuotaBean(String locName, String plugin,
			String tenantId) throws StorageException 
	{
		// Uses the same three key labels as the quota records but identifies the bean by the
		// storage location GUID; a StorageException from that lookup propagates to the caller.
		Map<String, String> keyColumnMap = new HashMap<String, String>();
		keyColumnMap.put(m_locationNameKey, locName);
		keyColumnMap.put(m_pluginNameKey, plugin);
		keyColumnMap.put(m_tenantNameKey, 
				TenantUtil.getTenantById(tenantId).getName());
		return new ComponentQuotaBean(m_componentName, 
				StorageUtil.getStorageLocationGUID(locName, plugin, tenantId), keyColumnMap);
	}
	
	/**
	 * Returns true if quota is enabled for this plug in.
	 */
	public static boolean isQuotaEnabled() 
	{
		// Quota handling is off unless the property is set to true; a missing config manager or an
		// unset property both give false.
		ConfigManager conf = ConfigManager.getInstance();	
		boolean quotaEnabled = (null != conf)?conf.getBooleanProperty(
				ENABLE_QUOTA, Boolean.valueOf(false)).booleanValue(): false;				
		return quotaEnabled;
	}
	

}
