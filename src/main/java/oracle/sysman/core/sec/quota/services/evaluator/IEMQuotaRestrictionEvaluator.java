package oracle.sysman.core.sec.quota.services.evaluator;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaOperationResult;

public interface IEMQuotaRestrictionEvaluator
{
	/**
	 * Keys shared by evaluators when naming tenant, profile and tenant scale attributes; renaming
	 * them changes what readers of these keys see.
	 */
	public static final String TENANT_NAME_KEY="tenantName";
	public static final String PROFILE_NAME_KEY="profileName";
	public static final String TENANT_SCALE = "tenantScale";
		
	/**
	 * Evaluate the quota restrictions by comparing the allocation, usage and requests.
	 * @param repConn : Repository connection
	 * @param quotaRequests : Requests made by the user
	 
	 * @throws EMSecLocalizedException : In case of errors.
     * @return result of the check, listing the requests that could not be satisfied
	 */
	
	public QuotaOperationResult evaluateRestrictions(Connection repConn, List<QuotaDataObject> quotaRequests) throws EMSecLocalizedException;
		
}
