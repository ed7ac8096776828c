/*
 * Helpers for the workload analysis endpoints. They validate task types, agent metric names and
 * agent versions, and they check whether a target database has a home page analysis task and
 * whether AWR snapshots are being taken. One helper also runs an agent collection. All methods are
 * static and share only the constants and the logger. The AWR path starts in awrIsEnabled, which
 * calls snapshotIntervalTime; that method picks the view with getAWRView and the dbid with
 * getPDBDBID or the connection, and for oracle_pdb targets awrIsEnabled also consults
 * isAWRPDBSnapshotEnabled. Most SQL failures are logged and rethrown, but the view, dbid and PDB
 * flag lookups fall back to defaults instead.
 */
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

public class WorkloadAnalysisUtils {

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(WorkloadAnalysisUtils.class);
    /**
     * Only metric names in this set pass validateAgentMetricName, and it holds a single name.
     */
    private static final Set<String> validWlaAgentMetrics = new HashSet<>(Arrays.asList("db_wla_auto_task"));
    private static final String DBA_HIST = "DBA_HIST";
    private static final String AWR_PDB = "AWR_PDB";
    private static final String AWR_ROOT = "AWR_ROOT";
    /**
     * Returns a row only when the current container's con_dbid differs from its dbid, giving the
     * day part of the AWR_PDB snapshot interval; getAWRView uses the presence of a row to choose
     * the view.
     */
    private static final String isPDBAWR = "select extract(day from snap_interval) from awr_pdb_wr_control where dbid = "
                                         + "(select con_dbid from v$database where con_dbid != dbid)";
    /**
     * Snapshot interval in days that awrIsEnabled treats as snapshots being disabled, and that
     * getAWRView compares the AWR_PDB interval against.
     */
    private static final int SNAP_MAX_DAYS = 40150;
    protected static final String getSettings        = "select extract (day from snap_interval) from sys.wrm$_wr_control where dbid = ? ";
    protected static final String getSettingsInMinutes = "SELECT EXTRACT(DAY FROM SNAP_INTERVAL) * 24 * 60 + "
                                                        + " EXTRACT(HOUR FROM SNAP_INTERVAL) * 60 + "
                                                        + " EXTRACT(MINUTE FROM SNAP_INTERVAL) + "
                                                        + " EXTRACT(SECOND FROM SNAP_INTERVAL)/ 60 "
                                                        + "  AS AWR_SNAPSHOT_INTERVAL_MINUTES "
                                                        + "FROM  sys.wrm$_wr_control where dbid = ? ";
    /**
     * Converts the whole snapshot interval to minutes: an interval of 1 hour 30 minutes gives
     * 0*1440 + 1*60 + 30 + 0/60 = 90. The %1$s placeholder takes the view prefix from getAWRView,
     * so DBA_HIST yields DBA_HIST_wr_control.
     */
    protected static final String getSettingsInMinutesNoPrivs = "SELECT EXTRACT(DAY FROM SNAP_INTERVAL) * 24 * 60 + "
                                                                + " EXTRACT(HOUR FROM SNAP_INTERVAL) * 60 + "
                                                                + " EXTRACT(MINUTE FROM SNAP_INTERVAL) + "
                                                                + " EXTRACT(SECOND FROM SNAP_INTERVAL)/ 60 "
                                                                + "  AS AWR_SNAPSHOT_INTERVAL_MINUTES "
                                                                + "FROM  %1$s_wr_control where dbid = ? ";
    /**
     * Same lookup, but it returns only the day part of the interval, so an interval of 1 hour 30
     * minutes yields 0.
     */
    protected static final String getSettingsNoPrivs         = "select extract (day from snap_interval) from %1$s_wr_control where dbid = ? ";

    protected static final String getConntionName = "select SYS_CONTEXT('USERENV', 'DB_NAME') as con_name from DUAL";

    /**
     * Delegates entirely to TaskType.fromInternalValue, so the accepted values and the error for
     * an unknown value are decided there.
     */
    public static TaskType validateTaskType(final String taskTypeStr) throws IllegalArgumentException {
        return TaskType.fromInternalValue(taskTypeStr);
    }

    /**
     * Blank input gives null. If the string maps to no TaskType, or the message lookup fails with
     * any exception, the raw string is returned, so a bad value is echoed back rather than raised.
     */
    public static String getTaskTypeNLSName(final String taskTypeStr) {
        if (StringUtils.isBlank(taskTypeStr)) {
            return null;
        }
        try {
            final TaskType taskType = TaskType.fromInternalValue(taskTypeStr);
            return PerfUtils.getMessageForKey(taskType.getNLSId());
        } catch (Exception ex) {
            return taskTypeStr;
        }
    }

