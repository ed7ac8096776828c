/*
 * Evaluates a batch of quota requests by handing the whole list to the quota data access object's
 * checkQuota on the caller's repository connection. Any data access failure is logged and then
 * turned into a localized exception.
 */
package oracle.sysman.core.sec.quota.services.evaluator.impl;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.quota.dao.IEMQuotaDao;
import oracle.sysman.core.sec.quota.services.evaluator.IEMQuotaRestrictionEvaluator;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaOperationResult;

/*
 * <B>Purpose:</B>
 *    Implementation of IEMQuotaRestrictionEvaluator used for evaluating
 *    quota restrictions from sql engine
 */
public class EMQuotaSqlRestrictionEvaluator implements IEMQuotaRestrictionEvaluator
{
	private static final Logger log = LoggingService
			.getLogger(EMQuotaSqlRestrictionEvaluator.class);

	// Instance of quota data access object.

	private final IEMQuotaDao quotaRepoDao = GenericBeanFactory
			.getImpl(IEMQuotaDao.class);

	/**
	 * @throws EMSecLocalizedException 
	 * 
	 */
	@Override
	public QuotaOperationResult evaluateRestrictions(Connection repConn, List<QuotaDataObject> quotaRequests) throws EMSecLocalizedException
	{
		try
		{	
			// No caching or per-request filtering happens here. The DAO result is returned
			// unchanged, and the connection is used as given, neither opened nor closed.
			return this.quotaRepoDao.checkQuota(repConn, quotaRequests);
		}
		catch (EMSecDaoException e)
		{
			log.fatal("Exception occured while evaluating quota restrictions from sql engine : ", e);
			// Rethrowing through ErrorUtils keeps to the interface, which declares only
			// EMSecLocalizedException; the original cause has already been logged above.
			throw ErrorUtils.getLocalizedException(e);
		}
	}
}
