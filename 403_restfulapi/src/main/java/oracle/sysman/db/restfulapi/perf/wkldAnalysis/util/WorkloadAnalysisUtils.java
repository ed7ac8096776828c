package oracle.sysman.db.restfulapi.perf.wkldAnalysis.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Utility class for WLA methods
 */
public class WorkloadAnalysisUtils {
    // Set logger
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(WorkloadAnalysisUtils.class);

    // List of allowed agent metric names
    private static final Set<String> validWlaAgentMetrics = new HashSet<String>(
            Arrays.asList("db_wla_auto_task"));

    // AWR view sources
    private static final String DBA_HIST = "DBA_HIST";
    private static final String AWR_PDB = "AWR_PDB";
    private static final String AWR_ROOT = "AWR_ROOT";

    // Query to check whether AWR PDB snapshots are configured
    private static final String isPDBAWR =
            "select extract(day from snap_interval) from awr_pdb_wr_control where dbid = (select con_dbid from v$database where con_dbid != dbid)";

    // Snapshot interval in days that means AWR snapshots are turned off
    private static final int SNAP_MAX_DAYS = 40150;

    protected static final String getSettings =
            "select extract (day from snap_interval) from sys.wrm$_wr_control where dbid = ? ";
    protected static final String getSettingsNoPrivs =
            "select extract (day from snap_interval) from %1$s_wr_control where dbid = ?";
    protected static final String getConntionName =
            "select SYS_CONTEXT('USERENV', 'DB_NAME') as con_name from DUAL";

    /**
     * Checks whether provided task type is a valid {@link TaskType}.
     *
     * @param taskTypeStr the task type from request param
     */
    public static TaskType validateTaskType(final String taskTypeStr) throws IllegalArgumentException {
        // If error occurs, the error handler will report it.
        return TaskType.fromInternalValue(taskTypeStr);
    }

    /**
     * Get nls name of task type.
     *
     * @param taskTypeStr
     * @return task type nls name
     */
    public static String getTaskTypeNLSName(final String taskTypeStr) {
        // Blank or null input yields null without consulting TaskType.
        if (StringUtils.isBlank(taskTypeStr)) {
            return null;
        }

        // An unknown task type falls back to returning the raw input string instead of throwing.
        try {
            final TaskType taskType = TaskType.fromInternalValue(taskTypeStr);
            return PerfUtils.getMessageForKey(taskType.getNLSId());
        } catch (Exception e) {
            // the error is reported when schema validation occurs, therefore
            // it could be safe to just return the value
            return taskTypeStr;
        }
    }

