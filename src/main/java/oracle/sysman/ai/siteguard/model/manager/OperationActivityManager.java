/*
 * Builds lists of operation activity records, filling them in from the job system and the
 * database. getOperationLogs merges a site's logs as primary and as standby into a set.
 * updateOperationLogs then sets each entry's activity name and status from its procedure
 * execution, and deletes logs whose execution is missing or deleted. getHealthCheckReport fetches
 * health check entries, limited to the current user unless that user is a superuser.
 * updateOperationLogDetails attaches step details from one batched lookup and drops entries that
 * have none. Any failure in either public path is logged and rethrown as OperationException.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.dao.HealthCheckDAO;
import oracle.sysman.ai.siteguard.model.dao.OperationLogDAO;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.exception.OperationException;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.security.SecurityUtil;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationActivity;
import oracle.sysman.ai.siteguard.pojo.plan.OperationActivityDetail;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;

public class OperationActivityManager {

  private static Logger LOGGER = Logger.getLogger(OperationActivityManager.class);
  /**
   * Used only to obtain the ProcedureManager in updateOperationLogs; this class never closes it.
   */
  private Connection connection = null;
  OperationLogDAO     operationLogDAO;

  public OperationActivityManager(Connection connection) {
    this.connection = connection;
    operationLogDAO = new OperationLogDAO();
  }

  public List<OperationActivity> getOperationLogs(String siteName) throws OperationException {

    if (LOGGER.isFinerEnabled()) {
      LOGGER.entering("OperationActivityManager", "getOperationLogs", new Object[]{String.valueOf(Thread.currentThread().getId()), siteName});
    }
    // A set keeps entries that are equal under OperationActivity's equality only once, for example
    // an entry returned by both queries. As a result, the order of the returned list is
    // unspecified.
    Set<OperationActivity> operationLogs = new HashSet<OperationActivity>();
    try {

      // get the operation logs of a site as a primary site

      List<OperationActivity> operationLogsForPrimary = operationLogDAO.getOperationLogsForPrimarySite(siteName);
      LOGGER.info("Operation logs for site as primary - ", new Object[]{siteName});
      operationLogs.addAll(operationLogsForPrimary);
      // get the operation logs of a site as a standby site
      List<OperationActivity> operationLogsForStandby = operationLogDAO.getOperationLogsForStandbySite(siteName);
      LOGGER.info("Operation logs for site as standby - ", new Object[]{siteName});

      operationLogs.addAll(operationLogsForStandby);
      // Entries are changed and removed in place, so this set must stay modifiable until the copy
      // below.
      updateOperationLogs(operationLogs);
    } catch (Exception ex) {
      LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", ex.getMessage()), ex);
      // Every exception, from the DAO or from the job lookup, reaches the caller wrapped in
      // OperationException.
      throw new OperationException(ex);
    }

    if (LOGGER.isFinerEnabled()) {
      LOGGER.exiting("OperationActivityManager", "getOperationLogs");
    }
    return new ArrayList<OperationActivity>(operationLogs);

  }

  private void updateOperationLogs(Collection<OperationActivity> logs) throws Exception {
    if (LOGGER.isFinerEnabled()) {
      LOGGER.entering("OperationActivityManager", "updateOperationLogs", new Object[]{String.valueOf(Thread.currentThread().getId()), logs});
    }
    if (null == logs || logs.isEmpty()) {
      LOGGER.info("logs argument passed to updateOperationLogs is null or empty", null);
      return;
    }

    ProcedureManager pMgr = ProcedureManagerFactory.instance(connection).getManager();
    List<OperationActivity> invalidEntries = new ArrayList<OperationActivity>();
    for (OperationActivity log : logs) {
      // The stored GUID is tried first as a submission ID, then as an execution ID.
      ProcedureExecution procedureExecution = pMgr.getExecutionBySubmissionID(log.getExecGuid());
      if (procedureExecution == null) {
        procedureExecution = pMgr.getExecution(log.getExecGuid());
      }
      // When both lookups return null, or the execution is deleted, the database row is deleted
      // and the entry is marked for removal from the result.
      if (null != procedureExecution && !procedureExecution.isDeleted()) {
        String activityName = procedureExecution.getName();
        Status status = procedureExecution.getStatus();
        LOGGER.info("Activity Name ", new Object[]{activityName});
        LOGGER.info("Status ", new Object[]{status});
        log.setActivityName(activityName);
        log.setStatus(status);
      } else {
        // Execution not found/deleted, delete the corresponding operation log
        operationLogDAO.deleteLog(log.getLogId());
        invalidEntries.add(log);
      }
    }
    // Removal happens after the loop because removing from the collection while iterating it would
    // throw ConcurrentModificationException.
    logs.removeAll(invalidEntries);

    if (LOGGER.isFinerEnabled()) {
      LOGGER.exiting("OperationActivityManager", "updateOperationLogs");
    }
  }

  public List<OperationActivity> getHealthCheckReport(Map<Long, Long> systemIds, OperationType operationType) throws OperationException {
    if (LOGGER.isFinerEnabled()) {
      LOGGER.entering("OperationActivityManager", "getHealthCheckReport", new Object[]{String.valueOf(Thread.currentThread().getId()), operationType});
    }
    // Superusers pass a null user to the DAO, while everyone else passes their own name.
    String user = SecurityUtil.isSuperUser() ? null : SecurityUtil.getCurrentUser();
    try {
      // A null operationType is passed on as a null value rather than causing a failure.
      List<OperationActivity> healthCheckReport = new HealthCheckDAO().getHealthcheckReport(operationType == null ? null : operationType.value(),systemIds, user);
      LOGGER.info("Health Check Report generated", new Object[0]);
      // A null or empty report is returned unchanged and skips the detail lookup, so callers may
      // receive null.
      if (CollectionUtil.isEmpty(healthCheckReport)) {
        return healthCheckReport;
      }
      updateOperationLogDetails(healthCheckReport);
      if (LOGGER.isFinerEnabled()) {
        LOGGER.exiting("OperationActivityManager", "getOperationLogs");
      }
      return healthCheckReport;
    } catch (Exception ex) {
      LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", ex.getMessage()), ex);
      throw new OperationException(ex);
    }
  }

  private void updateOperationLogDetails(List<OperationActivity> healthCheckReport) throws DataAccessException {
    // This local DAO shadows the field of the same name.
    OperationLogDAO operationLogDAO = new OperationLogDAO();
    // get the log details for these entries
    List<Long> logIds = new ArrayList<Long>();
    for (OperationActivity logEntry : healthCheckReport) {
      logIds.add(logEntry.getLogId());
    }
    // One query fetches the details for every entry, keyed by log ID, instead of one query per
    // activity.
    Map<Long, List<OperationActivityDetail>> logEntries = operationLogDAO.getOperationLogDetails(logIds);
    // Assign the log details to their activity; activities without details are dropped
    List<OperationActivity> activitiesToDelete = new ArrayList<OperationActivity>();
    for (OperationActivity activity : healthCheckReport) {
      List<OperationActivityDetail> logsForAnActvity = logEntries.get(activity.getLogId());
      if (CollectionUtil.isEmpty(logsForAnActvity)) {
        activitiesToDelete.add(activity);
        continue;
      }
      activity.setSteps(logsForAnActvity);
    }
    // For example, a report of 3 activities where one has no details returns 2, so the DAO's list
    // must be modifiable.
    healthCheckReport.removeAll(activitiesToDelete);
  }
}
