/*
 * Checks a batch of quota requests for the current EM user against effective allocations and
 * projected future usage, first at tenant level and then at user level. The user name comes from
 * the security context, and the tenant name from the tenant DAO. The quota DAO supplies
 * allocations grouped by assignee, which are indexed by component key. A new EMQuotaFutureUsageDao
 * supplies per-key lists of future usage, reduced to a maximum for each request. Each request that
 * fails gets one QuotaResultObject. The returned status is 0 when any request fails and 1 when all
 * pass.
 */
package oracle.sysman.core.sec.quota.services.evaluator.impl;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.quota.cache.EMQuotaCacheManager;
import oracle.sysman.core.sec.quota.dao.IEMQuotaDao;
import oracle.sysman.core.sec.quota.services.evaluator.IEMQuotaRestrictionEvaluator;
import oracle.sysman.core.sec.quota.services.usage.EMQuotaFutureUsageDao;
import oracle.sysman.core.sec.quota.utils.QuotaUtils;
import oracle.sysman.core.sec.tenancy.dao.IEMTenantDao;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaAssignee;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaOperationResult;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaResultObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Evaluates the quota restrictions by comparing tenant/user attached allocation, future usage and specified QuotaRequests.
 * 
 */
public class EMQuotaFutureRestrictionEvaluator implements IEMQuotaRestrictionEvaluator
{
	private static final Logger log = LoggingService.getLogger(EMQuotaFutureRestrictionEvaluator.class);
	/**
	 * Both DAOs come from GenericBeanFactory, and the cache manager from
	 * EMQuotaCacheManager.getInstance(), all set once in the constructor.
	 */
	private final IEMQuotaDao quotaRepoDao;
	private final IEMTenantDao tenantDao;
	private final EMQuotaCacheManager cacheMgr;

	public EMQuotaFutureRestrictionEvaluator() throws EMSecLocalizedException
	{
		this.tenantDao = GenericBeanFactory.getImpl(IEMTenantDao.class);
		this.quotaRepoDao = GenericBeanFactory.getImpl(IEMQuotaDao.class);
		this.cacheMgr = EMQuotaCacheManager.getInstance();
	}

