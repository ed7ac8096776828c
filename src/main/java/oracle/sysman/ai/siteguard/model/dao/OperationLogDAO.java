/*
 * Records and reads the run history of plan executions through ADF Business Components view
 * objects: one header row per execution in OperationLog1, keyed by runtime GUID, and per-step
 * detail rows in OperationLogDetails1, linked by LogId. A joined view, OperationLog2Plan1, is used
 * for site-based listing. saveOperationLog must run first, because it inserts the header (status
 * InProgress) that saveOperationLogDetails later looks up by GUID and that updateStatus rewrites.
 * Readers turn rows into OperationActivity and OperationActivityDetail objects, resolving site ids
 * to names through the shared SiteDAO field. Write methods take the application module and
 * transaction from BaseDAO and commit on their own.
 */
package oracle.sysman.ai.siteguard.model.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationActivity;
import oracle.sysman.ai.siteguard.pojo.plan.OperationActivityDetail;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.procedure.PrecheckStatus;
import oracle.sysman.ai.siteguard.pojo.procedure.PrecheckStep;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class OperationLogDAO extends BaseDAO {

    private static Logger LOGGER = Logger.getLogger(OperationLogDAO.class);

    /**
     * Shared by both site-list methods: it turns a site name into an id before the query, and
     * turns each row's primary and standby site ids back into names.
     */
    private SiteDAO siteDAO = new SiteDAO();

    /**
     * Logs entry in OPERATION_LOG.
     */
    public void saveOperationLog(Plan plan) throws DataAccessException {
        // A null plan is ignored without error. Otherwise the plan's creator becomes SubmittedBy,
        // and the entry is always written with CheckOnly set to "N".
        if (plan == null) {
            return;
        }
        long planId = plan.getPlanId();
        String executionGuid = plan.getExecutionGuid();
        String submittedBy = plan.getCreatedBy();

        saveOperationLog(planId, executionGuid, submittedBy, false);
    }

    /**
     * Logs plan details operation log 
     */
    public void saveOperationLogDetails(String executionGuid, String submittedBy, PrecheckStep step, PrecheckStatus status, String message)
                    throws DataAccessException {

        ApplicationModule am = null;
        try {
            // Returns without inserting anything when no header row matches, so details for an
            // execution are only kept after saveOperationLog has created its header.
            am = getApplicationModule();

            String param[], value[];
            // When submittedBy is null, the header is matched by GUID alone. Otherwise both GUID
            // and submitter must match, so a different submitter finds no header and nothing is
            // recorded.
            if (submittedBy == null) {
                param = new String[] { "RuntimeGuid" };
                value = new String[] { executionGuid };
            } else {
                param = new String[] { "RuntimeGuid", "SubmittedBy" };
                value = new String[] { executionGuid, submittedBy };
            }
            String logId = null;
            ViewObject vo1 = findViewObject(am, "OperationLog1");
            if (null != vo1) {
                vo1 = createViewCriteria(vo1, param, value);
                vo1.executeQuery();
                // Only the first matching header is used. If several headers share the GUID, the
                // details attach to whichever the query returns first.
                if (vo1.hasNext()) {
                    Row row = vo1.next();
                    logId = row.getAttribute("LogId").toString();
                }
            }

            if (StringUtil.isEmpty(logId)) {
                return;
            }

            Transaction txn = getTransaction(am);

            NameValuePairs nm = new NameValuePairs();
            nm.setAttribute("LogId", logId);
            // step and status are dereferenced here without a null check, so a null value for
            // either throws after the header lookup has already run.
            nm.setAttribute("Step", step.value());
            nm.setAttribute("Status", status.value());
            nm.setAttribute("Message", message);
            nm.setAttribute("CreatedBy", submittedBy);
            nm.setAttribute("CreatedOn", Date.getCurrentDate());

            ViewObject vo2 = findViewObject(am, "OperationLogDetails1");
            if (vo2 != null) {
                Row row = vo2.createAndInitRow(nm);
                vo2.insertRow(row);
            }
            txn.commit();
        } catch (Exception e) {
            // The exception is printed to standard output and then rethrown unchanged, so callers
            // still see the failure.
            System.out.println(e);
            throw e;
        }

    }

    /**
     * Logs entry in OPERATION_LOG.
     */
    public void saveOperationLog(long planId, String executionGuid, String submittedBy, boolean isCheckOnly) throws DataAccessException {

        ApplicationModule am = null;
        // Both the GUID and a nonzero plan id are required. With an empty GUID or plan id 0,
        // nothing is inserted and no commit takes place.
        am = getApplicationModule();
        Transaction txn = getTransaction(am);

        if (StringUtil.isNotEmpty(executionGuid) && planId != 0L) {
            NameValuePairs nm = new NameValuePairs();
            nm.setAttribute("PlanId", planId);
            nm.setAttribute("RuntimeGuid", executionGuid);
            nm.setAttribute("SubmittedBy", submittedBy);

            ViewObject vo = findViewObject(am, "OperationLog1");
            if (vo != null) {
                Row row = vo.createAndInitRow(nm);
                // CheckOnly is stored as "Y" or "N", and every new header starts as InProgress
                // until updateStatus replaces it.
                row.setAttribute("CheckOnly", isCheckOnly ? "Y" : "N");
                row.setAttribute("Status", "InProgress");
                vo.insertRow(row);
            }
            txn.commit();
        }
    }

    /**
     * Updates the STATUS of OPERATION_LOG.
     */
    public void updateStatus(String executionGuid, String status) throws DataAccessException {
        // Every header row that shares the GUID gets the new status, and all of them are committed
        // together. An empty GUID throws DataAccessException and touches nothing.
        if (StringUtil.isNotEmpty(executionGuid)) {
            String param[] = { "RuntimeGuid" };
            String value[] = { executionGuid };

            ApplicationModule am = null;
            am = getApplicationModule();
            Transaction txn = getTransaction(am);

            ViewObject vo = findViewObject(am, "OperationLog1");
            if (vo != null) {
                vo = createViewCriteria(vo, param, value);
                vo.executeQuery();
                while (vo.hasNext()) {
                    Row row = vo.next();
                    row.setAttribute("Status", status);
                }
            }
            txn.commit();

        } else {
            throw new DataAccessException("SiteName can not be empty");
        }
    }

    /**
     * Returns OperationLogEntry list for Primary site.
     */
    public ArrayList<OperationActivity> getOperationLogsForPrimarySite(String siteName) throws DataAccessException {

        // The site id is converted to a string and then matched against PrimarySiteId in
        // OperationLog2Plan1. If param stays null, getOperationLogs returns an empty list without
        // querying.
        String siteId = String.valueOf(siteDAO.geSiteIdBySystemName(siteName));
        String param[] = null;
        String value[] = null;
        if (StringUtil.isNotEmpty(siteId)) {
            param = new String[] { "PrimarySiteId" };
            value = new String[] { siteId };
        }

        return getOperationLogs(param, value);

    }

    /**
     * Returns OperationLogEntry list for Standby site.
     */
    public ArrayList<OperationActivity> getOperationLogsForStandbySite(String siteName) throws DataAccessException {

        // Same as the primary-site lookup, except that the id is matched against StandbySiteId.
        String siteId = String.valueOf(siteDAO.geSiteIdBySystemName(siteName));
        String param[] = null;
        String value[] = null;
        if (StringUtil.isNotEmpty(siteId)) {
            param = new String[] { "StandbySiteId" };
            value = new String[] { siteId };
        }

        return getOperationLogs(param, value);

    }

    /**
     * Returns OperationLogEntry list matching the given criteria.
     */
    private ArrayList<OperationActivity> getOperationLogs(String[] param, String[] value) throws DataAccessException {
        // Builds one OperationActivity per joined row, in query order. The result is empty when
        // the view is missing or no criteria are given.
        ArrayList<OperationActivity> logEntries = new ArrayList<OperationActivity>();
        ApplicationModule am = null;

        am = getApplicationModule();
        ViewObject vo = findViewObject(am, "OperationLog2Plan1");

        if (null != vo && null != param && null != value) {
            vo = createViewCriteria(vo, param, value);
            vo.executeQuery();
            while (vo.hasNext()) {
                Row row = vo.next();
                long logId = Long.valueOf(row.getAttribute("LogId").toString());
                long planId = Long.valueOf(row.getAttribute("PlanId").toString());
                String runtimeGuid = row.getAttribute("RuntimeGuid").toString();
                String planName = row.getAttribute("PlanName").toString();
                // Both site names are always looked up, which costs two SiteDAO calls per row,
                // even when the operation type later discards one of them.
                String primarySiteName = siteDAO.getSiteName(Long.valueOf(row.getAttribute("PrimarySiteId").toString()));
                String standbySiteName = siteDAO.getSiteName(Long.valueOf(row.getAttribute("StandbySiteId").toString()));
                long operationTypeId = Long.valueOf(row.getAttribute("OperationTypeId").toString());
                OperationType operationType = OperationType.fromValue(row.getAttribute("OperationType").toString());
                // StartedOn is dereferenced without a null check, so a row with that column empty
                // throws here. FinishedOn stays null while the operation is still in progress.
                java.util.Date startedOn = ((oracle.jbo.domain.Date)row.getAttribute("StartedOn")).getValue();
                Object finishedOnAttr = row.getAttribute("FinishedOn");
                java.util.Date finishedOn = finishedOnAttr == null ? null : ((oracle.jbo.domain.Date)finishedOnAttr).getValue();
                // SubmittedBy and Status are read with toString, so a row where either is null
                // throws here.
                String submittedBy = row.getAttribute("SubmittedBy").toString();
                
                // Both dates are formatted for the client locale. finishedOn may be null for an
                // operation still in progress, and it is passed to the formatter as-is.
                String startedOnStr = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(),startedOn);
                String finishedOnStr = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(),finishedOn);

                String status = row.getAttribute("Status").toString();
                LOGGER.info("Plan Name : " + planName + ", " + logId + ", " + status);
                OperationActivity logEntry = new OperationActivity();
                logEntry.setLogId(logId);
                logEntry.setPlanId(planId);
                logEntry.setExecGuid(runtimeGuid);
                logEntry.setPlanName(planName);
                // Which site names are shown depends on the operation type. For example, a START
                // or STOP row with primary site A and standby site B shows "A" and "". An
                // OPEN_FOR_VALIDATION or REVERT_TO_STANDBY row shows "" and "B". Any other type
                // shows both.
                if (operationType.equals(OperationType.START) || operationType.equals(OperationType.STOP)) {
                    logEntry.setPrimarySiteName(primarySiteName);
                    logEntry.setStandbySiteName("");
                } else if (operationType.equals(OperationType.OPEN_FOR_VALIDATION) || operationType.equals(OperationType.REVERT_TO_STANDBY)) {
                    logEntry.setPrimarySiteName("");
                    logEntry.setStandbySiteName(standbySiteName);
                } else {
                    logEntry.setPrimarySiteName(primarySiteName);
                    logEntry.setStandbySiteName(standbySiteName);
                }
                logEntry.setOperationTypeId(operationTypeId);
                logEntry.setOperationType(operationType);
                logEntry.setStartedOn(startedOn);
                logEntry.setStartedOnStr(startedOnStr);
                logEntry.setFinishedOn(finishedOn);
                logEntry.setSubmittedBy(submittedBy);
                logEntry.setFinishedOnStr(finishedOnStr);
                logEntry.setStatusCode(status);
                logEntries.add(logEntry);
            }
        }
        return logEntries;
    }

    /**
     * Returns OperationLogDetailEntry list for the given log.
     */
    public List<OperationActivityDetail> getOperationLogDetails(long logId) throws DataAccessException {
        // With logId 0, the parameter arrays stay null and are passed as-is to createViewCriteria,
        // so how the query is filtered then depends on that helper.
        ArrayList<OperationActivityDetail> logDetailEntries = new ArrayList<OperationActivityDetail>();
        ApplicationModule am = null;

        am = getApplicationModule();
        ViewObject vo = findViewObject(am, "OperationLogDetails1");
        String param[] = null;
        String value[] = null;

        if (logId != 0L) {
            param = new String[] { "LogId" };
            value = new String[] { String.valueOf(logId) };
        }

        if (null != vo) {
            vo = createViewCriteria(vo, param, value);
            vo.executeQuery();
            while (vo.hasNext()) {
                Row row = vo.next();
                // Step, Status, Message and CreatedBy are read with toString, so a null in any of
                // them throws for the row.
                String step = row.getAttribute("Step").toString();
                String status = row.getAttribute("Status").toString();
                String message = row.getAttribute("Message").toString();
                String createdBy = row.getAttribute("CreatedBy").toString();
                java.util.Date createdOn = ((oracle.jbo.domain.Date)row.getAttribute("CreatedOn")).getValue();

                LOGGER.info("Log : " + logId + ", " + step + ", " + status);
                OperationActivityDetail logDetail = new OperationActivityDetail();
                logDetail.setLogId(logId);
                // The stored step and status strings are mapped back to enums with fromValue, the
                // reverse of the value() calls used when the details were saved.
                logDetail.setStep(PrecheckStep.fromValue(step));
                logDetail.setStatus(PrecheckStatus.fromValue(status));
                logDetail.setMessage(message);
                logDetail.setCreatedBy(createdBy);
                logDetail.setCreatedOn(createdOn);

                logDetailEntries.add(logDetail);
            }
        }
        return logDetailEntries;
    }

    /**
     * Returns OperationLogDetailEntry lists grouped by log id for the given logs.
     */
    public Map<Long, List<OperationActivityDetail>> getOperationLogDetails(List<Long> logIds) throws DataAccessException {
        // Fetches details for many logs in a single query and groups them by log id. Log ids with
        // no detail rows get no map entry at all, so callers must expect a missing key rather than
        // an empty list.
        Map<Long, List<OperationActivityDetail>> logDetailEntries =
            new HashMap<Long, List<OperationActivityDetail>>();

        ApplicationModule am = null;

        am = getApplicationModule();
        ViewObject vo = findViewObject(am, "OperationLogDetails1");
        String param[] = new String[] {};
        String value[] = new String[] {};
        // An empty id list joins to an empty string and returns the empty map here, before the
        // view object is touched.
        String logIdStr = StringUtil.collectionToCommaDelimitedString(logIds);
        if (StringUtil.isEmpty(logIdStr)) {
            return logDetailEntries;
        }
        if (null != vo) {
            // Empty criteria arrays are passed so that the explicit LOG_ID IN clause set below
            // does the filtering.
            vo = createViewCriteria(vo, param, value);
            // The where clause is built by joining the ids with commas, so for ids 3 and 7 it
            // reads " LOG_ID IN ( 3,7 ) ". An empty list returns the empty map before any query.
            vo.setWhereClause(" LOG_ID IN ( " + logIdStr + " ) ");
            vo.executeQuery();
            while (vo.hasNext()) {
                Row row = vo.next();
                // LogId is cast straight to Long, so it must arrive as a Long. The same boxed
                // value is then used as the map key.
                Long logId = (Long)row.getAttribute("LogId");
                String step = row.getAttribute("Step").toString();
                String status = row.getAttribute("Status").toString();
                String message = row.getAttribute("Message").toString();
                String createdBy = row.getAttribute("CreatedBy").toString();
                java.util.Date createdOn = ((oracle.jbo.domain.Date)row.getAttribute("CreatedOn")).getValue();

                LOGGER.info("Log : " + logId + ", " + step + ", " + status);

                OperationActivityDetail logDetail = new OperationActivityDetail();
                logDetail.setLogId(logId.longValue());
                logDetail.setStep(PrecheckStep.fromValue(step));
                logDetail.setStatus(PrecheckStatus.fromValue(status));
                logDetail.setMessage(message);
                logDetail.setCreatedBy(createdBy);
                logDetail.setCreatedOn(createdOn);

                // Each log id's list is created on first sight, so rows keep their query order
                // within each group. The HashMap itself keeps no key order.
                List<OperationActivityDetail> logList =
                    logDetailEntries.get(logId);
                if (logList == null) {
                    logList = new ArrayList<OperationActivityDetail>();
                    logDetailEntries.put(logId, logList);
                }
                logList.add(logDetail);
            }
        }
        return logDetailEntries;
    }

    /**
     * Deletes the given log.
     */
    public void deleteLog(long logId) throws DataAccessException {

        // Detail rows are removed before their header, and both removals share one transaction.
        // The commit sits inside the OperationLog1 check, so it runs only when that view object is
        // found.
        ApplicationModule am = null;
        am = getApplicationModule();
        Transaction txn = getTransaction(am);

        // Delete log details first
        String param[] = { "LogId" };
        // The same single LogId criterion filters both the detail view and the header view.
        String value[] = { String.valueOf(logId) };
        ViewObject vo1 = findViewObject(am, "OperationLogDetails1");
        if (null != vo1) {
            vo1 = createViewCriteria(vo1, param, value);
            vo1.executeQuery();
            while (vo1.hasNext()) {
                Row row = vo1.next();
                row.remove();
            }
        }

        // Delete main log now
        ViewObject vo2 = findViewObject(am, "OperationLog1");
        if (null != vo2) {
            vo2 = createViewCriteria(vo2, param, value);
            vo2.executeQuery();
            while (vo2.hasNext()) {
                Row row = vo2.next();
                row.remove();
            }

            txn.commit();
        }
    }

}
