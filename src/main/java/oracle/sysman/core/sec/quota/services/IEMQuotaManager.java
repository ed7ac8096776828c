package oracle.sysman.core.sec.quota.services;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emInternalSDK.core.sec.quota.IQuotaManager;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;

/**
 * Quota service used by callers that work on a repository connection; each call acts for one
 * administrator, tenant and plugin.
 */
public interface IEMQuotaManager extends IQuotaManager
{
	/**
	 * allocateQuota method is used to allocate the quota.
	 * @param repConn : Repository connection.
	 * @param quota2allocate: List of QuotaDataObject which needs to be allocated.
	 */
	public void allocateQuota(Connection repConn, String administrator, Integer tenantId,String pluginId, List<QuotaDataObject> quota2allocate) throws EMSecLocalizedException;

	

	/**
	 * revokeQuota method is used to release the allocated quota.
	 * @param repConn : Repository connection.
	 * @param qtalloc2Revoke : List of QuotaDataObjects which needs to be released.
	 */
	public void revokeQuota(Connection repConn, String administrator,Integer tenantId,String pluginId, List<QuotaDataObject> qtalloc2Revoke, boolean continueWithError) throws EMSecLocalizedException;

	
}