    /**
     * Validate the agent metric name.
     *
     * @param agentMetricName
     * @throws NotFoundException
     */
    public static void validateAgentMetricName(final String agentMetricName) throws NotFoundException {
        // Only names in validWlaAgentMetrics pass; anything else, including null, is reported as
        // not found.
        if (!validWlaAgentMetrics.contains(agentMetricName)) {
            s_log.error(MessageFormat.format("Invalid resource id {0}", agentMetricName));
            throw new NotFoundException("NotAuthorizedOrNotFound",
                    PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", agentMetricName));
        }
    }

    /**
     * Verify agent version is configured for the target type
     *
     * @param targetDetails object containing the target details
     * @throws ConflictException
     * @throws SQLException
     * @throws IllegalArgumentException
     */
    public static void verifyAgentVersion(final TargetDetails targetDetails)
            throws ConflictException, SQLException, IllegalArgumentException {
        final String targetMetaVer = targetDetails.getTypeMetaVersion();
        final String targetType = targetDetails.getTargetType();

        // Without a type meta version no check is made and the call passes.
        if (targetMetaVer != null) {
            final String minMetaVer = getMinAgentVersion(targetType);
            if (minMetaVer != null) {
                // A target version lower than the minimum fails with a conflict; equal or higher
                // passes.
                if (VersionUtil.compareVersion(targetMetaVer, minMetaVer) < 0) {
                    s_log.error(MessageFormat.format("Agent update required for {0} {1} with guid {2} on agent {3}",
                            targetDetails.getTargetType(), targetDetails.getTargetName(),
                            targetDetails.getTargetGuid(), targetDetails.getEmdURL()));
                    throw new ConflictException("IncorrectState",
                            PerfUtils.getMessageForKey("INVALID_ENDPOINT_FOR_AGENT_VERSION", minMetaVer));
                }
            }
        }
    }

    /**
     * Get minimum agent version required for the target type.
     *
     * @param targetType the target type to validate.
     * @throws IllegalArgumentException
     */
    public static String getMinAgentVersion(final String targetType) throws IllegalArgumentException {
        String minMetaVer;
        // A null target type throws NullPointerException in this switch.
        switch (targetType) {
            case "oracle_database":
                minMetaVer = "135117.0";
                break;
            case "oracle_pdb":
                minMetaVer = "135117.0";
                break;
            case "rac_database":
                minMetaVer = "135117.0";
                break;
            // These cloud target types are rejected outright; every other type, known or not, gets
            // the same minimum.
            case "oracle_cloud_atp":
            case "oracle_cloud_adw":
                throw new IllegalArgumentException("InvalidParameter",
                        PerfUtils.getMessageForKey("INVALID_ENDPOINT_FOR_TARGET_TYPE", targetType));
            default:
                // Return default value, if targetType is not PDB or Oracle Single instance or Oracle RAC db system
                minMetaVer = "135117.0";
                break;
        }
        return minMetaVer;
    }

    /**
     * Check if workload analysis advisor task exists for the DBaaS target.
     *
     * @param repoConn     the repository database connection
     * @param targetConn   the target database connection
     * @param targetDetails object containing the target details
     * @return true if task exists in the DBaaS target
     * @throws SQLException
     */
    public static boolean hasDBHomePageTask(final Connection repoConn, final EMConnection targetConn,
            final TargetDetails targetDetails) throws SQLException {
        int currentDbHomePageTaskId = -1;
        String taskName = null;
        String taskOwner = null;

        // Primarily we run a query to get the home page task from the DBaaS target
        final StringBuilder query = new StringBuilder(
                "SELECT t.task_id, t.task_name, t.owner, t.created, t.last_modified, ");
        query.append("UPPER(p3.parameter_value) as task_type, ");
        query.append("UPPER(p7.parameter_value) as database_home_page_task ");
        query.append("FROM dba_advisor_tasks t, "); // gather task_id, task_name, owner
        query.append("dba_advisor_parameters p1, "); // advisor_name
        query.append("dba_advisor_parameters p3, "); // task_type
        query.append("dba_advisor_parameters p7 "); // database_home_page_task
        // Each dba_advisor_parameters alias is joined on the same task id and filtered to one
        // parameter name and value, so a task must carry all three parameters to match.
        query.append("WHERE t.advisor_id = 8 ");
        query.append("AND p1.parameter_name = 'ORA_EM_PARAM1' ");
        query.append("AND p1.parameter_value = 'WLKD_ANALYSIS' ");
        query.append("AND p1.task_id = t.task_id ");
        query.append("AND p3.parameter_name = 'ORA_EM_PARAM3' ");
        query.append("AND p3.parameter_value = 'WKLD_ANALYSIS_AUTO' ");
        query.append("AND p3.task_id = t.task_id ");
        query.append("AND t.task_id = p7.task_id ");
        query.append("AND p7.parameter_name = 'ORA_EM_PARAM7' ");
        query.append("AND p7.parameter_value = 'HOME_PAGE_TASK' ");

        try (PreparedStatement stmt = targetConn.prepareStatement(query.toString());
                ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                currentDbHomePageTaskId = rs.getInt(1);
                taskName = rs.getString(2);
                taskOwner = rs.getString(3);
            }
        } catch (SQLException e) {
            s_log.error(MessageFormat.format(
                    "WorkloadAnalysisUtils [{0}] Not able to retrieve the DB HOME PAGE TASK information, reason: {1}",
                    targetDetails.getTargetGuid(), e.getMessage()));
            throw e;
        }

        // check whether we have the API's corresponding task info set or
        // not. first, check if we get the information for the guid and
        // task id
        if (currentDbHomePageTaskId != -1 && taskName != null && taskOwner != null) {
            try (
                    PreparedStatement stmt = repoConn.prepareStatement(
                            "SELECT target_guid, task_id FROM em_db_wla_task_info WHERE target_guid = hextoraw(?) AND task_id = ?")) {
                stmt.setString(1, targetDetails.getTargetGuid());
                stmt.setLong(2, currentDbHomePageTaskId);

                try (ResultSet rs = stmt.executeQuery()) {
                    // True only if the repository records this exact target guid and task id pair.
                    return rs.next();
                }
            } catch (SQLException e) {
                s_log.error(MessageFormat.format(
                        "WorkloadAnalysisUtils [{0}] Not able to retrieve WLA_INFO information, reason: {1}",
                        targetDetails.getTargetGuid(), e.getMessage()));
                throw e;
            }
        }
        return false;
    }

