/*
 * Serves operation history lookups: the operations recorded for one target, and health-check
 * reports for a set of systems filtered by operation type. Each public method traces entry and
 * exit at finer level, delegates to OperationActivityManager, and releases the application module
 * in a finally block whether it returns or throws. The health-check path validates the systems map
 * first, then resolves their site ids through SiteDAO before asking the manager for the report.
 */
package oracle.sysman.ai.siteguard.model.service.impl;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.dao.SiteDAO;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.exception.OperationException;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.manager.OperationActivityManager;
import oracle.sysman.ai.siteguard.model.service.SiteGuardOperationActivity;
import oracle.sysman.ai.siteguard.model.validator.OperationLogsValidator;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationActivity;
import oracle.sysman.emSDK.util.logging.Logger;

public class SiteGuardOperationActivityImpl extends SiteGuardImplBase   implements SiteGuardOperationActivity
{
	private static Logger logger = Logger.getLogger(SiteGuardOperationActivityImpl.class);
	private final String className = SiteGuardOperationActivityImpl.class.getSimpleName();
	private OperationActivityManager  operationActivityManager = null;
	private OperationLogsValidator operationLogsValidator = null;
	private Connection connection = null;
	private ResourceBundle rb = null;
	private static final String NEWLINE = "\n";

	/**
	 * The SiteGuardImplBase constructor runs before these assignments and clears the cache, so
	 * each new instance starts from an empty cache.
	 */
	public SiteGuardOperationActivityImpl(Connection connection, ResourceBundle rb) throws Exception {
		this.connection = connection;
		this.rb = rb;
		this.operationActivityManager =  new OperationActivityManager(this.connection);
		this.operationLogsValidator = new OperationLogsValidator(this.connection,this.rb);
	}
	
	/**
	 * Allows user to View all the  operations that have occurred on a particular target.
	 * Input :  target name
	 * Output : List of Operation Activity 
	 */
	@Override
	public List<OperationActivity> getOperationLogs(String targetName)
	  throws OperationException
	{
		try
		{
			// The anonymous subclass's enclosing method supplies the current method name for the
			// trace records, here "getOperationLogs".
			String methodName = new Object()
			{
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
			{
				logger.entering(className, methodName, new Object[] { targetName });
			}
			
			// The target name goes to the manager as given; this method makes no validator call
			// before the lookup.
			List<OperationActivity> operationLogs = operationActivityManager.getOperationLogs(targetName);
			
			if (logger.isFinerEnabled())
			{
				logger.exiting(className, methodName, targetName);
			}
			
		return operationLogs;
		} finally {
			// Runs on both return and exception, so the application module is released even when
			// the manager throws.
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	@Override
	public List<OperationActivity> getHealthCheckReport(OperationType operationType, Map<String, String> systems) throws Exception {
		try {
			String methodName = new Object(){}.getClass().getEnclosingMethod().getName();
			if(logger.isFinerEnabled()){
				logger.entering(className, methodName, new Object[]{operationType});
			}
			OperationLogsValidator logsValidator = new OperationLogsValidator(this.connection, this.rb);
			// Validation comes before the site lookup, so invalid input fails before SiteDAO is
			// queried.
			logsValidator.validateGetHealthCheckReportInputs(systems);
			
			Map<Long, Long> siteIds;
		
			// A DataAccessException from the DAO is wrapped in OperationException with the
			// original kept as its cause.
			try {
				siteIds = new SiteDAO().getSiteIds(systems);
			} catch (DataAccessException e) {
				throw new OperationException("Unable to find siteIds for systems ", e);
			}
			List<OperationActivity> healthCheckReport = this.operationActivityManager.getHealthCheckReport(siteIds, operationType);
			
			if(logger.isFinerEnabled()){
				logger.exiting(className, methodName, healthCheckReport);
			}
			return healthCheckReport;
			
		} finally {
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}
}