	/**
	 * Evaluate restrictions of translated/consolidated QuotaRequestObjects.
	 * 
	 * @param repConn : Repository connection.
	 * @param quotaRequests : Request objects whose restrictions needs to be evaluated.
	 * @return : QuotaOperationResult with status if all requests are satisfied or not. If the status is false it will provide the QuotaDataObjects which are causing the failure.
	 * @throws EMSecLocalizedException : In case of exceptions.
	 */
	@Override
	public QuotaOperationResult evaluateRestrictions(Connection repConn, List<QuotaDataObject> quotaRequests) throws EMSecLocalizedException
	{
		EMSecurityContext context = EMSecurityContext.getSecurityContext();
		String userName = context.getEMUser();
		QuotaOperationResult result = null;
		// This component name is passed to both future-usage evaluations below, so the whole batch
		// is evaluated under one component.
		String componentName = QuotaUtils.getUniqueComponentName(quotaRequests);
		try
		{
			// Get user tenant info.
			Map<String, String> userDetails = this.tenantDao.getUserTenantAttributes(userName);
			// The tenant name is read from the "TENANT_NAME" attribute and used both for the
			// allocation lookup and for the tenant usage evaluation.
			String tenantName = userDetails.get("TENANT_NAME");

			// Get effective allocations
			Map<String, List<QuotaDataObject>> allocsMap = this.quotaRepoDao.getEffectiveAllocations(repConn, userName, tenantName, quotaRequests);

			// Get indexed allocation map.
			Map<String, QuotaDataObject> userAllocMap = QuotaUtils.getAllocationsIndexedMap(allocsMap.get(QuotaAssignee.USER.getValue()));
			// Allocations are split by assignee value, so a key missing from one map means that
			// assignee has no limit for that key, and its check is skipped.
			Map<String, QuotaDataObject> tenantAllocMap = QuotaUtils.getAllocationsIndexedMap(allocsMap.get(QuotaAssignee.TENANT.getValue()));

			// Get the future usage
			EMQuotaFutureUsageDao usageDao = new EMQuotaFutureUsageDao(this.cacheMgr);
			// Unlike the plain evaluator, usage here maps each component key to a list of future
			// usage entries, not a single value.
			Map<String, List<QuotaDataObject>> userUsageMap = usageDao.evaluateUsage(userName, QuotaAssignee.USER, componentName, quotaRequests);
			Map<String, List<QuotaDataObject>> tenantUsageMap = usageDao.evaluateUsage(tenantName, QuotaAssignee.TENANT, componentName, quotaRequests);

			// Compare with quota request.
			List<QuotaResultObject> quotaResultList = new ArrayList<QuotaResultObject>();
			Float uQuota = null, uUsage = null;

			Float tQuota = null, tUsage = null;
			Float uReq = null, tReq = null;

			Float zerof = new Float(0);

			for (QuotaDataObject req : quotaRequests)
			{
				String key = req.getComponentKey();

				// Tenant evaluation
				QuotaDataObject tmp = tenantAllocMap.get(key);
				if (tmp != null)
				{
					// A tenant allocation of zero or less rejects the request outright, whatever
					// is requested.
					tQuota = tmp.getValue();

					// if there is no quota on tenant record an error.
					if (tQuota <= zerof.floatValue())
					{
						QuotaResultObject resultObj = new QuotaResultObject(tenantName, QuotaAssignee.TENANT.getSqlCode(), req);
						resultObj.setErrorMsg("Quota for tenant is not allowed.");
						quotaResultList.add(resultObj);
						continue;
					}

					// The largest projected usage for this request is taken from the tenant's list
					// for the key, so the check holds against the peak rather than current
					// consumption.
					tUsage = usageDao.getMaxUsageFromFutureUsageList(req, tenantUsageMap.get(key));
					tReq = req.getValue();

					// The request passes when request plus peak usage equals the quota exactly.
					// For example, quota 10 with usage 6 fails a request of 5 (11 > 10) but allows
					// 4.
					if (tReq + tUsage > tQuota)
					{
						QuotaResultObject resultObj = new QuotaResultObject(tenantName, QuotaAssignee.TENANT.getSqlCode(), req);
						resultObj.setErrorMsg("Quota for tenant is exhausted.");
						quotaResultList.add(resultObj);
						continue;
					}
				}

				// User evaluation
				tmp = userAllocMap.get(key);
				// The user check runs only when the tenant check passed or the tenant has no
				// allocation for the key, so each request yields at most one failure entry.
				if (tmp != null)
				{
					uQuota = tmp.getValue();

					// If there is no quota on user record an error
					if (uQuota <= zerof.floatValue())
					{
						QuotaResultObject resultObj = new QuotaResultObject(userName, QuotaAssignee.USER.getSqlCode(), req);
						resultObj.setErrorMsg("Quota for user is not allowed.");
						quotaResultList.add(resultObj);
						continue;
					}

					// Same peak-usage rule as the tenant check, applied to the user's future usage
					// list for the key.
					uUsage = usageDao.getMaxUsageFromFutureUsageList(req, userUsageMap.get(key));

					uReq = req.getValue();

					// Example: user quota 3 and peak usage 2 reject a request of 2 (4 > 3) and
					// accept a request of 1 (3 is not greater than 3).
					if (uReq + uUsage > uQuota)
					{
						QuotaResultObject resultObj = new QuotaResultObject(userName, QuotaAssignee.USER.getSqlCode(), req);
						resultObj.setErrorMsg("Quota for user is exhausted.");
						quotaResultList.add(resultObj);
						continue;
					}

				}
			}
			// The numeric status is 0 when any request failed and 1 when none did. The failure
			// list is attached in both cases and is empty on success.
			if (quotaResultList.size() > 0)
			{
				result = new QuotaOperationResult(quotaResultList, 0);
			}
			else
			{
				result = new QuotaOperationResult(quotaResultList, 1);
			}
		}
		catch (EMSecDaoException e)
		{
			log.fatal("Exception occured while evaluating quota restrictions for user " + userName, e);
			throw ErrorUtils.getLocalizedException(e);
		}

		return result;
	}

}
