/*
 * Implements the quota manager service as a thin layer over the quota data access object.
 * Allocation, revocation, the in-process and complete steps of a resource request, and allocation
 * lookup each pass their arguments straight to the DAO, log any EMSecDaoException at fatal level
 * and rethrow it as a localized exception. Quota checks take a different path: they validate the
 * request list, then delegate to a restriction evaluator picked by component name, which needs
 * this instance's cache manager. The DAO is resolved once in the constructor, while the cache
 * manager is fetched lazily on the first check.
 */
package oracle.sysman.core.sec.quota.services.impl;

import java.sql.Connection;
import java.util.List;
import java.util.Set;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.error.quota.QuotaErrMsgID;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.quota.cache.EMQuotaCacheManager;
import oracle.sysman.core.sec.quota.dao.IEMQuotaDao;
import oracle.sysman.core.sec.quota.services.IEMQuotaManager;
import oracle.sysman.core.sec.quota.services.evaluator.IEMQuotaRestrictionEvaluator;
import oracle.sysman.core.sec.quota.services.evaluator.factory.EMQuotaRestrictionEvaluatorFactory;
import oracle.sysman.core.sec.quota.utils.QuotaUtils;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaOperationResult;
import oracle.sysman.emSDK.core.sec.quota.EMQuotaAllocationRecord;

public class EMQuotaManagerImpl implements IEMQuotaManager
{

	private static final Logger log = LoggingService
			.getLogger(EMQuotaManagerImpl.class);

	// Instance of quota data access object.

	private final IEMQuotaDao quotaDao;

	// Instance of quota cache manager implementation used by this service
	private EMQuotaCacheManager cacheMgr = null;

	// Constructor
	public EMQuotaManagerImpl()
	{

		// Resolved eagerly so every DAO-backed method can use the field without a null check; the
		// evaluator and metadata manager obtain the DAO through the same factory lookup.
		this.quotaDao = GenericBeanFactory
				.getImpl(IEMQuotaDao.class);

	}

	/**
	 * This method is for getting an instance of EMQuotaCacheManager, fetched
	 * lazily on first use.
	 * 
	 * @return the cache manager instance
	 * @throws EMSecLocalizedException
	 */
	private EMQuotaCacheManager getCacheManager()
			throws EMSecLocalizedException
	{

		// Only checkQuota reaches this. The singleton is looked up on the first call and kept; if
		// getInstance yields null, the field stays null and the lookup is retried on the next
		// call.
		if (this.cacheMgr == null)
		{

			this.cacheMgr = EMQuotaCacheManager.getInstance();
		}

		return cacheMgr;

	}

	@Override
	public void allocateQuota(Connection repConn, String assigneeName,
			Integer assigneeType, String tenantName,
			List<QuotaDataObject> quotaDataList) throws EMSecLocalizedException
	{

		try
		{
			this.quotaDao.allocateQuota(repConn, assigneeName, assigneeType,
					tenantName, quotaDataList);
		}
		catch (EMSecDaoException ex)
		{

			log.fatal("Exception occured while allocating quota to  "
					+ assigneeName, ex);
			throw ErrorUtils.getLocalizedException(ex);
		}

	}

	@Override
	public void revokeQuota(Connection repConn, String assigneeName,
			Integer assigneeType, String tenantName,
			List<QuotaDataObject> quotaDataList, boolean force)
			throws EMSecLocalizedException
	{

		try
		{

			this.quotaDao.revokeQuota(repConn, assigneeName, assigneeType,
					tenantName, quotaDataList, force);
		}
		catch (EMSecDaoException ex)
		{
			log.fatal("Exception occured while revoking quota for assignee "
					+ assigneeName, ex);
			throw ErrorUtils.getLocalizedException(ex);
		}

	}

	@Override
	public QuotaOperationResult resourceRequestInProcess(Connection repConn,
			String assigneeName, List<QuotaDataObject> quotaDataList)
			throws EMSecLocalizedException
	{

		try
		{
			QuotaOperationResult result = this.quotaDao
					.resourceRequestInProcess(repConn, assigneeName,
							quotaDataList);

			return result;

		}
		catch (EMSecDaoException ex)
		{
			log.fatal("Exception occured while locking quota usage for  "
					+ assigneeName, ex);
			throw ErrorUtils.getLocalizedException(ex);
		}

	}

	@Override
	public QuotaOperationResult checkQuota(Connection repConn,
			List<QuotaDataObject> quotaRequests) throws EMSecLocalizedException
	{

		EMQuotaCacheManager cacheMgr = getCacheManager();

		// A null cache manager is reported with the same EMSEC_507 code used for bad input, before
		// any request is looked at.
		if (cacheMgr == null)
		{
			throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507,
					new Object[]
						{"Cache manager instance is passed as null"});
		}

		// A null list and an empty list both skip this block and end at the empty-requests error
		// below.
		if (quotaRequests != null && quotaRequests.size() >= 1)
		{

			// ensure that components are same between all quota requests
			Set<String> componentNameSet = QuotaUtils
					.getDistinctComponentNames(quotaRequests);

			// Evaluators are chosen per component, so a mixed batch is rejected. For example,
			// requests for components A, A and B give the set {A, B} of size 2 and fail, while A
			// and A give {A} and proceed.
			if (componentNameSet.size() > 1)
			{
				throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507,
						new Object[]
							{"All check quota requests should be for the same component."});
			}

			// Now get an implementation of quota restriction evaluator
			IEMQuotaRestrictionEvaluator quotaEvaluator = EMQuotaRestrictionEvaluatorFactory
					.getEvaluator(cacheMgr,
							componentNameSet.iterator().next());

			// The evaluator receives the whole list and the caller's connection, and its result is
			// returned as is.
			return quotaEvaluator.evaluateRestrictions(repConn, quotaRequests);

		}
		throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507,
				new Object[]
					{"Quota requests can not be empty"});

	}

	@Override
	public void resourceRequestComplete(Connection repConn,
			String assigneeName, List<QuotaDataObject> quotaDataList)
			throws EMSecLocalizedException
	{

		try
		{
			this.quotaDao.resourceRequestComplete(repConn, assigneeName,
					quotaDataList);

		}
		catch (EMSecDaoException ex)
		{
			log.fatal("Exception occured while locking quota usage for  ", ex);
			throw ErrorUtils.getLocalizedException(ex);
		}

	}

	public List<EMQuotaAllocationRecord> getQuotaAllocations(Connection conn,
			List<String> componentNames, String qaObjectId)
			throws EMSecLocalizedException
	{

		List<EMQuotaAllocationRecord> allocRecs = null;

		try
		{
			// The DAO's list is returned unchanged; allocRecs starts as null only because it is
			// assigned inside the try.
			allocRecs = this.quotaDao.getQuotaAllocations(conn, componentNames,
					qaObjectId);

		}
		catch (EMSecDaoException ex)
		{

			log.fatal("Exception occured while fetching quota allocations", ex);
			throw ErrorUtils.getLocalizedException(ex);
		}

		return allocRecs;

	}

}