    /**
     * Verify whether the collection for the metrics is enabled or not.
     *
     * @param conn         the repository database connection
     * @param targetDetails object containing the target details
     * @return the status of metric collection. True if metric collection is enabled otherwise false
     * @throws SQLException
     */
    public static boolean isMetricCollectionEnabled(Connection conn, final TargetDetails targetDetails)
            throws SQLException {
        // The query returns 'true' when the collection is disabled, so the result is negated; no
        // row for the target yields false.
        try (PreparedStatement stmt = conn.prepareCall(
                "SELECT (case when UPPER(disabled) = 'YES' THEN 'true' ELSE 'false' END) AS disabled FROM sysman.mgmt$target_collections WHERE target_guid = HEXTORAW(?) AND coll_name= ?")) {
            stmt.setString(1, targetDetails.getTargetGuid());
            stmt.setString(2, "em_wla_auto_task_result");

            try (ResultSet rs = stmt.executeQuery()) {
                if (rs.next()) {
                    return !rs.getBoolean(1);
                }
            } catch (SQLException e) {
                s_log.error(MessageFormat.format(
                        "WorkloadAnalysisUtils [{0}] Not able to check the metric collection status, reason: {1}",
                        targetDetails.getTargetGuid(), e.getMessage()));
                throw e;
            }
        } catch (SQLException e) {
            s_log.error(MessageFormat.format(
                    "WorkloadAnalysisUtils [{0}] Not able to check the metric collection status, reason: {1}",
                    targetDetails.getTargetGuid(), e.getMessage()));
            throw e;
        }
        return false;
    }

    /**
     * Checks whether awr snapshots are enabled.
     *
     * @param targetConn   the target database connection
     * @param targetDetails object containing the target details
     * @return boolean value true if snapshots are present otherwise false.
     * @throws SQLException
     */
    public static boolean awrIsEnabled(final EMConnection targetConn, final TargetDetails targetDetails)
            throws SQLException {
        s_log.debug("WorkloadAnalysisUtils.awrIsEnabled, checking the status for targetUid ==> "
                + targetDetails.getTargetGuid());
        // Stays 0 when no settings row is found, and 0 differs from SNAP_MAX_DAYS, so a missing
        // row reports AWR as enabled.
        int intervalDays = 0;

        try {
            // A null connection is routed through the same catch block so it is logged and
            // rethrown like any query failure.
            if (targetConn == null) {
                throw new SQLException();
            }
            final String view = getAWRView(targetConn);
            long dbid;
            // For the AWR_PDB source the snapshot settings are keyed by the container's con_dbid
            // rather than the connection's own DBID, so the two must come from the same source.
            if (AWR_PDB.equals(view)) {
                dbid = getConDBID(targetConn);
            } else {
                dbid = targetConn.getDBID();
            }

            // Get the snapshot interval from the target db, and check its value
            // Treat the snap max days as turned off
            String sql = null;
            // The privileged table sys.wrm$_wr_control is read only for the DBA_HIST source with
            // extra privileges; otherwise the view name is formatted into the query, giving
            // DBA_HIST_wr_control or AWR_PDB_wr_control.
            if ((DBA_HIST.toString()).equals(view) && targetConn.hasAdditionalDbappsPrivs()) {
                sql = getSettings;
            } else {
                sql = String.format(getSettingsNoPrivs, view);
            }
            try (PreparedStatement sqlStmt = targetConn.prepareStatement(sql)) {
                sqlStmt.setLong(1, dbid);
                try (ResultSet resultSet = sqlStmt.executeQuery()) {
                    if (resultSet.next()) {
                        intervalDays = resultSet.getInt(1);
                    }
                }
            }
        } catch (SQLException e) {
            s_log.error(MessageFormat.format(
                    "WorkloadAnalysisUtils.awrIsEnabled. Not able to check if the AWR is enabled, reason: {0}",
                    e.getMessage()));

            throw e;
        }

        // The connection name is only fetched for the debug log; its return value is unused, but a
        // failure here still propagates as SQLException after the AWR check succeeded.
        getConnectionName(targetConn, targetDetails);
        s_log.debug(MessageFormat.format(
                "WorkloadAnalysisUtils.awrIsEnabled. SnapInterval: {0}, AWR Snapshot is enabled: {1}, target: {2}",
                intervalDays, (intervalDays != SNAP_MAX_DAYS), targetDetails.getTargetGuid()));
        // Report "AWR is enabled" only if the interval is something other than infinite
        return (intervalDays != SNAP_MAX_DAYS);
    }

