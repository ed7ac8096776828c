/*
 * Checks a batch of quota requests for the current EM user against effective allocations and
 * reported current usage. The tenant limit for each component key is checked before the user
 * limit. The user comes from the security context, the tenant name from the tenant DAO, and
 * allocations from the quota DAO, indexed by component key for each assignee. A fresh
 * EMQuotaUsageDao returns one usage value per key for the user and for the tenant. Each failing
 * request gets one QuotaResultObject, and the result status is 0 if any failed and 1 otherwise.
 * DAO exceptions are logged and converted to localized exceptions. Two private helpers work on
 * maps of group profile ids to associated user ids.
 */
package oracle.sysman.core.sec.quota.services.evaluator.impl;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.quota.cache.EMQuotaCacheManager;
import oracle.sysman.core.sec.quota.dao.IEMQuotaDao;
import oracle.sysman.core.sec.quota.services.evaluator.IEMQuotaRestrictionEvaluator;
import oracle.sysman.core.sec.quota.services.usage.EMQuotaUsageDao;
import oracle.sysman.core.sec.quota.utils.QuotaUtils;
import oracle.sysman.core.sec.tenancy.dao.IEMTenantDao;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaAssignee;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaOperationResult;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaResultObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Evaluates the quota restrictions by comparing tenant/user attached allocation, usage report and specified QuotaRequests.
 * 
 */
public class EMQuotaRestrictionEvaluator implements IEMQuotaRestrictionEvaluator
{
	private static final Logger log = LoggingService.getLogger(EMQuotaRestrictionEvaluator.class);
	private final IEMQuotaDao quotaRepoDao;
	private final IEMTenantDao tenantDao;
	private final EMQuotaCacheManager cacheMgr;

	/**
	 * Both DAOs are resolved through GenericBeanFactory, and the cache manager is obtained from
	 * EMQuotaCacheManager.getInstance(). The cache manager is then handed to each usage DAO
	 * created during evaluation.
	 */
	public EMQuotaRestrictionEvaluator() throws EMSecLocalizedException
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
		// This runs before the try, so a failure here is not converted by the EMSecDaoException
		// handler below.
		String componentName = QuotaUtils.getUniqueComponentName(quotaRequests);
		QuotaOperationResult result = null;
		try
		{
			// Get user tenant info.
			Map<String, String> userDetails = this.tenantDao.getUserTenantAttributes(userName);
			// The tenant name taken from the "TENANT_NAME" attribute scopes both the allocation
			// lookup and the tenant usage evaluation.
			String tenantName = userDetails.get("TENANT_NAME");
			
			// Get effective allocations
			Map<String, List<QuotaDataObject>> allocsMap = this.quotaRepoDao.getEffectiveAllocations(repConn, userName, tenantName, quotaRequests);

			// Get indexed allocation map.
			Map<String, QuotaDataObject> userAllocMap = QuotaUtils.getAllocationsIndexedMap(allocsMap.get(QuotaAssignee.USER.getValue()));
			Map<String, QuotaDataObject> tenantAllocMap = QuotaUtils.getAllocationsIndexedMap(allocsMap.get(QuotaAssignee.TENANT.getValue()));

			// Get the usage
			EMQuotaUsageDao usageDao = new EMQuotaUsageDao(this.cacheMgr);
			// Each usage map holds one usage value per component key, and the value is compared
			// directly with the allocation.
			Map<String, QuotaDataObject> userUsageMap = usageDao.evaluateUsage(userName, QuotaAssignee.USER, componentName, quotaRequests);
			Map<String, QuotaDataObject> tenantUsageMap = usageDao.evaluateUsage(tenantName, QuotaAssignee.TENANT, componentName, quotaRequests);

			// Compare with quota request.
			Map<String, String> userIdToUserNameMap = new HashMap<>();
			Set<String> associatedUserIdSuperSet = new HashSet<>();
			Map<String, Float> quotaUsageCache = null;
			List<QuotaResultObject> quotaResultList = new ArrayList<QuotaResultObject>();

			Float uQuota = null, uUsage = null;
			Float tQuota = null, tUsage = null;
			Float uReq = null, tReq = null;
			QuotaDataObject tmp = null;
			Float zerof = new Float(0);

			for (QuotaDataObject req : quotaRequests)
			{
				String key = req.getComponentKey();

				// Tenant evaluation
				tmp = tenantAllocMap.get(key);
				// A request whose key has no tenant allocation skips the tenant check and goes
				// straight to the user check.
				if (tmp != null)
				{
					tQuota = tmp.getValue();

					// if there is no quota on tenant record an error.
					if (tQuota <= zerof.floatValue())
					{
						QuotaResultObject resultObj = new QuotaResultObject(tenantName, QuotaAssignee.TENANT.getSqlCode(), req);
						resultObj.setErrorMsg("Quota for tenant is not allowed.");
						quotaResultList.add(resultObj);
						continue;
					}

					tmp = tenantUsageMap.get(key);
					// A key with no reported usage counts as zero usage, so the request alone is
					// compared with the quota.
					tUsage = (tmp == null) ? zerof : tmp.getValue();
					tReq = req.getValue();

					// The check fails only when the sum exceeds the quota. For example, quota 10
					// with usage 7 allows a request of 3 (exactly 10) but rejects 4 (11).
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

					tmp = userUsageMap.get(key);
					uUsage = (tmp == null) ? zerof : tmp.getValue();

					uReq = req.getValue();

					// Example: user quota 5 with no usage entry (taken as 0) accepts a request of
					// 5 and rejects 5.5.
					if (uReq + uUsage > uQuota)
					{
						QuotaResultObject resultObj = new QuotaResultObject(userName, QuotaAssignee.USER.getSqlCode(), req);
						resultObj.setErrorMsg("Quota for user is exhausted.");
						quotaResultList.add(resultObj);
						continue;
					}

				}
			}
			// A status of 0 marks at least one failed request, and 1 means every request passed.
			// The list of failures is returned either way.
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
			// Only EMSecDaoException is caught here. It is logged with the user name and rethrown
			// through ErrorUtils as a localized exception.
			log.fatal("Exception occured while evaluating quota restrictions for user " + userName, e);
			throw ErrorUtils.getLocalizedException(e);
		}