    /**
     * A null name is rejected as well, because contains(null) is false for this set. The rejection
     * is logged and raised as a not-found error that carries the name.
     */
    public static void validateAgentMetricName(String agentMetricName) throws NotFoundException {
        if (!validWlaAgentMetrics.contains(agentMetricName)) {
            s_log.error(MessageFormat.format("Invalid resource id {0}", agentMetricName));
            NotFoundException serverException = new NotFoundException("NotAuthorizedOrNotFound",
                PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", agentMetricName));
            throw serverException;
        }
    }

    /**
     * A target with no type meta version skips the check entirely. Otherwise getMinAgentVersion
     * runs first, so oracle_cloud_adw and oracle_cloud_atp targets get IllegalArgumentException
     * before any comparison, and a version below the minimum raises ConflictException.
     */
    public static void verifyAgentVersion(TargetDetails targetDetails)
        throws ConflictException, SQLException, IllegalArgumentException {
        String targetMetaVer = targetDetails.getTypeMetaVersion();
        String targetType = targetDetails.getTargetType();

        if (targetMetaVer != null) {
            String minMetaVer = getMinAgentVersion(targetType);
            // A negative compareVersion result is treated as the target's version being below the
            // minimum.
            if (minMetaVer != null && VersionUtil.compareVersion(targetMetaVer, minMetaVer) < 0) {
                s_log.error(MessageFormat.format("Agent update required for {0} {1} with guid {2} on agent {3}",
                    targetDetails.getTargetType(), targetDetails.getTargetName(), targetDetails.getTargetGuid(),
                    targetDetails.getEmdURL()));

                ConflictException serverException = new ConflictException("IncorrectState",
                    PerfUtils.getMessageForKey("INVALID_ENDPOINT_FOR_AGENT_VERSION", minMetaVer));
                throw serverException;
            }
        }
    }

    /**
     * Every type except oracle_cloud_adw and oracle_cloud_atp gets the same minimum, including
     * unknown types through default, and those two types are rejected. A null targetType throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public static String getMinAgentVersion(String targetType) throws IllegalArgumentException {
        String minMetaVer;
        switch (targetType) {
            case "oracle_database":
                minMetaVer = "135117.0";
                break;
            case "oracle_pdb":
                minMetaVer = "135117.0";
                break;
            case "oracle_cloud_adw":
            case "oracle_cloud_atp":
                throw new IllegalArgumentException("InvalidParameter", PerfUtils
                    .getMessageForKey("INVALID_ENDPOINT_FOR_TARGET_TYPE", targetType));
            case "rac_database":
                minMetaVer = "135117.0";
                break;
            default:
                minMetaVer = "135117.0";
                break;
        }
        return minMetaVer;
    }

    /**
     * Returns true only when the target holds an auto workload analysis task flagged as the home
     * page task, and the repository's em_db_wla_task_info table records that task id for this
     * target GUID. A failure in either query is logged and rethrown.
     */
    public static boolean hasDBHomePageTask(Connection repoConn, EMConnection targetConn, TargetDetails targetDetails)
        throws SQLException {
        int currentDbHomePageTaskId = -1;
        String taskName = null;
        String taskOwner = null;

        // The two joins on dba_advisor_parameters keep only tasks whose ORA_EM_PARAM3 is
        // WKLD_ANALYSIS_AUTO and whose ORA_EM_PARAM7 is HOME_PAGE_TASK.
        final StringBuilder query = new StringBuilder(
            "SELECT t.task_id, t.task_name, t.owner, t.created, t.last_modified, "
                    + "UPPER(p3.parameter_value) as task_type, "
                    + "UPPER(p7.parameter_value) as database_home_page_task "
                    + "FROM dba_advisor_tasks t, dba_advisor_parameters p3, dba_advisor_parameters p7 "
                    + "WHERE t.advisor_id = 8 "
                    + "AND p3.task_id = t.task_id " + "AND p3.parameter_name = " + "'ORA_EM_PARAM3' "
                    + "AND p3.parameter_value = " + "'WKLD_ANALYSIS_AUTO' "
                    + "AND t.task_id = p7.task_id " + "AND p7.parameter_name = "
                    + "'ORA_EM_PARAM7' " + "AND p7.parameter_value = "
                    + "'HOME_PAGE_TASK' ");
        try (PreparedStatement stmt = targetConn.prepareStatement(query.toString());
                ResultSet rs = stmt.executeQuery();) {
            // Only the first matching row is read. The query has no ORDER BY, so when several
            // tasks match, the database decides which one comes first.
            if (rs.next()) {
                currentDbHomePageTaskId = rs.getInt(1);
                taskName = rs.getString(2);
                taskOwner = rs.getString(3);
            }
        } catch (SQLException ex) {
            s_log.error(MessageFormat
                .format("WorkloadAnalysisUtils [{0}] Not able to retrieve the DB HOME PAGE TASK information, "
                        + "reason: {1}", targetDetails.getTargetGuid(), ex.getMessage()));
            throw ex;
        }
        // The value -1 stands for no task found. A null name or owner also ends the check with
        // false, without querying the repository.
        if (currentDbHomePageTaskId != -1 && taskName != null && taskOwner != null) {
            try (PreparedStatement stmt = repoConn.prepareStatement("SELECT target_guid, task_id "
                    + "FROM em_db_wla_task_info WHERE target_guid = hextoraw(?) AND task_id = ?");) {
                // The GUID is bound as text and converted with hextoraw before the comparison.
                stmt.setString(1, targetDetails.getTargetGuid());
                stmt.setLong(2, currentDbHomePageTaskId);
                try (ResultSet rs = stmt.executeQuery();) {
                    // Any matching row is enough, and none of its values are read.
                    return rs.next();
                }
            } catch (SQLException ex) {
                s_log.error(MessageFormat.format("WorkloadAnalysisUtils [{0}] Not able to retrieve WLA_INFO "
                                                 + "information, reason: {1}", targetDetails.getTargetGuid(),
                    ex.getMessage()));
                throw ex;
            }
        }
        return false;
    }

    /**
     * Looks up the em_wla_auto_task_result collection for the target. The query turns a disabled
     * value of YES, in any case, into 'true', and the result is its negation. No row means the
     * collection is reported as not enabled.
     */
    public static boolean isMetricCollectionEnabled(Connection conn, TargetDetails targetDetails) throws SQLException {
        boolean enabled = false;
        try (PreparedStatement stmt = conn.prepareCall(
            "SELECT (case when UPPER(disabled) = 'YES' THEN 'true' ELSE 'false' END) AS disabled FROM sysman.mgmt$target_collections WHERE target_guid = HEXTORAW(?) AND coll_name= ?");) {
            stmt.setString(1, targetDetails.getTargetGuid());
            stmt.setString(2, "em_wla_auto_task_result");
            try (ResultSet rs = stmt.executeQuery();) {
                if (rs.next()) {
                    enabled = !rs.getBoolean(1);
                }
            } catch (SQLException ex) {
                s_log.error(MessageFormat.format("WorkloadAnalysisUtils [{0}] Not able to check the metric collection "
                                                 + "status, reason: {1}", targetDetails.getTargetGuid(),
                    ex.getMessage()));
                throw ex;
            }
        } catch (SQLException ex) {
            s_log.error(MessageFormat.format("WorkloadAnalysisUtils [{0}] Not able to check the metric collection "
                                             + "status, reason: {1}", targetDetails.getTargetGuid(), ex.getMessage()));
            throw ex;
        }
        return enabled;
    }

    /**
     * Snapshots count as enabled unless the day interval equals SNAP_MAX_DAYS, and oracle_pdb
     * targets also need awr_pdb_autoflush_enabled to read as true. The interval query runs first,
     * so a null connection fails there with SQLException before the PDB check could dereference
     * it.
     */
    public static boolean awrIsEnabled(EMConnection targetConn,
                                       TargetDetails targetDetails) throws SQLException {
        s_log.debug("WorkloadAnalysisUtils.awrIsEnabled, checking the status for targetUid ==> " + targetDetails.getTargetGuid());

        int intervalDays = 0;
        final boolean isPDB = "oracle_pdb".equals(targetDetails.getTargetType());
        intervalDays = snapshotIntervalTime(targetConn, targetDetails, false);
        // Only an exact match disables snapshots: an interval of 1 day gives true, and an interval
        // of 40150 days gives false.
        boolean isEnabled = intervalDays != SNAP_MAX_DAYS;

        s_log.debug(MessageFormat.format("WorkloadAnalysisUtils.awrIsEnabled. SnapInterval: {0}, AWR Snapshot is "
                + "enabled: {1}, target: {2}",
                        intervalDays, isEnabled, targetDetails.getTargetGuid()));

        if (isPDB && !isAWRPDBSnapshotEnabled(targetConn)) {
            isEnabled = false;
        }
        return isEnabled;
    }

    /**
     * Reads the AWR snapshot interval for the target from the view chosen by getAWRView, in whole
     * days, or in minutes when getTimeIntervalInMinutes is true. A null connection becomes an
     * SQLException that is logged and rethrown, and when no row comes back the result stays 0.
     */
    public static int snapshotIntervalTime(EMConnection targetConn,
                                           final TargetDetails targetDetails,
                                           final boolean getTimeIntervalInMinutes) throws SQLException {
        s_log.warn("WorkloadAnalysisUtils.snapshotIntervalTime, checking the status for targetUid ==> "
                + targetDetails.getTargetGuid());
        int interval = 0;
        final boolean isPDB = "oracle_pdb".equals(targetDetails.getTargetType());

        try {
            if (targetConn != null) {
                String sql = null;
                long dbid;
                // The chosen view decides both the table prefix of the query and which dbid is
                // bound to it.
                final String view = getAWRView(targetConn);

                s_log.warn("WorkloadAnalysisUtils.snapshotIntervalTime, target type ==> "
                        + targetDetails.getTargetType() + " isPDB: " + isPDB + " getTimeIntervalInMinutes: "
                                + getTimeIntervalInMinutes + " view: " + view);

                // AWR_PDB views are keyed by the PDB's con_dbid
                dbid = AWR_PDB.equals(view) ? getPDBDBID(targetConn) : targetConn.getDBID();
                s_log.warn("WorkloadAnalysisUtils.snapshotIntervalTime, DBID ==> " + dbid);
                if (getTimeIntervalInMinutes){
                    sql = String.format(getSettingsInMinutesNoPrivs, view);
                } else {
                    sql = String.format(getSettingsNoPrivs, view);
                }

                s_log.warn("no Privs, sql: " + sql);
                try (PreparedStatement sqlStmt = targetConn.prepareStatement(sql);) {
                    // getPDBDBID returns -1 when it fails, and that value is bound as it is.
                    sqlStmt.setLong(1, dbid);

                    try (ResultSet resultSet = sqlStmt.executeQuery();) {
                        if (resultSet.next()) {
                            interval = resultSet.getInt(1);
                        }
                    }
                }
            } else {
                throw new SQLException();
            }
        } catch (SQLException ex) {
            s_log.error(MessageFormat.format("WorkloadAnalysisUtils.snapshotIntervalTime. Not able to retrive "
                    + "snapshot days / minutes, reason: {0}", ex.getMessage()));
            throw ex;
        }
        s_log.debug(MessageFormat.format("WorkloadAnalysisUtils.snapshotIntervalTime. SnapInterval: {0} "
                + "target: {1}", interval, targetDetails.getTargetGuid()));
        return interval;
    }

    /**
     * Returns DBA_HIST or AWR_PDB and nothing else. A null connection, an empty result or an SQL
     * error leaves DBA_HIST.
     */
    public static String getAWRView(final Connection targetConn) {
        String awrView = DBA_HIST;
        /*
         * If the AWR_PDB control table returns a row, the source is AWR_PDB. Using DBA_HIST otherwise.
         */
        if (targetConn != null) {
            try (PreparedStatement ps = targetConn.prepareStatement(isPDBAWR);) {
                try (ResultSet rs = ps.executeQuery();) {
                    if (rs.next()) {
                        final int snapIntDays = rs.getInt(1);

                        awrView = snapIntDays < SNAP_MAX_DAYS ? AWR_PDB : AWR_ROOT;
                    }
                }
            } catch (SQLException ex) {
                // The error is logged but not rethrown, so the caller silently gets DBA_HIST.
                s_log.error("WorkloadAnalysisUtils.getAWRView: Unable to fetch AWR Source from database");
            }
        }

        // AWR_ROOT never leaves this method. A 40150-day interval first selects AWR_ROOT and is
        // mapped here to AWR_PDB, the same result as a 1-day interval.
        awrView = awrView.equals(AWR_ROOT) ? AWR_PDB : awrView;
        return awrView;
    }

    /**
     * Reads the current container's con_dbid. It returns -1 for a null connection, an empty result
     * or an SQL error, and it logs the error instead of throwing it.
     */
    private static long getPDBDBID(EMConnection conn) {
        long conDBID = -1;
        if (conn != null) {
            try (PreparedStatement sqlStmt = conn.prepareStatement("select con_dbid from v$database");
                    ResultSet resultSet = sqlStmt.executeQuery();) {
                if (resultSet.next()) {
                    conDBID = resultSet.getLong(1);
                }
            } catch (SQLException ex) {
                s_log.error(MessageFormat.format("WorkloadAnalysisUtils.getPDBDBID, Not able to get the connection id."
                        + " Reason: {0}", ex.getMessage()));
            }
        }
        return conDBID;
    }

    /**
     * Reads the first awr_pdb_autoflush_enabled row from gv$parameter. No row or an SQL error
     * gives false, so a setting that can't be read counts as disabled. The connection must not be
     * null.
     */
    private static boolean isAWRPDBSnapshotEnabled(EMConnection conn) {
        boolean awrSnapshotsEnabled = false;
        try (PreparedStatement stmt = conn.prepareStatement(
            "SELECT value FROM gv$parameter WHERE name = 'awr_pdb_autoflush_enabled'");
                ResultSet rs = stmt.executeQuery();) {
            if (rs.next()) {
                awrSnapshotsEnabled = rs.getBoolean(1);
            }
        } catch (SQLException ex) {
            s_log.warn("WorkloadAnalysisUtils.isAWRPDBSnapshotEnabled not able to determine if AWR Snapshots are "
                    + "enabled on the PDB.", ex);
        }
        return awrSnapshotsEnabled;
    }

    /**
     * Runs the given collection on the target's agent.
     */
    public static void runCollection(String collectionName, TargetDetails targetDetails, String taskName)
        throws SQLException, CommException, NoSuchTargetException, TMExchangeException, Exception {
        // The debug output is guarded, so its message strings are built only when debug logging is
        // on.
        if (s_log.isDebugEnabled()) {
			s_log.debug(MessageFormat.format("Running the collection: {0}", collectionName));
            s_log.debug("WorkloadAnalysisUtils.runCollection. Target details, name: " + targetDetails.getTargetName()
            			+ ", type: " +  targetDetails.getTargetType());
        }

        // The agent client is located by target type and name, not by GUID.
        TargetID targetID = TargetID.generateID(targetDetails.getTargetType(), targetDetails.getTargetName());
        TMClient client = TMClientFactory.getDefaultTMClientFactory()
                .createTMClient(targetID);
        List<CollectionID> collectionIds = new ArrayList<>();
        List<TMMetricInput> metrics = new ArrayList<>();
        // Exactly one collection is requested, with one empty TMMetricInput added alongside it.
        collectionIds.add(new CollectionID(targetID, collectionName));
        metrics.add(new TMMetricInput());
        if (s_log.isDebugEnabled()){
            s_log.debug("WorkloadAnalysisUtils.runCollection, Client information: [ Name: " + client.getClientName() +
                        ", Agent url: " + client.getAgentURL() +
                        ", Host: " + client.getHost() + "]");
        }
        // Failures of individual collections come back as exceptions inside the statuses and are
        // only logged below, so this method does not throw for them. Errors from creating the
        // client or from running the request do propagate.
        Collection<TMCollectionStatus> status = client.runCollections(collectionIds, metrics);
        // A null or empty status collection is skipped without any logging.
        if (null != status && !status.isEmpty()) {
            final Iterator<TMCollectionStatus> itr = status.iterator();
            while (itr.hasNext()) {
                final TMCollectionStatus collectionStat = itr.next();
                if (s_log.isDebugEnabled()){
                    s_log.debug(MessageFormat.format("Status: collection: {0}, target: {1}",
                            collectionStat.getId().getCollectionName(),
                            collectionStat.getId().getTargetName()));

                }
                if (collectionStat.getException() != null) {
                    // A null exception message is treated as not containing ORA-01403.
                    if(StringUtils.contains(collectionStat.getException().getMessage(), "ORA-01403")) {
                        //ORA-01403 means no metric data is available yet; it is only logged as a warning
                        s_log.warn(MessageFormat.format("No metric data available yet for the collection: {0}, "
                                                        + "home page task: {1}, target: ({2}, {3})",
                                                        collectionName,
                                                        taskName,
                                                        targetDetails.getTargetName(), targetDetails.getTargetType()));
                    } else {
                        // Any other collection failure is also only a warning, with the exception
                        // message given as the reason.
                        s_log.warn(MessageFormat.format("Not able to collect the metric data, reason: {0}",
							collectionStat.getException().getMessage()));
                    }
                }
            }
        }
    }
}