    public static String getAWRView(Connection targetConn) {
        String awrView = DBA_HIST;

        // With a null connection or a failed query the result stays DBA_HIST; errors are logged
        // and swallowed so callers always get a view name.
        if (targetConn != null) {
            try (PreparedStatement ps = targetConn.prepareStatement(isPDBAWR)) {
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        int snapIntDays = rs.getInt(1);

                        // An interval below SNAP_MAX_DAYS means PDB-level snapshots are
                        // configured; otherwise the root source is chosen, which the guard below
                        // turns into AWR_PDB anyway.
                        awrView = (snapIntDays < SNAP_MAX_DAYS) ? AWR_PDB : AWR_ROOT;
                    }
                }
            } catch (SQLException e) {
                // We're here means AWR_PDB is not enabled or an exception has occurred.
                s_log.error("WorkloadAnalysisUtils.getAWRView: Unable to fetch AWR Source from database");
            }
        }

        // Guard against AWR_ROOT
        awrView = (awrView.equals(AWR_ROOT)) ? AWR_PDB : awrView;
        // After the guard the result is only ever DBA_HIST or AWR_PDB.
        s_log.info(MessageFormat.format("WorkloadAnalysisUtils.getAWRView awrView:  {0}", awrView));

        return awrView;
    }

    // return the Container DB ID for the PDB
    private static long getConDBID(final EMConnection conn) {
        // Stays -1 when the connection is null, no row comes back or the query fails; that value
        // is then used as the dbid in the settings query.
        long conDBID = -1;

        if (conn != null) {
            try (PreparedStatement sqlStmt = conn.prepareStatement("select con_dbid from v$database");) {
                try (ResultSet resultSet = sqlStmt.executeQuery();) {
                    if (resultSet.next()) {
                        conDBID = resultSet.getLong(1);
                    }
                }
            } catch (SQLException e) {
                s_log.error(
                        MessageFormat.format("WorkloadAnalysisUtils.getConDBID, Not able to get the connection id. Reason: {0}",
                                e.getMessage()));
            }
        }
        s_log.info(MessageFormat.format("WorkloadAnalysisUtils.getConDBID ConnDBID:  {0}", conDBID));

        return conDBID;
    }

    private static String getConnectionName(EMConnection targetConn, final TargetDetails targetDetails)
            throws SQLException {
        String connName = null;
        try (
                PreparedStatement sqlStmt = targetConn.prepareStatement(getConntionName);
                ResultSet resultSet = sqlStmt.executeQuery();) {
            if (resultSet.next()) {
                connName = resultSet.getString(1);
            }
        }

        s_log.debug(MessageFormat.format("WorkloadAnalysisUtils.getConnectionName. ConnectionName: {0}, target: {1}",
                connName, targetDetails.getTargetGuid()));

        return connName;
    }
	
	/**
     * Runs the provided collection
     *
     * @param collectionName Name of the collection to be run
     * @param targetDetails target details for the collection
     * @param taskName home page task name.
     * @throws SQLException
     * @throws CommException
     * @throws NoSuchTargetException
     * @throws TMExchangeException
     * @throws Exception
     */
    public static void runCollection(final String collectionName, final TargetDetails targetDetails, final String taskName)
            throws SQLException, CommException, NoSuchTargetException, TMExchangeException, Exception {
        if (s_log.isDebugEnabled()) {
            s_log.debug(MessageFormat.format("Running the collection: {0}", collectionName));
            s_log.debug("WorkloadAnalysisUtils.runCollection. Target details, name: " + targetDetails.getTargetName()
                    + ", type: " + targetDetails.getTargetType());
        }
        final TargetID targetID = TargetID.generateID(targetDetails.getTargetType(), targetDetails.getTargetName());
        // One collection and one empty metric input are sent so both lists stay the same length.
        final TMClient client = TMClientFactory.getDefaultTMClientFactory().createTMClient(targetID);

        final List<CollectionID> collectionIds = new ArrayList<>();
        final List<TMMetricInput> metrics = new ArrayList<>();
        collectionIds.add(new CollectionID(targetID, collectionName));
        metrics.add(new TMMetricInput());
        if (s_log.isDebugEnabled()) {
            s_log.debug("WorkloadAnalysisUtils.runCollection, Client information: [ Name: " + client.getClientName()
                    + ", Agent url: " + client.getAgentURL() + ", Host: " + client.getHost() + "]");
        }
        // A null or empty status collection is ignored silently.
        final Collection<TMCollectionStatus> status = client.runCollections(collectionIds, metrics);

        if (null != status && !status.isEmpty()) {
            Iterator<TMCollectionStatus> itr = status.iterator();
            while (itr.hasNext()) {
                TMCollectionStatus collectionStat = itr.next();

                if (s_log.isDebugEnabled()) {
                    s_log.debug(MessageFormat.format("Status: collection: {0}, target: {1}",
                            collectionStat.getId().getCollectionName(),
                            collectionStat.getId().getTargetName()));
                }
                // Failures are only logged; this method never reports a collection failure to the
                // caller.
                if (collectionStat.getException() != null) {
                    // Don't report a failure if no metric data is available yet
                    if (collectionStat.getException().getMessage().contains("ORA-01403")) {
                        s_log.warn(MessageFormat.format(
                                "No metric data available yet for the collection: {0}, home page task: {1}, target: ({2}, {3})",
                                collectionName, taskName, targetDetails.getTargetName(),
                                targetDetails.getTargetType()));
                    } else {
                        s_log.warn(MessageFormat.format("Not able to collect the metric data, reason: {0}",
                                collectionStat.getException().getMessage()));
                    }
                    continue;
                }
            }
        }
    }
}