		return result;
	}

	private void validateGroupProfileQuota(Map<String, Set<String>> groupProfileIdToAssociatedUserIdsMap, QuotaDataObject req, List<QuotaResultObject> quotaResultList, Map<String, Float> quotaUsageCache, Map<String, String> userIdToUserNameMap)
	{
		// A null or empty group-profile map returns at once, leaving quotaResultList and
		// quotaUsageCache unchanged.
		if (groupProfileIdToAssociatedUserIdsMap == null || groupProfileIdToAssociatedUserIdsMap.size() < 1)
		{
			return;
		}

		for (String groupProfileId : groupProfileIdToAssociatedUserIdsMap.keySet())
		{
			Set<String> associatedUserIds = groupProfileIdToAssociatedUserIdsMap.get(groupProfileId);

			for (String userId : associatedUserIds)
			{
				String usageKey = "";
			}

		}

	}
	/**
	 * Builds a cache of current usage for every user linked to any group profile, so each user's
	 * usage is fetched once even if the user appears under several profiles.
	 */
	private Map<String,Float> initializeUsageCacheForGroupProfileUsers(EMQuotaUsageDao usageDao,Map<String, Set<String>> groupProfileIdToAssociatedUserIdsMap,String componentName, List<QuotaDataObject> quotaRequests) throws EMSecLocalizedException
	{
		Map<String, Float> usageCache = new HashMap<>();
		
		// With no group profiles the result is an empty, mutable map, never null.
		if(groupProfileIdToAssociatedUserIdsMap == null || groupProfileIdToAssociatedUserIdsMap.size()<1)
		{
			return usageCache;
		}
		// The user ids of all profiles are merged into one set, skipping null or empty sets, so
		// duplicate user ids across profiles collapse to one usage lookup.
		Set<String> associatedUserIdSuperSet = new HashSet<>();
		for(String groupProfileId :groupProfileIdToAssociatedUserIdsMap.keySet())
		{
			Set<String> associatedUserIdSet = groupProfileIdToAssociatedUserIdsMap.get(groupProfileId);
			if(associatedUserIdSet!= null && associatedUserIdSet.size()>0)
			{
				associatedUserIdSuperSet.addAll(groupProfileIdToAssociatedUserIdsMap.get(groupProfileId));
			}
		}
		
		// If every profile had a null or empty user set, the empty cache is returned without
		// calling the usage DAO.
		if(associatedUserIdSuperSet == null || associatedUserIdSuperSet.size()<1)
		{
			return usageCache;
		}
		
		// Usage is cached per user and component key, keyed by userId + component key.
		for(String userId : associatedUserIdSuperSet)
		{
			// Each call goes to the usage DAO with the user id as the assignee name, under the
			// same component name and requests as the main evaluation.
			Map<String, QuotaDataObject> userUsageMap = usageDao.evaluateUsage(userId, QuotaAssignee.USER, componentName, quotaRequests);
			for(String key : userUsageMap.keySet())
			{
				// Example: user id "u1" and component key "k" give the cache key "u1k".
				String usageKey = userId+key;
				QuotaDataObject usage = userUsageMap.get(key);
				usageCache.put(usageKey, usage.getValue());
			}
		}
		
		
		return usageCache;
	}

}
